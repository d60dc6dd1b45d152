package de.ralbebex.cextra.regex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Applies a list of IRegExReplacer to any content, one after the other
 *
 */
public class ReplacerChain implements IRegExReplacer {

	protected List<IRegExReplacer> replacers = new ArrayList<IRegExReplacer>();

	/**
	 * Replacers run in argument order, each on the previous output. With none, replace returns its
	 * input unchanged.
	 */
	public ReplacerChain(IRegExReplacer... aReplacers) {
		this.replacers.addAll(Arrays.asList(aReplacers));
	}

	@Override
	public String replace(String aValue) {

		String result = aValue;
		for (IRegExReplacer replacer : this.replacers) {
			result = replacer.replace(result);
		}

		return result;
	}

}
