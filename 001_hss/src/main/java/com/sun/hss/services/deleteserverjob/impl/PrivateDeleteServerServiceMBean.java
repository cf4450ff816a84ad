/*
 * Service contract that the delete-servers executor calls through a JMX proxy.
 */
package com.sun.hss.services.deleteserverjob.impl;

import com.sun.hss.services.deleteserverjob.api.DeleteServerException;

/**
 * Private methods for the delete server service.
 */
public interface PrivateDeleteServerServiceMBean {
    public static final String TYPE = "PrivateDeleteServerServiceMBean";

    /**
     * The executor treats false as a warning.
     */
    public boolean deleteServers(String resourceLabel)
      throws DeleteServerException;
}
