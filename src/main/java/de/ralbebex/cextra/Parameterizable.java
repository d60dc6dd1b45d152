/*
 * Declares the cextra command-line options as an annotated interface whose getters a jewel-cli
 * parser fills from short flags. The string options default to empty or to a named profile.
 */
package de.ralbebex.cextra;

import java.io.File;
import java.net.URL;

import uk.co.flamingpenguin.jewel.cli.CommandLineInterface;
import uk.co.flamingpenguin.jewel.cli.Option;

@CommandLineInterface(application="cextra")
public interface Parameterizable {

	/**
	 * The pattern limits the flag to zeno, gb_de or default, and an absent flag yields zeno.
	 */
	@Option(shortName="f", description="Extraction profile to be used.", defaultValue="zeno", pattern="(zeno|gb_de|default)")
	String getProfile();
	
	@Option(shortName="a", description="Author", defaultValue="")
	String getAuthor();

	@Option(shortName="t", description="Title", defaultValue="")
	String getTitle();

	@Option(shortName="s", description="Subtitle", defaultValue="")
	String getSubTitle();

	@Option(shortName="p", description="Publisher", defaultValue="")
	String getPublisher();
	
	/**
	 * Unlike the string options, the URL, target and debug options declare no defaultValue.
	 */
	@Option(shortName="u", description="URL of the source webpage")
	URL getUrl();
	
	@Option(shortName="o", description="Target output directory")
	File getTarget(); 
	
	@Option(shortName="d", description="Enable debugging output")
	boolean getDebug();
	
	/**
	 * With helpRequest set, -h requests the help display rather than supplying a value.
	 */
	@Option(helpRequest = true, description = "display help", shortName = "h")  
	boolean getHelp();
}
