package de.ralbebex.cextra.regex;

/**
 * General replaces for html content
 * 
 *
 */
public class DefaultReplacer implements IRegExReplacer {

	@Override
	public String replace(String aValue) {

		String result = aValue;

		// Each replaceAll pass halves runs of spaces, so the loop repeats until none remain. Eight
		// spaces take three passes: 8, 4, 2, 1. The tag and guillemet loops below repeat the same
		// way.
		while (result.indexOf("  ") != -1) {
			result = result.replaceAll("  ", " ");
		}
		while (result.indexOf(" >") >= 0) {
			result = result.replaceAll(" >", ">");
		}
		while (result.indexOf("< ") >= 0) {
			result = result.replaceAll("< ", "<");
		}
		while (result.indexOf("</ ") >= 0) {
			result = result.replaceAll("</ ", "</");
		}
		while (result.indexOf("» ") >= 0) {
			result = result.replaceAll("» ", "»");
		}
		while (result.indexOf(" «") >= 0) {
			result = result.replaceAll(" «", "«");
		}

		// illegal break
		result = result.replaceAll("<br>", "<br />");
		// illegal <p/> entry.
		result = result.replaceAll("<p/>", "<br />");

		// remove spaces around <p>
		while (result.indexOf("<p> ") != -1)
			result = result.replaceAll("<p> ", "<p>");
		while (result.indexOf(" <p>") != -1)
			result = result.replaceAll(" <p>", "<p>");

		// unwrap attribute-less span elements whose content has no whitespace
		result = result.replaceAll("<span>(\\S*)</span>", "$1");

		return result;

	}

}
