package com.sun.hss.services.discovery.impl;

import com.sun.hss.services.discovery.api.DiscoveryException;

/*
 * Interface for MBean accessed by the plugin.
 */
public interface PrivateDiscoveryServiceMBean {
	
    /*
     * The type name for this MBean for Plandb
     */
	public static final String TYPE = "PrivateDiscoveryServiceMBean";

    /*
     * Command used to discover servers
     * @param parameterKey  XML Key to parameters
     * @return boolean
     */
    boolean discoverServers(String parameterKey) throws DiscoveryException;
    
}
