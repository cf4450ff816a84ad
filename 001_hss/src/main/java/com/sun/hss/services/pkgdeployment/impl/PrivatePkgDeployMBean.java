package com.sun.hss.services.pkgdeployment.impl;

/**
 * PkgDeployExecutor reaches this through a proxy. Any exception from execTask is turned into an
 * ExecutionException there.
 */
public interface PrivatePkgDeployMBean {


    static final String TYPE = "PrivatePkgDeployMBean";


    /**
    * Executes the pkgdeployment activity.
    *
    * @param parm_file the search key (or 
	*				the attribute Device_Key of the 
	*               Prepared Packages object). 
    * @param isInstall If true then this is an Install
	*			If false then this is an Uninstall.
	**/
    public void execTask(String parm_file, boolean isInstall)
																	throws Exception;

}
