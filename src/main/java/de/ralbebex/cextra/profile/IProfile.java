/*
 * Contract for a per-publisher extraction setup: filters that pick navigation and content nodes,
 * visitors run on them, a content replacer, a heading level and a flag for navigation depth.
 */
package de.ralbebex.cextra.profile;

import de.ralbebex.cextra.regex.IRegExReplacer;

import java.util.List;

import org.htmlparser.NodeFilter;
import org.htmlparser.visitors.NodeVisitor;

public interface IProfile {

	public NodeFilter getNavigationFilter();

	public NodeFilter getContentFilter();

	public List<NodeVisitor> getContentVisitors();

	public IRegExReplacer getContentReplacer();

	public List<NodeVisitor> getNavigationVisitors();

	public int getCurrentHeading();

	public void setCurrentHeading(int aHeading);

	public boolean isOneLevelNavigation();

}
