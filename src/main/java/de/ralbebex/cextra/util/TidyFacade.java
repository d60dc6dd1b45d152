package de.ralbebex.cextra.util;

import de.ralbebex.cextra.regex.HtmlCharacterEscaper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;

import org.w3c.tidy.Tidy;

/**
 * <b>TidyFacade</b><br>
 * <p/>
 * Facade to the http://tidy.sourceforge.net/ implementation
 */
public class TidyFacade {

    /** Character Replacer */
    private static HtmlCharacterEscaper escape = new HtmlCharacterEscaper();

    /**
     * Processes (handles and corrects) the given HTML and returns the result as String. The HTML has to be available
     * as String.
     *
     * @param html    HTML
     * @param verbose Be verbose, if false Tidy runs quietly without warnings and errors
     * @return Fixed HTML
     */
    public static final String tidy(String html, boolean verbose) {
        // Each call gets its own freshly configured instance from createTidy.
        Tidy tidy = createTidy(verbose);

        // Create output buffer
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Process the given HTML, write into the buffer
        try {
            // Tidy reads characters here, so no input encoding is involved.
            tidy.parse(new StringReader(html), out);
            // Put out the buffers' content
            html = out.toString("UTF-8");
        } catch (Exception e) {
            // On failure the exception is only printed, and the unprocessed input goes on to the
            // escaper.
            e.printStackTrace();
        }

        // Handle the special character mappings and return the result
        return escape.replace(html);
    }

    /**
     * Processes (handles and corrects) the given HTML and returns the result as String. The result will be read
     * from the Tidy output with UTF-8 character encoding.
     *
     * @param raw     Raw HTML
     * @param verbose Be verbose, if false Tidy runs quietly without warnings and errors
     * @return Fixed HTML
     */
    public static final String tidy(byte[] raw, boolean verbose) {
        // Stays null if parsing fails, and null is then passed to the escaper.
        String html = null;
        Tidy tidy = createTidy(verbose);

        // Create output buffer
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Process the given HTML, write into the buffer
        try {
            // Tidy decodes these bytes itself; createTidy sets only the output encoding, not the
            // input encoding.
            tidy.parse(new ByteArrayInputStream(raw), out);
            // Put out the buffers' content
            html = out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handle the special character mappings and return the result
        return escape.replace(html);
    }

    /**
     * Processes (handles and corrects) the given HTML and write the result to the given OutputStream. The HTML has to be
     * available as String.
     *
     * @param html    HTML
     * @param out     Output stream to write the processed HTML into
     * @param verbose Be verbose, if false Tidy runs quietly without warnings and errors
     */
    public static final void tidy(String html, OutputStream out, boolean verbose) {
        Tidy tidy = createTidy(verbose);

        // Process the given HTML, write into the given stream
        try {
            // No character escaping is applied here; out is neither flushed nor closed, so the
            // caller owns it.
            tidy.parse(new StringReader(html), out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the Tidy instance
     *
     * @param verbose Be verbose, if false Tidy runs quietly without warnings and errors
     * @return Application specific Tidy instance
     */
    private static Tidy createTidy(boolean verbose) {
        Tidy tidy = new Tidy(); // Create the Tidy instance

        // Set some configuration values
        tidy.setFixBackslash(true);
        tidy.setSmartIndent(true);
        tidy.setIndentAttributes(false);
        tidy.setWrapAttVals(false);
        // Lines are wrapped only beyond 1024 characters.
        tidy.setWraplen(1024);
        tidy.setBreakBeforeBR(false);
        tidy.setTidyMark(false);
        // Writes " as &quot; and a bare & as &amp;.
        tidy.setQuoteMarks(true);
        tidy.setQuoteAmpersand(true);
        tidy.setHideEndTags(false);
        tidy.setDropFontTags(true);
        tidy.setDropProprietaryAttributes(true);
        tidy.setDropEmptyParas(true);
        // Entities are written in numeric form instead of by name.
        tidy.setNumEntities(true);
        // Output is XHTML, which later regex steps rely on when they match self-closed tags.
        tidy.setXHTML(true);
        tidy.setJoinClasses(false);
        tidy.setJoinStyles(false);

        // Set output character encoding
        tidy.setOutputEncoding("UTF-8");

        // Force output creation
        tidy.setForceOutput(true);

        // Handle error messages and status streams
        tidy.setQuiet(!verbose);
        tidy.setShowWarnings(verbose);
        // The argument is the number of errors to report, so 0 suppresses all of them.
        tidy.setShowErrors(verbose ? 1 : 0);

        return tidy;
    }
}
