package com.sun.hss.services.job;

/**
 * An exception thrown when the <I>Job</I> cannot be deleted.
 * 
 */
public class JobDeletionException extends JobServiceException {

	protected static final String sccs_id = "@(#)JobDeletionException.java 1.5  05/05/25 SMI";

	/**
	 * The cause is kept. arg is the task id being deleted, and may be null.
	 */
	public JobDeletionException(Throwable t, String arg) {
		super(t, arg);
	}

	public JobDeletionException(String arg) {
		super(arg);
	}
}
