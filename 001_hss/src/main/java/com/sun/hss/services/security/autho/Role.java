package com.sun.hss.services.security.autho;

public interface Role {

    static final String sccs_id = "@(#)Role.java 1.0   06/06/04 SMI";

    String getName();

    String getShortDesc();

    String getLongDesc();

    /**
     * Activity names granted to this role, as referenced by the manager's activity methods.
     */
    String[] getHssActivities();

    /**
     * Returns a string form of the object. Intended solely for debugging purposes.
     * Format is not guaranteed and may change.
     * @return a string describing the role
     */
    String toString();
}
