/*
 * Exception with a message and one argument string; its factory supplies a fixed message asking
 * the user to cancel or wait.
 */
package com.sun.hss.services.setagentipjob.api;

public class JobInProgressException extends SetAgentIPJobCmdException {

    /**
     * Package-private, unlike the protected sccs_id fields in the sibling exceptions.
     */
    final static String sccs_id = "@(#)JobInProgressException.java 1.0    05/01/12 SMI" ;

    public JobInProgressException(String theMessage, String theArg) {
        super(theMessage, new String[] {theArg});
    }

    public static JobInProgressException createJobInProgressError(String theArg) {
        return new JobInProgressException(
           "Another job is in progress on the server.  Please either cancel the job or wait till the job is complete.", theArg);
    }
}
