/*
 * Checked exception that holds a message and, optionally, one argument string that callers read
 * back through getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class ActivityInUseException extends N1GCSecurityException {

    /**
     * Stays null when the one-argument constructor is used.
     */
    private String theArgument = null;

    static final String sccs_id = "@(#)ActivityInUseException.java 1.0   06/06/04 SMI";

    public ActivityInUseException(String theMessage) {
        super(theMessage);
    }

    public ActivityInUseException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
