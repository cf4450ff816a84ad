package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when a ControlJobRequest is attempted but a deployment is
 * in progress on the server
 */
public class DeployInProgressException extends
		OSDeploymentException {

	/**
	 * Constructor 
	 * @param theMessage Error message
	 */
    public DeployInProgressException(String theMessage, String theArgument) {
        // The server name becomes the argument that getArgument returns.
        super(theMessage, theArgument);
    }

    /**
     * Helper method to create an DeployInProgress error
     * @param theServerName Server on which a job is running
     * @return A DeployInProgressException object
     */
    public static DeployInProgressException createDeployInProgressError(String theServerName) {
        // For "web1" the message reads "A job is running on the server: web1.  Please wait ..."; a
        // null name appears as "null".
        return new DeployInProgressException("A job is running" + 
        		" on the server: " + theServerName +".  Please wait " +
        		"till the job is complete or manually stop the job.", theServerName);
    }
}
