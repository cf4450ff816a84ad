/*
 * Exception that always carries a cause, with the offending string stored as the single entry of
 * the arguments array.
 */
package com.sun.hss.services.setagentipjob.api;

public class InvalidVersionException extends SetAgentIPJobCmdException {

    protected final static String sccs_id = "@(#)InvalidVersionException.java 1.0  05/01/12 SMI"; 

    public InvalidVersionException(String theMessage, Throwable theException, String theVersion) {
        super(theMessage, theException, new String[] {theVersion});
    }

    /**
     * The parameter order is swapped relative to the constructor: the version comes first here and
     * the cause second.
     */
    public static InvalidVersionException createInvalidVersionError(String theVersion, Throwable theException) {
        return new InvalidVersionException("The agent version string is invalid", theException, theVersion);
    }
}
