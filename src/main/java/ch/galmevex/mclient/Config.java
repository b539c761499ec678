package ch.galmevex.mclient;

import java.util.prefs.Preferences;

/**
 * Simple collection of helper methods to keep the configuration for the
 * client
 */
public class Config {
    protected static Config myInstance;
    /**
     * The keys for the program preferences
     */
    Preferences prefs = Preferences.userNodeForPackage(getClass()); 

    /**
     * Access the internal preferences object
     * @return the Preferences object that handles all settings
     */
    public Preferences getPrefs() {
	return prefs;
    }

    private static final String version = "1.0.0";
    /**
     * Return the version number of the client
     * @return the version number
     */
    public static String getVersion() {
	return version;
    }

    /**
     * Get an instance of the Config class. This class is a singleton and this
     * the only way to access all this configuration stuff.
     * @return a Config class which can be used to configure the package.
     */
    public static synchronized Config getInstance() {
	if (myInstance == null) {
	    myInstance = new Config();
	}
	return myInstance;
    }


    /**
     * Get the program preferences object
     * @return the program preferences
     */
    public static Preferences getPreferences() {
	return getInstance().getPrefs();
    }

    /**
     * Get a preference from the program preferences node
     * @param key the key of the requested preference
     * @param dflt the default value for the preference. If there if no such preference, usde dflt.
     * @return the requested preference value.
     */
    public static String getPref(String key, String dflt) {
	getInstance();
	return getPreferences().get(key, dflt);
    }

    /**
     * Set a new value for a preference
     * @param key the key of the preference
     * @param value the new value of the preferences
     */
    public static void setPref(String key, String value) {
	getInstance();
	getPreferences().put(key, value);
    }

}
