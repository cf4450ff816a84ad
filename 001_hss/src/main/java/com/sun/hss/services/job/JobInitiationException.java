package com.sun.hss.services.job;

/**
 * An exception thrown when a <I>Job</I> cannot be submitted.
 * 
 */
public class JobInitiationException extends JobServiceException {

	public static final String sccs_id = "@(#)JobInitiationException.java 1.6  05/05/25 SMI";

	public static final String JOB_SUBMIT_FAIL = "Failed to submit job! ";

	/**
	 * t becomes the cause, and arg stays available from getArgument.
	 */
	public JobInitiationException(Throwable t, String arg) {
		super(t, arg);
	}

	public JobInitiationException(String arg) {
		super(arg);
	}
}
