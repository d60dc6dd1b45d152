package de.ralbebex.cextra.regex;

import de.ralbebex.cextra.Parameterizable;

import java.util.regex.Matcher;

/**
 * Class will replace the placeholders $author, $title, $subtitle and
 * $publisher with the available meta informations
 * 
 * 
 */
public class MetaInfoReplacer implements IRegExReplacer {

	private Parameterizable arguments;

	public MetaInfoReplacer(Parameterizable aArguments) {
		this.arguments = aArguments;
	}

	@Override
	public String replace(String aValue) {

		/*
		 * placeholders of empty fields are left in place, except for the
		 * subtitle
		 */

		String result = aValue;

		// quoteReplacement keeps $ and backslash in values literal. A null value throws
		// NullPointerException.
		if (!arguments.getAuthor().isEmpty())
			result = result.replaceAll("\\$author", Matcher.quoteReplacement(arguments.getAuthor()));

		if (!arguments.getTitle().isEmpty())
			result = result.replaceAll("\\$title", Matcher.quoteReplacement(arguments.getTitle()));

		// This runs even when the subtitle is empty, so $subtitle is removed when none is set.
		result = result.replaceAll("\\$subtitle", Matcher.quoteReplacement(arguments.getSubTitle()));

		if (!this.arguments.getPublisher().isEmpty())
			result = result.replaceAll("\\$publisher", Matcher.quoteReplacement(arguments.getPublisher()));

		return result;

	}

}
