/*
 * Maps a publisher key, compared case-insensitively, to a profile. The keys "zeno" and "gb_de" get
 * their own profiles, and any other key gets the default.
 */
package de.ralbebex.cextra.profile;

import de.ralbebex.cextra.profile.imp.DefaultProfile;
import de.ralbebex.cextra.profile.imp.GbdeProfile;
import de.ralbebex.cextra.profile.imp.ZenoProfile;

public class ProfileFactory {

	public static final IProfile createProfile(String publisher) {

		IProfile profile = null;
		// A null publisher throws NullPointerException here.
		if (publisher.equalsIgnoreCase("zeno")) {
			profile = new ZenoProfile();
		} else if (publisher.equalsIgnoreCase("gb_de")) {
			profile = new GbdeProfile();
		} else {
			profile = new DefaultProfile();
		}
		return profile;

	}

}
