package com.sun.hss.services.svrmgmt.impl;

import com.sun.hss.services.svrmgmt.api.SvrMgmtException;

/**
 * PrivateSvrMgmtServiceMBean Interface
 */

public interface PrivateSvrMgmtServiceMBean {

    /**
     * TYPE is the interface's simple name. Every method takes the parameter key rather than server
     * names; the executors pass the PARM_KEY plan variable value through unchanged. For the
     * boolean methods, true means success. PowerOnExecutor and PowerOffExecutor turn false into a
     * WARN-level ExecutionException and any throw into a failure. netbootServer returns nothing,
     * so its failure can show only as a SvrMgmtException.
     */
    public static final String TYPE = "PrivateSvrMgmtServiceMBean";

    /**
     * This resets the specified servers, as specified by the given server
     * parameter key
     * 
     * @param serverParameterKey
     *            the key used to obtain the servers to be reset
     * @return boolean indicating if successfully or not
     * @throws SvrMgmtException
     *             Thrown to indicate that an error has occurred.
     */
    public boolean resetServer(String serverParameterKey) throws SvrMgmtException;


    /**
     * This power offs the specified servers, as specified by the given server
     * parameter key
     * 
     * @param serverParameterKey
     *            the key used to obtain the servers to be power off
     * @return boolean indicating if successfully or not
     * @throws SvrMgmtException
     *             Thrown to indicate that an error has occurred.
     */
  
	public boolean powerOffServer(String serverParameterKey)
			throws SvrMgmtException;

    /**
     * This power ons the specified servers, as specified by the given server
     * parameter key
     * 
     * @param serverParameterKey
     *            the key used to obtain the servers to be power on
     * @return boolean indicating if successfully or not
     * @throws SvrMgmtException
     *             Thrown to indicate that an error has occurred.
     */

	public boolean powerOnServer(String serverParameterKey)
			throws SvrMgmtException;
 

    /**
     * This NetBoots the specified servers, as specified by the given server
     * parameter key
     * 
     * @param serverParameterKey
     *            the key used to obtain the servers to be netbooted
     * @throws SvrMgmtException
     *             Thrown to indicate that an error has occurred.
     */


	public void netbootServer(String serverParameterKey)
			throws SvrMgmtException;
	
    /**
     * This refreshes the specified servers, as specified
     * by the given server parameter key.
     * 
     * @param serverParameterKey
     *            the key used to obtain the servers to be refreshed 
     * @return boolean indicating if successfully or not
     * @throws SvrMgmtException
     *             Thrown to indicate that an error has occurred.
     */

	public boolean refreshServer(String serverParameterKey)
			throws SvrMgmtException;

}
