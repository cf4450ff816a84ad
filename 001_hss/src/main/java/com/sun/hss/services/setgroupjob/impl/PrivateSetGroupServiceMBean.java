package com.sun.hss.services.setgroupjob.impl;

import com.sun.hss.services.setgroupjob.api.SetGroupException;

/**
 * PrivateSetGroupServiceMBean Interface
 */

public interface PrivateSetGroupServiceMBean {

        /**
         * TYPE is the interface's simple name. For manageServers, true means success.
         * SetGroupExecutor treats false as a warning and any throw as a failure.
         */
        public static final String TYPE = "PrivateSetGroupServiceMBean";


	/**
         * This manages the specified servers, as specified
	 * by the given server parameter key, and manifests
	 * the group object.
	 * @param serverParameterKey the key used to obtain
	 * the servers to be managed
         * @return boolean indicating if successfully or not
         * @throws SetGroupException Thrown to indicate that an error has occurred.
         */
	public boolean manageServers(
		String serverParameterKey)
        	throws SetGroupException;

}
