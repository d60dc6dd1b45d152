/*
 * Normalises Zeno markup while an htmlparser visitor walks the node tree. It strips or renames
 * class attributes, cuts links down to their fragment, and renumbers headings. A heading takes the
 * level of the nearest preceding sibling heading with a different name, or the heading field when
 * no such sibling exists. The field starts at 2 and can be changed through the setter. A heading
 * whose first child reads "Fußnoten" becomes h5, and the paragraphs that follow it are marked as
 * footnotes.
 */
package de.ralbebex.cextra.vistors.zeno;

import org.htmlparser.Node;
import org.htmlparser.Tag;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.ParagraphTag;
import org.htmlparser.visitors.NodeVisitor;

/**
 * <b>ZenoNodeVisitor</b><br>
 * <p/>
 * Handles filters for http://www.zeno.org
 */
public class ZenoNodeVisitor extends NodeVisitor {

    /** Current heading (number) */
    private int heading = 2;

    /**
     * Gets the current heading (number)
     *
     * @return Current heading (number)
     */
    public int getHeading() {
        // Read only for headings that have no differently named heading among their preceding
        // siblings.
        return heading;
    }

    /**
     * Sets the current heading (number)
     *
     * @param heading Current heading (number)
     */
    public void setHeading(int heading) {
        this.heading = heading;
    }

    @Override
    public void visitEndTag(Tag tag) {
        super.visitEndTag(tag);
    }

    @Override
    public void visitTag(Tag tag) {
        // Ignore empty or closing tags
        if (tag == null || tag.isEndTag()) {
            // A null tag must return here, because every later step dereferences the tag.
            return;
        }

        // Handle style classes
        String style = tag.getAttribute("class");
        Node parent = tag.getParent();
        // A class of zenoPC is never touched.
        if (style != null && !style.equalsIgnoreCase("zenoPC")) {
            // A zenoTXFontsize80 class is kept only when the parent tag is classed zenoPC. That
            // pairing is what ZenoRegExReplacer's first pattern matches to build h4 headings.
            if (style.equalsIgnoreCase("zenoTXFontsize80") && parent != null && parent instanceof Tag) {
                // Don't remove this attribute yet
                style = ((Tag) parent).getAttribute("class");
                if (style == null || !style.equalsIgnoreCase("zenoPC")) {
                    tag.removeAttribute("class");
                }
            } else {
                // Class names are compared ignoring case. zenoTXSpaced is renamed to emphasized,
                // and any other class is removed.
                if (style.equalsIgnoreCase("zenoTXSpaced")) {
                    tag.setAttribute("class", "emphasized");
                } else {
                    tag.removeAttribute("class");
                }
            }
        }

        // Handle headings
        if (tag instanceof HeadingTag) {
            HeadingTag currentTag = (HeadingTag) tag;

            // Search for predecessor heading element
            Node previousTag = currentTag.getPreviousSibling();
            // Same search rule as above: stops on the first preceding sibling heading whose name
            // differs, otherwise ends as null.
            while (previousTag != null) {
                if (previousTag instanceof HeadingTag && !((HeadingTag) previousTag).getTagName()
                        .equalsIgnoreCase(currentTag.getTagName())) {
                    break;
                }
                previousTag = previousTag.getPreviousSibling();
            }

            Node child = currentTag.getFirstChild();
            // The footnote check runs before the level logic and overrides it.
            if (child != null && child.getText().equalsIgnoreCase("Fu\u00DFnoten")) {
                // Footnote headline found
                currentTag.setTagName("h5");
                currentTag.setAttribute("class", "\"hFootNotes\"");
                currentTag.getEndTag().setTagName("/h5");
            } else if (previousTag == null) {
                // No predecessor headline element found
                if (heading <= 6) {
                    currentTag.setTagName("h" + heading);
                    currentTag.getEndTag().setTagName("/h" + heading);
                } else {
                    currentTag.setTagName("h6");
                    currentTag.getEndTag().setTagName("/h6");
                    currentTag.setAttribute("style", "font-style:italic;");
                }

            } else {
                // Compare current and previous headline tags
                HeadingTag h = (HeadingTag) previousTag;
                // The current heading copies the predecessor's level, not one below it. Example: a
                // previous H3 makes the current heading h3.
                String hType = Character.toString(h.getTagName().charAt(h.getTagName().length() - 1));
                // Levels of 6 or more are clamped to h6 and marked italic.
                if (Integer.parseInt(hType) >= 6) {
                    hType = "6";
                    currentTag.setAttribute("style", "font-style:italic;");
                }
                currentTag.setTagName("h" + hType);
                currentTag.getEndTag().setTagName("/h" + hType);
            }
        } else if (tag instanceof LinkTag) {
            LinkTag a = (LinkTag) tag;
            String href = a.getLink();
            // Example: "page.html#fn1" becomes "#fn1". A link without '#' is left unchanged.
            int index = href.indexOf("#");
            // Reduce the link to its anchor part
            if (index != -1) {
                a.setLink(href.substring(index));
            }
        } else if (tag instanceof ParagraphTag) {
            ParagraphTag currentTag = (ParagraphTag) tag;

            // Search for predecessor heading element
            Node previousTag = currentTag.getPreviousSibling();
            // Unlike the heading search, this stops on the first preceding sibling heading of any
            // name.
            while (previousTag != null) {
                if (previousTag instanceof HeadingTag) {
                    break;
                }
                previousTag = previousTag.getPreviousSibling();
            }

            // The paragraph is marked only when that nearest heading's first child reads
            // "Fußnoten", ignoring case.
            if (previousTag != null && parent != null) {
                // Mark paragraphs in the footnote section
                Node child = previousTag.getFirstChild();
                if (child != null && child.getText().equalsIgnoreCase("Fu\u00DFnoten")) {
                    currentTag.setAttribute("class", "pFootNote");
                }
            }
        }
    }
}
