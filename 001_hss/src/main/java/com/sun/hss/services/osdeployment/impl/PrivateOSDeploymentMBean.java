/*
 * Declares the operations reached through an MBean proxy; each takes a parameter file path and
 * returns success as a boolean or throws OSDeploymentException.
 */
package com.sun.hss.services.osdeployment.impl;

import com.sun.hss.services.osdeployment.api.OSDeploymentException;

public interface PrivateOSDeploymentMBean {
    public static final String TYPE = "PrivateOSDeploymentMBean";
    public boolean deployOS(String parmFile)
    throws OSDeploymentException;
    public boolean unloadOS(String parmFile)
    throws OSDeploymentException;

    public boolean execTask(String parmFile)
    throws OSDeploymentException;

    public boolean createDistro(String parmFile)
    throws OSDeploymentException;
}
