package com.sun.hss.services.security.autho.file;

import java.io.Serializable;
import java.util.HashMap;

// ==========================================================================
/**
 * <p>
 * The <code>AuthorizationInfo</code> class encapsulates authorization
 * information. This information includes users roles and activities.
 * </p>
 *
 */
public class AuthorizationsInfo implements Serializable {

    /**
     * The map of users in the security database.
     */
    private final HashMap            myUsers;

    /**
     * The map of roles in the security database.
     */
    private final HashMap            myRoles;

    /**
     * The map of activities in the security database.
     */
    private final HashMap            myActivities;

    /**
     * This is set by the Source Code Control System. It should not be altered.
     */
    static final String     sccs_id = "@(#)AuthorizationsInfo.java 1.0   06/06/04 ACME";

    // ----------------------------------------------------------------------
    /**
     * Construtor for use when creating from scrath.
     */
    public AuthorizationsInfo() {
        // Each map starts empty, so the getters never return null for an instance built from
        // scratch.
        myUsers      = new HashMap();
        myRoles      = new HashMap();
        myActivities = new HashMap();
    } // constructor

    // ----------------------------------------------------------------------
    public AuthorizationsInfo(HashMap theUsers, HashMap theRoles,
            HashMap theActivites) {
        // A null argument is replaced by a new empty map, so every getter returns a non-null map.
        // A non-null map is kept as given rather than copied, so later changes the caller makes to
        // it show up here, and the reverse.
        myUsers      = (theUsers      != null ? theUsers      : new HashMap());
        myRoles      = (theRoles      != null ? theRoles      : new HashMap());
        myActivities = (theActivites  != null ? theActivites  : new HashMap());
    } // constructor

    // ----------------------------------------------------------------------
    /**
     * Returns the HashMap of users in the security database. This method
     * returns the internal HashMap, so operations on this map will
     * directly impact this class's internal state.
     * @return Map the HashMap of users in the security database.
     */
    public HashMap getUsers() {
        return myUsers;
    } // getUsers

    // ----------------------------------------------------------------------
    /**
     * Returns the HashMap of roles in the security database. This method
     * returns the internal HashMap, so operations on this map will
     * directly impact this class's internal state.
     * @return Map the HashMap of roles in the security database.
     */
    public HashMap getRoles() {
        return myRoles;
    } // getRoles

    // ----------------------------------------------------------------------
    /**
     * Returns the HashMap of activities in the security database. This method
     * returns the internal HashMap, so operations on this map will
     * directly impact this class's internal state.
     * @return Map the HashMap of activitrs in the security database.
     */
    public HashMap getActivities() {
        return myActivities;
    } // getActivities

} // class
