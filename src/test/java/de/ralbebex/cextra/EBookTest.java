/*
 * Runs full downloads against local HTTP sites served from stubs/ and inspects the eBook each run
 * writes. One server is started for the whole class and stopped after the last test, and site
 * holds its base URL. capture appends -o with a fresh temporary folder and runs Cextra through
 * CextraTest.run. It then requires the finish message and an ebook.xhtml that parses as XML. read
 * loads that file as UTF-8 text, and the tests check it by substring and by the order of
 * positions.
 */
package de.ralbebex.cextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Spiders the stand-in sites of stubs/ through Cextra.main and reads the eBook that each run writes.
 */
public class EBookTest {

	private static HttpServer server;

	private static String site;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startSites() throws Exception {
		server = StubSites.start();
		site = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopSites() {
		server.stop(0);
	}

	/**
	 * Runs Cextra into a new folder, checks that it finished with a well-formed ebook.xhtml and returns that folder.
	 */
	private File capture(String... args) throws Exception {
		File target = folder.newFolder();
		// This copies the caller's arguments and adds the target, so {"-u", url} becomes {"-u",
		// url, "-o", path}.
		String[] all = new String[args.length + 2];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = "-o";
		all[args.length + 1] = target.getPath();
		String output = CextraTest.run(all);
		assertTrue(output, output.contains("eBook download finished"));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Stops the parser from fetching any external DTD that a doctype names, so the check
		// covers well-formedness only and needs no network.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Malformed XML throws here and fails the test; the parsed document itself is not used.
		factory.newDocumentBuilder().parse(new File(target, "ebook.xhtml"));
		return target;
	}

	private static String read(File target) throws Exception {
		return new String(Files.readAllBytes(new File(target, "ebook.xhtml").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void zenoWorkWithTitlePage() throws Exception {
		File target = capture("-u", site + "/zeno/inhalt.html", "-a", "Ludwig Bechstein", "-t", "Die Brüder", "-s", "Ein Märchen", "-p",
				"Zeno");
		String ebook = read(target);
		for (String value : new String[] { "<title>Die Brüder</title>", "Ludwig Bechstein", "Ein Märchen", "Zeno" }) {
			assertTrue(value, ebook.contains(value));
		}
		// The headings must keep the order of the source: first chapter, its sub-heading, then
		// second chapter. A missing heading gives -1 and breaks the chained comparison.
		int first = ebook.indexOf("<h2>Erstes Kapitel</h2>");
		int sub = ebook.indexOf("<h3>Die Mühle</h3>");
		int second = ebook.indexOf("<h2>Zweites Kapitel</h2>");
		assertTrue(ebook, first > 0 && sub > first && second > sub);
		// Equal first and last positions mean this sentence is not repeated in the output.
		assertEquals(ebook.indexOf("Die Mühle klapperte"), ebook.lastIndexOf("Die Mühle klapperte"));
		assertTrue(ebook.contains("<span class=\"emphasized\">drei Söhne</span>"));
		assertTrue(ebook.contains("erbte die Mühle und 100 $."));
		// None of these markers may survive into the eBook.
		for (String gone : new String[] { "Konkordanz", "Seitenumbruch", "Werbung", "zenoAd" }) {
			assertFalse(gone, ebook.contains(gone));
		}
		assertTrue(ebook.contains("<h5 class=\"hFootNotes\">Fußnoten</h5>"));
		assertTrue(ebook.contains("<p class=\"pFootNote\">1 So erzählt"));
		assertTrue(ebook.contains("src=\"img/bild.png\""));
		assertTrue(new File(target, "img/bild.png").isFile());
		assertTrue(new File(target, "ebook.css").isFile());
		// A run without -d must leave neither index.html nor any debug snapshot in the target
		// folder.
		assertFalse(new File(target, "index.html").exists());
		assertFalse(new File(target, "debug_pre_tidy.xhtml").exists());
	}

	@Test
	public void gutenbergChaptersAlongForwardLinksWithDebugFiles() throws Exception {
		// Starting from start.html, both songs must arrive in order, while every string in the
		// list below must be dropped.
		File target = capture("-f", "gb_de", "-d", "-u", site + "/gutenberg/start.html");
		String ebook = read(target);
		int first = ebook.indexOf("Erstes Lied");
		assertTrue(ebook, first > 0 && ebook.indexOf("Zweites Lied") > first);
		for (String gone : new String[] { "Willkommen", "Goethe", "Der Fischer", "Am Ufer", "page7", "page8" }) {
			assertFalse(gone, ebook.contains(gone));
		}
		// No -t is passed here, and the literal $title placeholder is expected inside the title
		// element.
		assertTrue(ebook.contains("<title>$title</title>"));
		assertTrue(ebook.contains("<p class=\"poem\">Das Wasser"));
		assertTrue(ebook.contains("<p>Ihm wurde kühl bis ans Herz hinan.</p>"));
		assertTrue(ebook.contains("<p class=\"center\">Ende des ersten Liedes</p>"));
		// The image must come wrapped in the holder, panel and caption markup that this profile
		// produces.
		assertTrue(ebook.contains("<div class=\"imgHolder\">"));
		assertTrue(ebook.contains("<div class=\"imgPanel\">"));
		assertTrue(ebook.contains("<span class=\"imgTxt\">Die Nixe im Wasser</span>"));
		// With -d, snapshots from before replacement and before tidying are also written to the
		// target folder.
		assertTrue(new File(target, "debug_pre_replace.xhtml").isFile());
		assertTrue(new File(target, "debug_pre_tidy.xhtml").isFile());
	}

	@Test
	public void defaultProfileTakesThePageAsItStands() throws Exception {
		File target = capture("-f", "default", "-u", site + "/page.html");
		String ebook = read(target);
		assertTrue(ebook.contains("<h1>Das Dorf</h1>"));
		assertTrue(ebook.contains("<p>Am Rande des Waldes"));
		assertTrue(ebook.contains("<p>Dort steht eine alte Kirche"));
		// The $ and the backslash must reach the eBook unchanged.
		assertTrue(ebook.contains("300 $ und 2\\3 des Dorfes"));
		assertTrue(ebook.contains("src=\"img/bild.png\""));
		assertTrue(new File(target, "img/bild.png").isFile());

		// A directory named ebook.xhtml blocks writing the eBook file, so this run must report
		// failure instead of finishing.
		File blocked = folder.newFolder();
		new File(blocked, "ebook.xhtml").mkdir();
		String output = CextraTest.run("-f", "default", "-u", site + "/page.html", "-o", blocked.getPath());
		assertTrue(output, output.contains("eBook download failed"));
	}
}
