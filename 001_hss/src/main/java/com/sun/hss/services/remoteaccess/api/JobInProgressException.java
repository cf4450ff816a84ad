package com.sun.hss.services.remoteaccess.api;

/**
*Indicates that a job is currently assign to the server and can't
*service the request.
*/
public class JobInProgressException extends RemoteCmdException {

	static final String  sccs_id="@(#)JobInProgressException.java 1.2    05/01/12 SMI";

	public JobInProgressException(String theMessage, String theArg) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArg});
	}
	/**Create the exception for a job already in progress*/
	public static JobInProgressException createJobInProgressError(String theArg) {
		// The fixed message asks the user to cancel or wait. The argument is carried unchanged.
		return new JobInProgressException("Another job is in progress on the server.  Please either cancel the job or wait till the job is complete." ,theArg);
	}
}
