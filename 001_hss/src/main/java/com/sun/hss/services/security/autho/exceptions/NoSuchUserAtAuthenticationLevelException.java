/*
 * Checked exception that holds a message and, when the two-argument constructor is used, one
 * argument string returned by getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class NoSuchUserAtAuthenticationLevelException extends N1GCSecurityException {

    /**
     * Null after the message-only constructor; otherwise holds the string passed as the second
     * argument.
     */
    private String theArgument = null;
    static final String sccs_id = "@(#)NoSuchUserAtAuthenticationLevelException.java 1.0   06/06/04 SMI";

    public NoSuchUserAtAuthenticationLevelException(String theMessage) {
        super(theMessage);
    }

    public NoSuchUserAtAuthenticationLevelException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
