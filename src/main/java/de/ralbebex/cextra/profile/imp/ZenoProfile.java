/*
 * Profile whose filters, replacer and single content visitor are created per instance. Navigation
 * is multi-level and has no visitors (null). The heading level is not stored here; it is read from
 * and written to the first content visitor, so setting it updates that visitor's state.
 */
package de.ralbebex.cextra.profile.imp;

import de.ralbebex.cextra.filter.zeno.ZenoContentFilter;
import de.ralbebex.cextra.filter.zeno.ZenoNavigationFilter;
import de.ralbebex.cextra.profile.IProfile;
import de.ralbebex.cextra.regex.IRegExReplacer;
import de.ralbebex.cextra.regex.zeno.ZenoRegExReplacer;
import de.ralbebex.cextra.vistors.zeno.ZenoNodeVisitor;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.NodeFilter;
import org.htmlparser.visitors.NodeVisitor;

public class ZenoProfile implements IProfile {

	private NodeFilter navigationFilter = new ZenoNavigationFilter();
	private NodeFilter contentFilter = new ZenoContentFilter();
	private IRegExReplacer contentReplacer = new ZenoRegExReplacer();
	private List<NodeVisitor> contentVisitors = new ArrayList<NodeVisitor>();

	public ZenoProfile() {
		// Must stay at index 0, because both heading accessors cast the first list element to this
		// type.
		this.contentVisitors.add(new ZenoNodeVisitor());
	}

	@Override
	public final List<NodeVisitor> getContentVisitors() {
		return contentVisitors;
	}

	@Override
	public final IRegExReplacer getContentReplacer() {
		return this.contentReplacer;
	}

	@Override
	public final List<NodeVisitor> getNavigationVisitors() {
		return null;
	}

	@Override
	public final NodeFilter getContentFilter() {
		return this.contentFilter;
	}

	@Override
	public final NodeFilter getNavigationFilter() {
		return this.navigationFilter;
	}

	/**
	 * Throws ClassCastException if another visitor was placed first in the list, or
	 * IndexOutOfBoundsException if the list was emptied.
	 */
	@Override
	public void setCurrentHeading(int aHeading) {
		((ZenoNodeVisitor) getContentVisitors().get(0)).setHeading(aHeading);
	}

	@Override
	public int getCurrentHeading() {
		return ((ZenoNodeVisitor) getContentVisitors().get(0)).getHeading();
	}

	@Override
	public boolean isOneLevelNavigation() {
		return false;
	}

}
