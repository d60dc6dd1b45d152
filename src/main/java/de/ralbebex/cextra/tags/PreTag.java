package de.ralbebex.cextra.tags;

import org.htmlparser.tags.CompositeTag;

/**
 * Makes PRE a composite tag so its content is parsed as children of one node; a BODY or HTML end
 * tag also closes an open PRE.
 */
public class PreTag extends CompositeTag {
    /** Serial Version */
    private static final long serialVersionUID = 459994718872926022L;

    /**
     * The set of names handled by this tag.
     */
    private static final String[] mIds = new String[] { "PRE" };

    /**
     * The tags that terminate scanning for this tag.
     */
    private static final String[] mEndTagEnders = new String[] { "BODY", "HTML" };

    /**
     * Return the set of names handled by this tag.
     *
     * @return The names to be matched that create tags of this type.
     */
    @Override
    public String[] getIds() {
        // The shared static array is returned, so callers must not modify it.
        return mIds;
    }

    /**
     * Return the set of tag names that cause this tag to finish.
     *
     * @return The names of following tags that stop further scanning.
     */
    @Override
    public String[] getEndTagEnders() {
        return mEndTagEnders;
    }
}
