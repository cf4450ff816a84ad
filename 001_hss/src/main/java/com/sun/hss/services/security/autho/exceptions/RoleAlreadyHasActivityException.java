/*
 * Checked exception that holds a message and, optionally, a role name and an activity name, which
 * are exposed through their own getters and through getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class RoleAlreadyHasActivityException extends N1GCSecurityException {

    private String theArgument = null;
    private String role = null;
    private String activity = null;

    static final String sccs_id = "@(#)InvalidArgumentException.java 1.0   06/06/04 SMI";

    public RoleAlreadyHasActivityException(String theMessage) {
        super(theMessage);
    }

    /**
     * The array needs at least two entries, the role at index 0 and the activity at index 1, or
     * indexing throws; getArgument then returns the activity, so {"admin","deploy"} gives
     * "deploy".
     */
    public RoleAlreadyHasActivityException(String theMessage, String[] theArguments) {
        super(theMessage);
        role = theArguments[0];
        activity = theArguments[1];
        theArgument = theArguments[1];
    }

    public String getArgument() {
        return theArgument;
    }

    public String getRoleName() {
        return role;
    }

    public String getActivityName() {
        return activity;
    }
}
