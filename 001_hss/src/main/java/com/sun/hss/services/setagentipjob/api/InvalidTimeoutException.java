/*
 * Exception holding a message and one argument string, kept as a one-element array for
 * getArguments; no cause is attached.
 */
package com.sun.hss.services.setagentipjob.api;

public class InvalidTimeoutException extends SetAgentIPJobCmdException {

    protected final static String sccs_id = "@(#)InvalidTimeoutException.java 1.0  05/01/12 SMI"; 

    public InvalidTimeoutException(String theMessage, String theArgument) {
        super(theMessage, new String[] {theArgument});
    }

    /**
     * Factory that fixes the message text and stores theName as the only argument.
     */
    public static InvalidTimeoutException createInvalidTimeoutError(String theName) {
        return new InvalidTimeoutException("The specified timeout value was invalid.", theName);
    }
}
