/*
 * Exception whose single argument string becomes a one-element array readable through
 * getArguments; it carries no cause.
 */
package com.sun.hss.services.setagentipjob.api;

public class InvalidIPAddressException extends SetAgentIPJobCmdException {

    protected final static String sccs_id = "@(#)InvalidIPAddressException.java 1.0  05/01/12 SMI"; 

    public InvalidIPAddressException(String theMessage, String theArgument) {
        super(theMessage, new String[] {theArgument});
    }

    /**
     * Factory that fixes the message text, so callers pass only the argument.
     */
    public static InvalidIPAddressException createInvalidIPAddressError(String theName) {
        return new InvalidIPAddressException("The specified ip address was invalid.", theName);
    }
}
