package com.sun.hss.services.job;

/**
 * An exception thrown if the <I>Job</I> specified is in an invalid state for
 * the operation requested.
 */
public class IllegalJobStateException extends JobServiceException {

	protected static final String sccs_id = "@(#)IllegalJobStateException.java 1.7  05/06/24 SMI";

	/**
	 * Job state - the job is running.
	 */
	public static final int RUNNING = 0;

	/**
	 * Job state - the job is not running.
	 */
	public static final int NOT_RUNNING = 1;

	/**
	 * Failure type - the job couldn't be deleted.
	 */
	public static final int CANT_DELETE = 0;

	/**
	 * Failure type - the job couldn't be stopped.
	 */
	public static final int CANT_STOP = 1;

	/**
	 * Failure type - the job couldn't be found.
	 */
	public static final int CANT_FIND = 2;

	// backing store
	private int failureType = -1;

	// backing store
	private int jobState = -1;

	/**
	 * Constructor.
	 * 
	 * @param String
	 *            arg
	 * @param int failureType
	 * @param int jobState
	 */
	public IllegalJobStateException(String arg, int failureType, int jobState) {
		// Both values are kept as given. The two number sets overlap (0 and 1 mean
		// CANT_DELETE/CANT_STOP here and RUNNING/NOT_RUNNING for the state), so read each only
		// through its own getter.
		super(arg);
		this.failureType = failureType;
		this.jobState = jobState;
	}

	/**
	 * Obtains the reason the attempt failed.
	 * 
	 * @return int the failure type
	 */
	public int getFailureType() {
		return failureType;
	}

	/**
	 * Obtains the state of the job.
	 * 
	 * @return int the job state
	 */
	public int getJobState() {
		return jobState;
	}

}
