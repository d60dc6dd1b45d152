/*
 * Selects the main content nodes, those whose parent has class zenoCOMain, excluding ad blocks,
 * scripts and the bottom navigation. Only for nodes the selection accepts, handleNode then walks
 * their children recursively. At each level it drops comments and zenoTXKonk elements from the
 * child list, so accept has side effects on the node lists it visits.
 */
package de.ralbebex.cextra.filter.zeno;

import de.ralbebex.cextra.filter.CommentFilter;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.NotFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.SimpleNodeIterator;

public class ZenoContentFilter implements NodeFilter {
	private static final long serialVersionUID = -5332324485347057700L;
	private NodeFilter filter = null;
	/**
	 * Keeps a child only if both ZenoTXKonkFilter and CommentFilter pass it, meaning the child is
	 * neither class zenoTXKonk nor a comment.
	 */
	private AndFilter customFilter = new AndFilter();
	private NodeFilter konkFilter = new ZenoTXKonkFilter();
	
	public ZenoContentFilter() {
		NodeFilter[] filters =  new NodeFilter[2];
		filters[0] = konkFilter;
		filters[1] = new CommentFilter();
		customFilter.setPredicates(filters);
		
		// Main filter
		HasAttributeFilter mainClassFilter = new HasAttributeFilter();
		mainClassFilter.setAttributeName("class");
		mainClassFilter.setAttributeValue("zenoCOMain");
		
		HasParentFilter mainParentFilter = new HasParentFilter();
		// Recursion is not set here, so the HasParentFilter default decides how far up the check
		// looks.
		mainParentFilter.setParentFilter(mainClassFilter);

		// Exclusion filters
		HasAttributeFilter adRightClassFilter = new HasAttributeFilter();
		adRightClassFilter.setAttributeName("class");
		adRightClassFilter.setAttributeValue("zenoCOAdRight"); // Ads
		
		NodeClassFilter scriptClassFilter = new NodeClassFilter();
		try {
			scriptClassFilter.setMatchClass(Class.forName("org.htmlparser.tags.ScriptTag"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		HasAttributeFilter navigationFilter = new HasAttributeFilter();
		navigationFilter.setAttributeName("class");
		navigationFilter.setAttributeValue("zenoTRNavBottom"); // Navigation at bottom	

		filters = new NodeFilter[3];
		filters[0] = adRightClassFilter;
		filters[1] = scriptClassFilter;
		filters[2] = navigationFilter;
		
		OrFilter orFilter = new OrFilter();
		orFilter.setPredicates(filters);
		
		NotFilter notFilter = new NotFilter();
		// The exclusions test only the node itself: it passes unless its own class is the ad or
		// bottom-navigation value, or it is a script tag.
		notFilter.setPredicate(orFilter);
		
		// Compose
		filters = new NodeFilter[2];
		filters[0] = mainParentFilter;
		filters[1] = notFilter;
		
		AndFilter andFilter = new AndFilter();
		andFilter.setPredicates(filters);
		
		filter = andFilter;
	}

	public boolean accept( Node node )
	{
		boolean ret = filter.accept(node);
		if (ret) {
			handleNode(node);
		}
		
		return ret;
	}
	
	private void handleNode(Node node) {
		// A null child list ends the recursion at leaves.
		NodeList nl = node.getChildren();

		if (nl != null) {
			// Pruning runs before the walk, so removed nodes are never descended into.
			// keepAllNodesThatMatch filters only this one level, which is why the method recurses.
			nl.keepAllNodesThatMatch(customFilter);
			SimpleNodeIterator nlIter = nl.elements();
		      
			while (nlIter.hasMoreNodes()) {
				handleNode(nlIter.nextNode());
			}
		}
	}
}
