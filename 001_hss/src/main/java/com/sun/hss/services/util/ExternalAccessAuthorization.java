package com.sun.hss.services.util;

import com.sun.cacao.DeploymentDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class loads the security properties file named in the DD and provides
 * the utility functions to retrieve the user/pwd for an access key.
 * Call the method getAccessAuthorization() to get the singleton instance
 * to query the authorization information for a key. 
 * Use this util with the CacaoSecurityHelper and JMXConnectorUtil  as 
 *  CacaoSecurityHelper.addAuthenticationData (jmxUrl, getUser(key), getPassword(key)); 
 */

public class ExternalAccessAuthorization extends Properties {
	
	/**
	 * Built from the first descriptor passed in, and the dd arguments of later calls are ignored.
	 */
	private static ExternalAccessAuthorization singleton = null;

	/**
	 * This gives the property whose value give the full path name of a
	 * properties file with the accesses and passwords.  
	 */
	public static final String AuthFileNameProperty = "authorizationFile";
		
	/* within the loaded property file access keys have users/pwd as follows:
	 *  accessKey.user=someuser
	 *  accessKey.pwd=secret
	 */
	private static final String USER_TAG = "user";
	private static final String PWD_TAG  = "pwd";

	private ExternalAccessAuthorization(DeploymentDescriptor dd) throws IOException {
		// load the authorization file if the DD names one
		final Properties pars = dd.getParameters();
		// Without an authorizationFile parameter the set stays empty, so getUser and getPassword
		// return null for every key.
		String f = pars.getProperty (AuthFileNameProperty);
		if (f != null) {
			// A missing or unreadable file throws IOException from the constructor. The singleton
			// then stays null, so the next call tries again.
			FileInputStream in = new FileInputStream (new File (f));
			try {
				load (in);
			} finally {
				// Closing in finally releases the stream even when load fails.
				in.close ();
			}
		}
	}


	/*
	 * Return instance of this class.
	 */
	public static synchronized ExternalAccessAuthorization getAccessAuthorization(DeploymentDescriptor dd)
		throws IOException {
		// Because the method is synchronized, concurrent first calls create only one instance.
		if (singleton == null) {
				singleton = new ExternalAccessAuthorization(dd);
		}
		return singleton; 
	}
	
	/**
	 * For the access key return the user associated with it. 
	 * Null if it doesn't exist.
	 */
	public String getUser(String accessKey) {
		// For example, the key "db" reads the property "db.user".
		return getProperty (accessKey + '.' + USER_TAG);
	}
	
	/**
	 * For the access key return the password associated with it. 
	 * Null if it doesn't exist.
	 */
	public String getPassword(String accessKey) {
		// For example, the key "db" reads the property "db.pwd".
		return getProperty (accessKey + '.' + PWD_TAG);
	}
}
