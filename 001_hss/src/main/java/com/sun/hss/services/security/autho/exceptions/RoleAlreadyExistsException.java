/*
 * Checked exception that holds a message and, optionally, one argument string that callers read
 * back through getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class RoleAlreadyExistsException extends N1GCSecurityException {

    /**
     * Stays null when only a message is passed to the constructor.
     */
    private String theArgument = null;
    static final String sccs_id = "@(#)RoleAlreadyExistsException.java 1.0   06/06/04 SMI";

    public RoleAlreadyExistsException(String theMessage) {
        super(theMessage);
    }

    public RoleAlreadyExistsException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
