package com.sun.hss.services.job;

/**
 * Indicates that an attempt to stop a job was unsuccessful.
 * JobStopException is thrown if the attempt to stop a job was unsuccessful.
 */
public class JobStopException extends JobServiceException {

    protected static final String sccs_id =
	"@(#)JobStopException.java 1.6  05/05/25 SMI";

    /**
     * Fixed message text for a job that has already completed.
     */
    public static final String CANNOT_STOP =
	"Job cannot be stopped, it's already completed.";

    /**
     * Constructs a JobStopException object using the provided String.
     *
     * @param msg A message associated with this JobStopException
     */
    public JobStopException(String msg) {
	super(msg);
    }

    /**
     * Constructs a JobStopException object using the provided
     * Throwable and String.
     *
     * @param t An Exception providing the cause for the JobStopException object
     * @param arg A String providing context for the JobStopException object
     */
    public JobStopException(Throwable t, String arg) {
	// stopJob passes the task id as arg.
	super(t, arg);
    }

}
