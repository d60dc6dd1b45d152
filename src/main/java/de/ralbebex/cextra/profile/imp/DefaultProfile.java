/*
 * Fallback profile with no filters, visitors or replacer, returning null for each, so callers must
 * handle null. Only the heading level is kept, as mutable state.
 */
package de.ralbebex.cextra.profile.imp;

import de.ralbebex.cextra.profile.IProfile;
import de.ralbebex.cextra.regex.IRegExReplacer;

import java.util.List;

import org.htmlparser.NodeFilter;
import org.htmlparser.visitors.NodeVisitor;

public class DefaultProfile implements IProfile {

	/**
	 * Starts at 2 and changes only through setCurrentHeading.
	 */
	int heading = 2;

	@Override
	public NodeFilter getContentFilter() {
		return null;
	}

	@Override
	public IRegExReplacer getContentReplacer() {
		return null;
	}

	@Override
	public List<NodeVisitor> getContentVisitors() {
		return null;
	}

	@Override
	public NodeFilter getNavigationFilter() {
		return null;
	}

	@Override
	public List<NodeVisitor> getNavigationVisitors() {
		return null;
	}

	@Override
	public int getCurrentHeading() {
		return heading;
	}

	@Override
	public void setCurrentHeading(int aHeading) {
		this.heading = aHeading;
	}

	@Override
	public boolean isOneLevelNavigation() {
		return false;
	}

}
