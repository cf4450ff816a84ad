/*
 * Exception that stores one argument string as a one-element array returned by getArguments; it
 * carries no cause.
 */
package com.sun.hss.services.setagentipjob.api;

public class InvalidKeyException extends SetAgentIPJobCmdException {

    protected final static String sccs_id = "@(#)InvalidKeyException.java 1.0  05/01/12 SMI"; 

    public InvalidKeyException(String theMessage, String theArgument) {
        super(theMessage, new String[] {theArgument});
    }

    /**
     * Factory that fixes the message text; theName becomes the sole argument.
     */
    public static InvalidKeyException createInvalidKeyError(String theName) {
        return new InvalidKeyException("The parameter map key was invalid.", theName);
    }
}
