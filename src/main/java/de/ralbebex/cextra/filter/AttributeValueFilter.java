/*
 * Accepts a tag only when the named attribute is present and its value matches a regular
 * expression that is compiled once at construction.
 */
package de.ralbebex.cextra.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Attribute;
import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Tag;

public class AttributeValueFilter implements NodeFilter {
	private static final long serialVersionUID = -1203530041031578939L;
	
	String attribute = null;
	Pattern regex = null;
	
	public AttributeValueFilter(String attribute, String regex) {
		this.attribute = attribute;
		// Compiling here means an invalid pattern fails when the filter is built, not later while
		// nodes are being filtered.
		this.regex = Pattern.compile(regex);
	}

	public boolean accept( Node node )
	{
		boolean ret = false;
		
		if (node instanceof Tag) {
			Tag tag = (Tag)node;
			Attribute attr = tag.getAttributeEx(attribute);
			
			if (attr != null) {
				Matcher matcher = regex.matcher(attr.getValue()); 
				// matches() needs the entire value to match, so ".*fwd.gif" accepts "img/fwd.gif"
				// but rejects "fwd.gif?v=2".
				ret = matcher.matches();
			}
		}
			
		return ret;
	}
}
