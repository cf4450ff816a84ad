package com.sun.hss.services.security.autho.exceptions;

public class RoleInUseException extends N1GCSecurityException {

    private String theArgument = null;
    static final String sccs_id = "@(#)RoleInUseException.java 1.0   06/06/04 SMI";

    public RoleInUseException(String theMessage) {
        super(theMessage);
    }

    /**
     * Only this constructor sets theArgument. With the message-only form, getArgument returns
     * null.
     */
    public RoleInUseException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    /**
     * Returns the role name given at construction, or null when only a message was supplied.
     */
    public String getArgument() {
        return theArgument;
    }
}
