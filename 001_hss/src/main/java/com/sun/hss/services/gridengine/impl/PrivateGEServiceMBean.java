package com.sun.hss.services.gridengine.impl;

import com.sun.hss.services.gridengine.api.GEException;

/**
 * Interface for MBean accessed by plugin.
 *
 */
public interface PrivateGEServiceMBean {
	
    /**
     * The type name for this MBean for Plandb
     */
	public static final String TYPE = "PrivateGEServiceMBean";

    /**
	 * Command used to load servers
	 * @param xmlParameterKey  XML Key to parameters
	 * @return integer
     */

	int loadServer(String xmlParameterKey) throws GEException;

    /**
     * Command used to unload servers 
     * @param xParmKey XML Key to parameters
     * @return integer
     */

    int unloadServer(String xParmKey) throws GEException;
}
