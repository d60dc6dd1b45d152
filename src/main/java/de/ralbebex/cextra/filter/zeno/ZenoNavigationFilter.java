/*
 * Accepts links in the bottom navigation. A node must be a LinkTag, its direct parent must be a
 * Bullet (list item), and some ancestor must have class zenoTRNavBottom; all three tests are
 * joined by AND.
 */
package de.ralbebex.cextra.filter.zeno;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.NodeClassFilter;

public class ZenoNavigationFilter implements NodeFilter {
	private static final long serialVersionUID = -1736400178893723568L;
	private NodeFilter filter = null;
	
	public ZenoNavigationFilter() {
		// TRNavBottom ancestor
		HasAttributeFilter haf = new HasAttributeFilter();
		haf.setAttributeName("class");
		haf.setAttributeValue("zenoTRNavBottom");

		HasParentFilter tdHpf = new HasParentFilter();
		// Recursive, so the zenoTRNavBottom class may sit on any ancestor, not only the parent.
		tdHpf.setRecursive(true);
		tdHpf.setParentFilter(haf);

		// Bullet filter
		NodeClassFilter nodeClassFilter = new NodeClassFilter();
		try {
			nodeClassFilter.setMatchClass(Class.forName("org.htmlparser.tags.Bullet"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		HasParentFilter bulletHpf = new HasParentFilter();
		// Only the immediate parent must be the Bullet, so a link wrapped in another tag inside
		// the item fails.
		bulletHpf.setRecursive(false);
		bulletHpf.setParentFilter(nodeClassFilter);
		
		// Link Filter
		NodeClassFilter linkClassFilter = new NodeClassFilter();
		try {
			linkClassFilter.setMatchClass(Class.forName("org.htmlparser.tags.LinkTag"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// And filter
		NodeFilter[] filters = new NodeFilter[3];
		filters[0] = tdHpf;
		filters[1] = bulletHpf;
		filters[2] = linkClassFilter;
		
		AndFilter linkAef = new AndFilter();
		linkAef.setPredicates(filters);
		
		filter = linkAef;
	}

	public boolean accept( Node node )
	{
		return filter.accept(node);
	}
}
