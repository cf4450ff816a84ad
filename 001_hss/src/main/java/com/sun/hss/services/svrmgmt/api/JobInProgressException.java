package com.sun.hss.services.svrmgmt.api;

/**
 * Job In Progress Exception thrown when another job is in progress
 * on the server.
 */
public class JobInProgressException extends SvrMgmtException {

   
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public JobInProgressException(final String theMessage, String theArg) {
        // theArg becomes the value getArgument returns.
        super(theMessage, theArg);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static JobInProgressException createJobInProgressError(
            final String theArg) {
        // The message is fixed English text. Only theArg varies, so callers cannot supply their
        // own message here.
        return new JobInProgressException(
            "Another job is in progress on the server.  Please either cancel the job or wait till the job is complete.", theArg);
    }

}
