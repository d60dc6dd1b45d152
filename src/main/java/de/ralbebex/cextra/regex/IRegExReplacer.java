/*
 * Single-method string rewriting contract; ReplacerChain composes several implementations in
 * order.
 */
package de.ralbebex.cextra.regex;

public interface IRegExReplacer {

	String replace(String aValue);
	
}
