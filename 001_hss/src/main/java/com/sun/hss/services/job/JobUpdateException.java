package com.sun.hss.services.job;

/**
 * Due to internal error, JobUpdateException is thrown when an attempt to
 * update a job record failed.
 */
public class JobUpdateException extends JobServiceException {

    protected static final String sccs_id =
	"@(#)JobUpdateException.java 1.4  05/05/25 SMI";

    /**
     * Constructs a JobUpdateException object using a Throwable and
     * String.
     *
     * @param t A Throwable object providing the reason for job update
     * failure
     * @param arg A String providing context information for
     * job record updates
     */
    public JobUpdateException(Throwable t, String arg) {
	// updateJob passes the task id as arg.
	super(t, arg);
    }

    /**
     * Constructs a JobUpdateException object using a String.
     *
     * @param arg Provides context information for the
     * job update failure
     */
    public JobUpdateException(String arg) {
	super(arg);
    }
     
}
