package de.ralbebex.cextra.regex.zeno;

import de.ralbebex.cextra.regex.DefaultReplacer;
import de.ralbebex.cextra.util.RegExUtil;

/**
 * <b>ZenoRegExReplacer</b><br>
 * <p/>
 * Handles the regular expression replacements for http://www.zeno.org
 */
public class ZenoRegExReplacer extends DefaultReplacer {

    /**
     * Replaces all matching elements in the given HTML
     *
     * @param html HTML to be replaced
     * @return New HTML String with replaced elements
     */
    @Override
    public String replace(String html) {
        // Turn small-font zenoPC paragraphs into h4 headings, drop the remaining zenoPC paragraphs and unwrap linked images
        String result = RegExUtil
                .replaceAll("<p class=\"zenoPC\">[^<]*<span class=\"zenoTXFontsize80\">([^<]*)</span></p>",
                        "<h4>$1</h4>", html, true);
        // The h4 step must run first so that small-font zenoPC paragraphs survive; the chained
        // String.replaceAll for linked images is case-sensitive, unlike RegExUtil.
        result = super.replace(RegExUtil.replaceAll("<p class=\"zenoPC\">[^<]*</p>", "", result, true)
                .replaceAll("<a href=[^>]*><img([^>]*)></a>", "<img$1>"));

        // Remove line breaks if each line is its own element
        for (int i = 1; i < 7; i++) {
            // Keeps the h4 headings produced above as separate elements.
            if (i != 4) { // Don't replace h4
                // Joins adjacent same-level headings separated by CR LF, LF CR or a lone LF into
                // one heading with a line break.
                result = result.replaceAll("</h" + i + ">(?:(?:\\cM\\cJ)|(?:\\n\\r)|\\n)<h" + i + ">", "<br />");
            }
        }

        // Prepend '<div class="imgHolder"' and append </div>'
        result = RegExUtil.replaceAll("<div><div[^>]*><img([^>]*)><div>([^<]*)</div></div></div>",
                "<div class=\"imgHolder\"><div class=\"imgPanel\"><img$1><br /><span class=\"imgTxt\">$2</span></div></div>",
                result, true);
        // Catches images without a caption; captioned ones were rewritten by the previous step.
        result = RegExUtil.replaceAll("<div><div[^>]*><img([^>]*)></div></div>",
                "<div class=\"imgHolder\"><div class=\"imgPanel\"><img$1></div></div>", result, true);
        return result;
    }
}
