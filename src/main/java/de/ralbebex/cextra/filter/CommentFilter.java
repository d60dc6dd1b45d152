/*
 * Passes every node except HTML comments (Remark nodes), so AND-ing it into a filter drops
 * comments.
 */
package de.ralbebex.cextra.filter;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Remark;

public class CommentFilter implements NodeFilter {
	private static final long serialVersionUID = 5601141445342785433L;

	public boolean accept( Node node )
	{
		return !(node instanceof Remark);
	}
}
