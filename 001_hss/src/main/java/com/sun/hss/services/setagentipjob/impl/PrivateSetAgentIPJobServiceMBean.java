/*
 * Management interface whose single operation runs a command from a parameter string;
 * SetAgentIPExecutor reports a false result as a warning.
 */
package com.sun.hss.services.setagentipjob.impl;

import com.sun.hss.services.setagentipjob.api.SetAgentIPJobCmdException;

public interface PrivateSetAgentIPJobServiceMBean {
    public static final String TYPE = "PrivateSetAgentIPJobServiceMBean";    
    boolean execRemoteCommand(String inParam) throws SetAgentIPJobCmdException;
      
}
