/*
 * Reads the product version once from a fixed properties file and caches it in a static field;
 * main prints it.
 */
package com.sun.hss.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

public class Version {
    
    public static final String PROPS_FILE = "/n1gc-setup/.version.properties";
    public static final String VERSION_KEY = "product.version";
    private static String version = null;
    
    public static void main(String args[]) {
        System.out.println("Version: " + getVersion());
    }
    
    public static String getVersion() {
	// A failed read, or a file without the key, leaves version null, so the file is read again on
	// the next call.
	if (version == null) {
	    try {
		final FileInputStream fis = new FileInputStream(PROPS_FILE);
		final Properties p = new Properties();
		p.load(fis);
		version = p.getProperty(VERSION_KEY);
		fis.close();
	    } catch (IOException ioe) {
		Logger.getLogger(Version.class.getName()).warning("Cannot read " + PROPS_FILE + ": " + ioe);
	    }
	}
	return version;
    }
}
