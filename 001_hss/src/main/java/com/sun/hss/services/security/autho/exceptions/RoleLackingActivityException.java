package com.sun.hss.services.security.autho.exceptions;

/**
 * Checked exception that holds a message and, optionally, a role name and an activity name taken
 * from an array, each with its own getter.
 */
public class RoleLackingActivityException extends N1GCSecurityException {

    private String theArgument = null;
    private String role = null;
    private String activity = null;

    static final String sccs_id = "@(#)RoleLackingActivityException.java 1.0   06/06/04 SMI";

    public RoleLackingActivityException(String theMessage) {
        super(theMessage);
    }

    /**
     * The array needs at least two entries, the role at index 0 and the activity at index 1;
     * getArgument returns the role here, so {"admin","deploy"} gives "admin".
     */
    public RoleLackingActivityException(String theMessage, String[] theArguments) {
        super(theMessage);
        theArgument = theArguments[0];
        role = theArguments[0];
        activity = theArguments[1];
    }

    public String getArgument() {
        return theArgument;
    }

    public String getRole() {
        return role;
    }

    public String getActivity() {
        return activity;
    }
}
