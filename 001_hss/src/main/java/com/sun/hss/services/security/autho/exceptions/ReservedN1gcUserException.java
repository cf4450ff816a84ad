/*
 * Checked exception that pairs a message with an optional argument string returned unchanged by
 * getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class ReservedN1gcUserException extends N1GCSecurityException {

    /**
     * Null after the message-only constructor; holds the second constructor argument otherwise.
     */
    private String theArgument = null;
    static final String sccs_id = "@(#)ReservedN1gcUserException.java 1.0   06/06/04 SMI";

    public ReservedN1gcUserException(String theMessage) {
        super(theMessage);
    }

    public ReservedN1gcUserException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
