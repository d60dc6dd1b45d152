/*
 * Picks navigation links out of a page by OR-ing two composite tests that the constructor builds
 * once. The first accepts links sitting directly in the div with id gn_lnk_print. The second
 * accepts forward links: a link with a direct child image whose src ends in fwd.gif. It excludes
 * such a link when its parent is the gn_nav2 div or when that parent has a gn_lnk_print div as a
 * sibling. accept just delegates to the resulting OR filter.
 */
package de.ralbebex.cextra.filter.gbde;

import de.ralbebex.cextra.filter.AttributeValueFilter;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasChildFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.HasSiblingFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.NotFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.tags.Div;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.LinkTag;

public class NavigationFilter implements NodeFilter {
	private static final long serialVersionUID = 7467329165058528673L;
	private OrFilter filter = null;
	
	public NavigationFilter() {
		// Link filters
		NodeClassFilter ncf = new NodeClassFilter();
		ncf.setMatchClass(LinkTag.class);
		
		// Div filters
		NodeClassFilter ndf = new NodeClassFilter();
		ndf.setMatchClass(Div.class);
		
		// Print filters
		HasAttributeFilter haf = new HasAttributeFilter();
		haf.setAttributeName("id");
		haf.setAttributeValue("gn_lnk_print");
		
		NodeFilter[] filters = new NodeFilter[2];
		filters[0] = ndf;
		filters[1] = haf;
		
		AndFilter aef = new AndFilter();
		aef.setPredicates(filters);
		
		HasParentFilter hpf = new HasParentFilter();
		hpf.setRecursive(false);
		// Only the immediate parent counts, so a link wrapped in another element inside the print
		// div is not matched.
		hpf.setParentFilter(aef);
		
		filters = new NodeFilter[2];
		filters[0] = ncf;
		filters[1] = hpf;
		
		AndFilter printNavAef = new AndFilter();
		printNavAef.setPredicates(filters);
		
		// Forward filters
		NodeClassFilter linkClassFilter = new NodeClassFilter();
		linkClassFilter.setMatchClass(LinkTag.class);
		
		NodeClassFilter ncf2 = new NodeClassFilter();
		ncf2.setMatchClass(ImageTag.class);
		
		// The pattern must match the whole src, for example "img/fwd.gif" passes through the
		// leading .*, while "fwd.gif?v=2" does not.
		AttributeValueFilter avf = new AttributeValueFilter("src", ".*fwd.gif");
		
		filters = new NodeFilter[2];
		filters[0] = ncf2;
		filters[1] = avf;
		
		AndFilter fwdNavAef = new AndFilter();
		fwdNavAef.setPredicates(filters);
		
		HasChildFilter fwdHcf = new HasChildFilter();
		// Only direct children are tested, so a link whose image is wrapped in a span is not
		// treated as a forward link.
		fwdHcf.setRecursive(false);
		fwdHcf.setChildFilter(fwdNavAef);
		
		// second level links
		NodeClassFilter ndf2 = new NodeClassFilter();
		ndf2.setMatchClass(Div.class);
		
		HasAttributeFilter haf2 = new HasAttributeFilter();
		haf2.setAttributeName("id");
		haf2.setAttributeValue("gn_nav2");
		
		filters = new NodeFilter[2];
		filters[0] = ndf2;
		filters[1] = haf2;
		
		AndFilter nav2Aef = new AndFilter();
		nav2Aef.setPredicates(filters);
		
		HasParentFilter nav2Hpf = new HasParentFilter();
		nav2Hpf.setRecursive(false);
		nav2Hpf.setParentFilter(nav2Aef);
		
		// this is not a second level link
		NotFilter notFilter = new NotFilter();
		notFilter.setPredicate(nav2Hpf);
		
		// exclude links whose parent has a print link sibling
		NodeClassFilter linkSiblingNcf = new NodeClassFilter();
		linkSiblingNcf.setMatchClass(Div.class);
		
		HasAttributeFilter linkSiblingHaf = new HasAttributeFilter();
		linkSiblingHaf.setAttributeName("id");
		linkSiblingHaf.setAttributeValue("gn_lnk_print");
		
		filters = new NodeFilter[2];
		filters[0] = linkSiblingNcf;
		filters[1] = linkSiblingHaf;
		
		AndFilter linkSiblingAef = new AndFilter();
		linkSiblingAef.setPredicates(filters);
		
		HasSiblingFilter linkSiblingHsf = new HasSiblingFilter();
		// This sibling test is applied to the link's parent (see below), so it asks whether that
		// parent has the print div beside it.
		linkSiblingHsf.setSiblingFilter(linkSiblingAef);
		
		HasParentFilter linkSiblingHpf = new HasParentFilter();
		linkSiblingHpf.setRecursive(false);
		linkSiblingHpf.setParentFilter(linkSiblingHsf);
		
		NotFilter linkSiblingFilter = new NotFilter();
		linkSiblingFilter.setPredicate(linkSiblingHpf);
		
		// compose filters
		filters = new NodeFilter[4];
		filters[0] = linkClassFilter;
		filters[1] = fwdHcf;
		filters[2] = notFilter;
		filters[3] = linkSiblingFilter;
		
		AndFilter fwdLnkRootNavAef = new AndFilter();
		fwdLnkRootNavAef.setPredicates(filters);

		// A node is accepted if it is either a print-div link or a qualifying forward link.
		filters = new NodeFilter[2];
		filters[0] = printNavAef;
		filters[1] = fwdLnkRootNavAef;
		
		filter = new OrFilter();
		filter.setPredicates(filters);
	}

	public boolean accept( Node node )
	{
		return filter.accept(node);
	}
}
