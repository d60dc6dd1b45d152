package de.ralbebex.cextra.regex.gbde;

import de.ralbebex.cextra.regex.IRegExReplacer;
import de.ralbebex.cextra.util.RegExUtil;

/**
 * <b>GbdeRegExReplacer</b><br>
 * <p/>
 * Handles the regular expression replacements for http://www.gutenberg.de
 */
public class GbdeRegExReplacer implements IRegExReplacer {

    /**
     * Replaces all matching elements in the given HTML
     *
     * @param html HTML to be replaced
     * @return New HTML String with replaced elements
     */
    @Override
    public String replace(String html) {
        // Remove or simplify some unnecessary stuff in the HTML
        String result = html
                .replaceAll("<h\\d class=\"author\".*?</h\\d>", "").replaceAll("<h\\d class=\"title\">.*?</h\\d>", "")
                .replaceAll("<p class=\"vers\">", "<p class=\"poem\">")
                .replaceAll("<p class=\"centersml\"", "<p class=\"center\"")
                .replaceAll("<p class=\"leftmarg\">", "<p>").replaceAll("<a id=\"page.*?</a>", "")
                .replaceAll("<a name=\"page.*?</a>", "");

        // Remove footnotes elements
        String searchFor = "<span class=\"footnote\">";
        int beginIndex;
        int endIndex;
        StringBuilder builder;
        // Each pass cuts the first remaining footnote span, so the loop runs until none is left.
        while ((beginIndex = result.indexOf(searchFor)) >= 0) { // Footnotes are available in this HTML
            endIndex = result.indexOf("</span>", beginIndex);
            // indexOf from beginIndex returns -1 when no closing tag follows; the unclosed span is
            // then kept and the loop ends.
            if (endIndex > beginIndex) {
                // 7 is the length of "</span>", so the closing tag is cut along with the span.
                endIndex += 7;
                builder = new StringBuilder();
                builder.append(result.substring(0, beginIndex));
                builder.append(result.substring(endIndex));
                result = builder.toString();
            } else {
                break;
            }
        }

        // Prepend '<div class="imgPanel">' and append </div> to each image element
        result = RegExUtil.replaceAll("<img([^>]*)>", "<div class=\"imgPanel\"><img$1/></div>", result, false);

        // Prepend '<br /><span class="imgTxt">' and append </span> to img-caption-texts
        result = RegExUtil.replaceAll("<div class=\"figure\">", "<div class=\"imgHolder\">", result, false);
        // Only captions made of plain text match; a caption containing any tag keeps its p
        // element.
        result = RegExUtil
                .replaceAll("<p class=\"figcaption\">([^<]*)</p>", "<br /><span class=\"imgTxt\">$1</span>", result,
                        true);
        return result;
    }
}
