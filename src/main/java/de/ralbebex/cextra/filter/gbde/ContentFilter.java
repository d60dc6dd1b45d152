/*
 * Selects the nodes that sit directly inside the div whose id is gb_texte. The constructor builds
 * a class-and-id test for that div once and wraps it in a parent check, and accept only delegates
 * to that parent check.
 */
package de.ralbebex.cextra.filter.gbde;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.NodeClassFilter;

public class ContentFilter implements NodeFilter {
	private static final long serialVersionUID = 3191889077151552827L;
	private HasParentFilter filter = null;
	
	public ContentFilter() {
		NodeClassFilter ncf = new NodeClassFilter();
		try {
			ncf.setMatchClass(Class.forName("org.htmlparser.tags.Div"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		HasAttributeFilter haf = new HasAttributeFilter();
		haf.setAttributeName("id");
		haf.setAttributeValue("gb_texte");
		
		NodeFilter[] filters = new NodeFilter[2];
		filters[0] = ncf;
		filters[1] = haf;
		
		AndFilter aef = new AndFilter();
		aef.setPredicates(filters);
		
		filter = new HasParentFilter();
		// Only the immediate parent is tested, so nodes nested deeper inside the div are rejected.
		filter.setRecursive(false);
		filter.setParentFilter(aef);
	}

	public boolean accept( Node node )
	{
		return filter.accept(node);
	}
}
