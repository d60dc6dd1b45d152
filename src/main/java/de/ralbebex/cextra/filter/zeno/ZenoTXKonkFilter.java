/*
 * Accepts every node except those whose class attribute equals zenoTXKonk. ZenoContentFilter uses
 * it to drop such elements from content subtrees.
 */
package de.ralbebex.cextra.filter.zeno;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.NotFilter;

public class ZenoTXKonkFilter implements NodeFilter {
	private static final long serialVersionUID = -5332324485347057700L;
	private NodeFilter filter = null;
	
	public ZenoTXKonkFilter() {
		
		HasAttributeFilter konkClassFilter = new HasAttributeFilter();
		konkClassFilter.setAttributeName("class");
		konkClassFilter.setAttributeValue("zenoTXKonk");
		
		NotFilter notFilter = new NotFilter();
		// Non-tag nodes such as text carry no attributes, fail the inner test, and therefore pass.
		notFilter.setPredicate(konkClassFilter);
		
		filter = notFilter;
	}

	public boolean accept( Node node )
	{
		return filter.accept(node);
	}
}
