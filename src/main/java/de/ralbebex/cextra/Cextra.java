package de.ralbebex.cextra;

import de.ralbebex.cextra.profile.IProfile;
import de.ralbebex.cextra.profile.ProfileFactory;
import de.ralbebex.cextra.regex.IRegExReplacer;
import de.ralbebex.cextra.regex.MetaInfoReplacer;
import de.ralbebex.cextra.tags.PreTag;
import de.ralbebex.cextra.util.IOFacade;
import de.ralbebex.cextra.util.TidyFacade;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

import org.htmlparser.Parser;
import org.htmlparser.PrototypicalNodeFactory;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.SimpleNodeIterator;
import org.htmlparser.visitors.NodeVisitor;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

/**
 * Extracts the textual content of common Webpage structures.
 * Main class.
 */
public class Cextra {
	
	/**
	 * Command line parameters. 
	 */
	private Parameterizable arguments;
	
	/**
	 * Parsing profile. 
	 */
	private IProfile profile;
	
	/**
	 * Links to be already processed. 
	 */
	private Set<URI> processedLinks = new HashSet<URI>();
	
	/**
	 * The HTMLParser node factory to parse out <pre> contents. 
	 */
	private PrototypicalNodeFactory nodeFactory = new PrototypicalNodeFactory();
	
	/**
	 * The absolute output directory. 
	 */
	private String absoluteOutputPath = null;

	/**
	 * Entry point. 
	 * 
	 * @param args Console parameters
	 */
	public static void main(String[] args) {
		try {
			Parameterizable arguments = CliFactory.parseArguments(Parameterizable.class, args);
			Cextra converter = new Cextra(arguments);
			converter.createEBook();
		} catch (ArgumentValidationException e) {
			System.out.println(e.getMessage());
			System.out.println("");
			System.out.println("Use java -jar cextra.jar -h to get a full list of options");
		}
	}

	/**
	 * Constructor. Initializes a new Cextra object.
	 * 
	 * @param arguments The command line parameters
	 */
	private Cextra(Parameterizable arguments) {
		// A missing target directory is created. The run stops if that fails.
		if (!arguments.getTarget().exists() && !arguments.getTarget().mkdirs()) {
			throw new RuntimeException("Creation of directory " + arguments.getTarget().getPath() + " failed!"); 
		}
		this.arguments = arguments;
		// Backslashes become forward slashes so that this path can be found inside URL file parts
		// in capture(). For example, C:\out\book becomes C:/out/book.
		this.absoluteOutputPath = arguments.getTarget().getAbsolutePath().replaceAll("\\\\", "/");
		this.profile = ProfileFactory.createProfile(arguments.getProfile());
		// With PreTag registered, <pre> blocks are parsed as PreTag nodes.
		this.nodeFactory.registerTag(new PreTag());
	}

	/**
	 * Processes the command line parameters and generates an eBook in the target directory. 
	 */
	private void createEBook() {
		String resultMessage = null;
		SiteCaputurer capturer = new SiteCaputurer();
		// Resources are captured so that images referenced by the content are downloaded next to
		// the page.
		capturer.setCaptureResources(true);
		try {
			NodeList nodes = new NodeList();
			// The start URL is wrapped as a single LinkTag so that it goes through the same loop
			// as the links found later.
			LinkTag tag = new LinkTag();
			tag.setLink(arguments.getUrl().toString());
			nodes.add(tag);
			//generate ebook
			StringBuilder contentBuffer = new StringBuilder();
			capture(capturer, nodes, contentBuffer, arguments.getTarget());
			//replace ebook markup
			String ebookContent = IOFacade.resourceToString(Cextra.class.getResource("ebook.xhtml"), false);
			ebookContent = new MetaInfoReplacer(arguments).replace(ebookContent);
			if (arguments.getDebug()) {
				IOFacade.resourceToFile(contentBuffer.toString(), new File(this.arguments.getTarget(), "debug_pre_replace.xhtml")); 
			}
			IRegExReplacer regExReplacer = profile.getContentReplacer();
			if (regExReplacer != null) {
				// quoteReplacement is needed because extracted HTML may contain $ or \, which
				// replaceFirst would otherwise read as group references or escapes.
				ebookContent = ebookContent.replaceFirst("<!-- CONTENT -->", Matcher.quoteReplacement(regExReplacer.replace(contentBuffer.toString())));
			} else {
				ebookContent = ebookContent.replaceFirst("<!-- CONTENT -->", Matcher.quoteReplacement(contentBuffer.toString()));
			}
			//tidy
			if (arguments.getDebug()) {
				IOFacade.resourceToFile(ebookContent, new File(this.arguments.getTarget(), "debug_pre_tidy.xhtml")); 
			}
			IOFacade.resourceToFile(TidyFacade.tidy(ebookContent, arguments.getDebug()), new File(this.arguments.getTarget(), "ebook.xhtml"));
			IOFacade.resourceToFile(Cextra.class.getResource("ebook.css"), new File(arguments.getTarget(), "ebook.css"), true);
			resultMessage = "eBook download finished";
		} catch (Throwable t) {
			t.printStackTrace();
			resultMessage = "eBook download failed";
		} finally {
			// index.html is the capturer's cache of the last fetched page. It is removed on both
			// success and failure, so only the eBook files remain.
			File index = new File(this.arguments.getTarget(), "index.html");
			if (index.exists()) {
				index.delete();
			}
		}
		System.out.println("");
		System.out.println("-----------------------");
		System.out.println(resultMessage);
		System.out.println("-----------------------");
	}

	/**
	 * Iterates over a nodeList and usues the profile to retrieve the links to be spidered. Results are stored in the StringBuilder.
	 * 
	 * @param capturer The HTMLParser site capturer which holds the caching ressources
	 * @param nodeList List of nodes to be processed
	 * @param out Content output
	 * @param tmpDir Cache dir
	 * @throws org.htmlparser.util.ParserException
	 * @throws java.io.IOException
	 */
	private void capture(SiteCaputurer capturer, NodeList nodeList, StringBuilder out, File tmpDir) throws ParserException, IOException {
		Parser parser = new Parser();
		parser.setNodeFactory(nodeFactory);
		SimpleNodeIterator iterator = nodeList.elements();
		while (iterator.hasMoreNodes()) {
			LinkTag linkTag = (LinkTag) iterator.nextNode();
			String link = linkTag.getLink().replaceAll("#gb_found", "");
			URL url = new URL(link);
			String target = url.getFile();
			//strip the local cache path from links pointing into the cached page
			if (target.contains(absoluteOutputPath + "/index.html")) {
				target = target.replace(absoluteOutputPath + "/index.html", "").replaceAll("//", "/").replaceAll("&amp;", "&");
			}
			// Every followed link is rebuilt on the start URL's protocol, host and port. Any host
			// the link itself names is dropped.
			url = new URL(arguments.getUrl().getProtocol(), arguments.getUrl().getHost(), arguments.getUrl().getPort(), target);
			try {
				// Links are deduplicated by URI, not URL, because URL.equals may resolve host
				// names. The set also stops cycles among pages that link to each other.
				if (!processedLinks.contains(url.toURI())) {
					processedLinks.add(url.toURI());
					capturer.setSource(url.toString());
					capturer.setTarget(tmpDir.getPath());
					capturer.capture();
					// SiteCaputurer.makeLocalLink stores the source page under the name
					// index.html, and each capture overwrites it.
					File indexFile = new File(tmpDir.getPath() + "/index.html"); 
					if (indexFile.exists()) {
						boolean contentFound = false;
						parser.setURL(indexFile.getPath());
						parser.setEncoding("UTF-8");
						NodeList followUpNodeList = profile.getNavigationFilter() != null ? parser.parse(profile.getNavigationFilter()) : null;
						// The parser has already consumed the file for the navigation filter, so
						// it must be reset before it can parse again.
						parser.reset();
						// Content is skipped only on the start page when it has navigation links.
						// That page then serves only as the table of contents.
						if (!url.equals(arguments.getUrl()) || followUpNodeList == null || followUpNodeList.size() == 0) {
							parser.setNodeFactory(nodeFactory);
							byte[] bytes = IOFacade.fileToBytes(indexFile);
							CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
							// Malformed or unmappable bytes become U+FFFD instead of aborting
							// decoding of the whole page.
							decoder.onMalformedInput(CodingErrorAction.REPLACE);
							decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
							parser.setInputHTML(decoder.decode(ByteBuffer.wrap(bytes)).toString());
							parser.setEncoding("UTF-8");
							NodeList nl = parser.parse(profile.getContentFilter());
							if (nl != null && nl.size() > 0) {
								if (profile.getContentVisitors() != null) {
									for (NodeVisitor visitor: profile.getContentVisitors()) {
										nl.visitAllNodesWith(visitor);
									}
								}
								out.append(nl.toHtml());
								out.append("\n");
								contentFound = true;
							}
						}
						if (followUpNodeList != null && followUpNodeList.size() > 0) {
							int heading = profile.getCurrentHeading();
							// The heading level goes one deeper for child pages only when this
							// page gave content, and it stops at 4. For example, level 2 gives
							// children level 3 and then goes back to 2.
							if (!profile.isOneLevelNavigation() && heading <= 3 && contentFound) {
								profile.setCurrentHeading(heading+1);
							}
							capture(capturer, followUpNodeList, out, tmpDir);
							// This uses the same saved heading and contentFound as the increment,
							// so it undoes exactly what was added.
							if (!profile.isOneLevelNavigation() && heading <= 3 && contentFound) {
								profile.setCurrentHeading(profile.getCurrentHeading()-1);
							}
						}
					} else {
						System.err.println("tmp file " + indexFile.getPath() + " does not exist! URL: " + url.toString());
					}
					parser.reset();		
				} else {
					System.out.println("skipping " + url.toString() + ". already spidered...");
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}
}
