/*
 * Profile whose navigation and content filters, replacer and single content visitor are created
 * per instance. Navigation is one level deep, no navigation visitors are given (null), and the
 * heading level stays fixed at 2.
 */
package de.ralbebex.cextra.profile.imp;

import de.ralbebex.cextra.filter.gbde.ContentFilter;
import de.ralbebex.cextra.filter.gbde.NavigationFilter;
import de.ralbebex.cextra.profile.IProfile;
import de.ralbebex.cextra.regex.IRegExReplacer;
import de.ralbebex.cextra.regex.gbde.GbdeRegExReplacer;
import de.ralbebex.cextra.vistors.gbde.GbdeNodeVisitor;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.NodeFilter;
import org.htmlparser.visitors.NodeVisitor;

public class GbdeProfile implements IProfile {

	private NodeFilter navigationFilter = new NavigationFilter();
	private NodeFilter contentFilter = new ContentFilter();
	private IRegExReplacer regExReplacer = new GbdeRegExReplacer();
	private List<NodeVisitor> contentVisitors = new ArrayList<NodeVisitor>();

	public GbdeProfile() {
		// getContentVisitors returns this same list, so anything a caller adds to it becomes part
		// of this profile.
		this.contentVisitors.add(new GbdeNodeVisitor());
	}

	@Override
	public NodeFilter getContentFilter() {
		return contentFilter;

	}

	@Override
	public IRegExReplacer getContentReplacer() {
		return regExReplacer;
	}

	@Override
	public List<NodeVisitor> getContentVisitors() {
		return this.contentVisitors;
	}

	@Override
	public NodeFilter getNavigationFilter() {
		return this.navigationFilter;
	}

	@Override
	public List<NodeVisitor> getNavigationVisitors() {
		return null;
	}

	@Override
	public boolean isOneLevelNavigation() {
		return true;
	}

	@Override
	public int getCurrentHeading() {
		return 2;
	}

	/**
	 * Ignores the value, so getCurrentHeading keeps returning 2.
	 */
	@Override
	public void setCurrentHeading(int aHeading) {
		// not supported here
	}

}
