package com.sun.hss.services.fwdeployment.impl;

import com.sun.hss.services.fwdeployment.FirmwareMgmtException;

/**
 * Interface for MBean accessed by the plugin.  This is an internal
 * interface between the rollout plugin and MBean.
 *
 */
public interface PrivateFirmwareMgmtServiceMBean  {
    /**
     * The type name for this MBean for Plandb
     */
	public static final String TYPE = "PrivateFirmwareMgmtServiceMBean";

    /**
	 * Command used to deploy firmware on arrays
	 * @param parameterKey  XML Key to parameters
	 * @return boolean
     */

	boolean deployServers(String parameterKey) throws FirmwareMgmtException;

}
