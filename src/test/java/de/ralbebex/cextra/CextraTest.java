/*
 * Checks the command-line behaviour of Cextra by capturing what Cextra.main prints. run swaps
 * System.out for an in-memory stream, calls main, restores the stream and returns the captured
 * text. The error test checks that a missing mandatory option, and a profile value that cannot be
 * matched, each print their reason followed by the usage hint.
 */
package de.ralbebex.cextra;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CextraTest {

	private static final String HINT = "Use java -jar cextra.jar -h to get a full list of options";

	/**
	 * Runs Cextra.main and returns what it printed.
	 */
	static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			Cextra.main(args);
		} finally {
			// This runs even when main throws, so later tests do not keep printing into a
			// discarded buffer.
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void helpListsTheOptions() {
		String output = run("-h");
		for (String option : new String[] { "--profile -f", "--author -a", "--title -t", "--subTitle -s", "--publisher -p",
				"--url -u", "--target -o", "[--debug -d]", "[--help -h]" }) {
			assertTrue(option, output.contains(option));
		}
	}

	@Test
	public void wrongCallsPrintTheReasonAndTheHint() {
		String output = run("-u", "http://x/");
		assertTrue(output, output.contains("Option is mandatory: --target -o"));
		assertTrue(output, output.contains(HINT));

		// Target and URL are both given here, so the mandatory-option check passes and the error
		// comes from the profile value foo.
		output = run("-o", "target/never", "-u", "http://x/", "-f", "foo");
		assertTrue(output, output.contains("Cannot match (foo) to pattern"));
		assertTrue(output, output.contains(HINT));
	}
}
