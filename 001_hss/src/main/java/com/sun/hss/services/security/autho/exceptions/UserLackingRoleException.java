/*
 * Checked exception that always carries a user name and a role name, exposed as public final
 * fields.
 */
package com.sun.hss.services.security.autho.exceptions;

public class UserLackingRoleException extends N1GCSecurityException {

    private String theArgument = null;
    public final String userName;
    public final String roleName;
    static final String sccs_id = "@(#)UserLackingRoleException.java 1.0   06/06/04 SMI";

    public UserLackingRoleException(String theMessage, String theUserName, String theRoleName) {
        super(theMessage);
        userName = theUserName;
        roleName = theRoleName;
        // getArgument reports the user name, the same value as the userName field.
        theArgument = theUserName;
    }

    public String getArgument() {
        return theArgument;
    }
}
