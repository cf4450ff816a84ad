/*
 * Checked exception that pairs a message with an optional argument string, which getArgument
 * returns as given.
 */
package com.sun.hss.services.security.autho.exceptions;

public class InvalidArgumentException extends N1GCSecurityException {

    /**
     * Null after the message-only constructor; holds whatever string the two-argument constructor
     * received.
     */
    private String theArgument = null;

    static final String sccs_id = "@(#)InvalidArgumentException.java 1.0   06/06/04 SMI";

    public InvalidArgumentException(String theMessage) {
        super(theMessage);
    }

    public InvalidArgumentException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
