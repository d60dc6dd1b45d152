/*
 * Rewrites heading levels while an htmlparser visitor walks the node tree. For each heading it
 * looks back through its siblings for the nearest heading with a different tag name. When the
 * current heading's level number is lower than that one's, the two headings trade levels.
 */
package de.ralbebex.cextra.vistors.gbde;

import org.htmlparser.Node;
import org.htmlparser.Tag;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.visitors.NodeVisitor;

/**
 * <b>GbdeNodeVisitor</b><br>
 * <p/>
 * Handles filters for http://www.gutenberg.de
 */
public class GbdeNodeVisitor extends NodeVisitor {

    @Override
    public void visitTag(Tag tag) {
        if (tag instanceof HeadingTag) {
            HeadingTag currentTag = (HeadingTag) tag;

            // Search for predecessor heading element
            Node previousTag = currentTag.getPreviousSibling();
            // Skips non-heading nodes and headings with the same name. It ends on the first
            // differently named heading, or on null when there is none.
            while (previousTag != null) {
                if (previousTag instanceof HeadingTag && !((HeadingTag) previousTag).getTagName()
                        .equalsIgnoreCase(currentTag.getTagName())) {
                    break;
                }
                previousTag = previousTag.getPreviousSibling();
            }

            if (previousTag != null) {
                // Compare current and previous headline tags
                HeadingTag h = (HeadingTag) previousTag;
                // The level is the tag name's last character. Comparing the digit characters '1'
                // to '6' keeps numeric order.
                char hType = h.getTagName().charAt(h.getTagName().length() - 1);
                char currentType = currentTag.getTagName().charAt(currentTag.getTagName().length() - 1);
                // Example: previous H3, current H2 gives '2' < '3', so the current heading becomes
                // h3 and the previous one h2. End tags are renamed as well so that they match.
                if (currentType < hType) {
                    // Change current < heading to previous type and vice versa
                    currentTag.setTagName("h" + hType);
                    currentTag.getEndTag().setTagName("/h" + hType);
                    h.setTagName("h" + currentType);
                    h.getEndTag().setTagName("/h" + currentType);
                }
            }
        }
    }
}
