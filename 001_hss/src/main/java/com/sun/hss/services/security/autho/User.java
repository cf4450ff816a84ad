/*
 * Describes a user by ID and name with its roles, a default role that can be set, and a test for
 * holding a given role.
 */
package com.sun.hss.services.security.autho;

public interface User {

    static final String sccs_id = "@(#)User.java 1.0   06/06/04 SMI";

    String getID();

    String getName();

    String[] getHssRoles();

    String toString();

    void setDefaultRole(String role);

    String getDefaultRole();

    boolean hasHssRole(String role);
}
