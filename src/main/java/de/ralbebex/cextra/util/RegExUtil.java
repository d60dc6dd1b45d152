package de.ralbebex.cextra.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>RegExUtil</b><br>
 * <p/>
 * Helper Methods for handling with regular expressions
 */
public class RegExUtil {

    /**
     * Creates a new case insensitive Pattern with the given regular expression
     *
     * @param regex       Regular expression used for Pattern creation
     * @param multiline   Use of multiline mode
     * @return A Pattern implementation
     */
    public static Pattern createPattern(String regex, boolean multiline) {
        // Every pattern is case-insensitive; MULTILINE only lets ^ and $ match at line breaks, and
        // . still never matches a newline.
        Pattern pattern = null;
        if(multiline) {
            pattern = Pattern.compile(regex, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
        } else {
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        }
        return pattern;
    }

    /**
     * Creates a new Matcher with the given compiled expression
     *
     * @param regex       Regular expression used for Pattern creation
     * @param multiline   Use of multiline mode
     * @param expToMatch  Expression to search with the regular expression
     * @return A Matcher implementation
     */
    public static Matcher createMatcher(String regex, boolean multiline, String expToMatch) {
        // The pattern is compiled anew on every call.
        return createPattern(regex, multiline).matcher(expToMatch);
    }

    /**
     * Replaces all matching expressions.
     *
     * @param pattern     Regular expression
     * @param replacement Replacement pattern
     * @param input       Input to replace within
     * @param multiline   Use the multiline mode
     * @return Replaced String
     */
    public static String replaceAll(String pattern, String replacement, String input, boolean multiline) {
        // Matcher.replaceAll treats $n as group references, so a literal $ or \ in the replacement
        // must be escaped.
        return createMatcher(pattern, multiline, input).replaceAll(replacement);
    }
}
