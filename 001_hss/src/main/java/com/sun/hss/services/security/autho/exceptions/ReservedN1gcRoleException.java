/*
 * Checked exception that holds a message and an optional argument string, which callers read back
 * through getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class ReservedN1gcRoleException extends N1GCSecurityException {

    /**
     * Remains null unless the two-argument constructor supplies it.
     */
    private String theArgument = null;
    static final String sccs_id = "@(#)ReservedN1gcRoleException.java 1.0   06/06/04 SMI";

    public ReservedN1gcRoleException(String theMessage) {
        super(theMessage);
    }

    public ReservedN1gcRoleException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
