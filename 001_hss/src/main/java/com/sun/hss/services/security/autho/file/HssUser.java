package com.sun.hss.services.security.autho.file;

import com.sun.hss.services.security.autho.Role;
import com.sun.hss.services.security.autho.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

// ==========================================================================
/**
 * <p>
 * The <code>User</code> class represents a user as defined by the
 * hss administrator interface. A User is made up of HSS roles, one of
 * which is its default role.
 * Each User is identified by a userID that is unique in the system.
 * </p>
 *
 */
public class HssUser implements Serializable, User {

    /**
     * The unique userID of the user.
     */
    private final String                 myID;

    /**
     * A descriptive name of the user.
     */
    private String                       myName        = null;

    /**
     * The unique set of roles for this user.
     */
    private final HashMap                myRoles       = new HashMap();
    
        /**
     * Default Role for user.
     */
    private String                       myDefaultRole       = "";

    /**
     * This is set by the Source Code Control system. It should not be altered.
     */
    static final String                  sccs_id       = "@(#)HssUser.java 1.0   06/06/04 ACME";

    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code User} given its id.
     * @param theID unique id of this user.
     */
    public HssUser(String theID) {
        // Delegates with "" as the name.
        this(theID, "");
    } // constructor

    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code User} with the user ID,
     * and name.
     * @param theID unique id of this user.
     * @param theName optional name for this user.
     */
    public HssUser(String theID, String theName) {
        // The id and name are stored as given, with no null substitution.
        myID          = theID;
        myName        = theName;
    } // constructor

    // ----------------------------------------------------------------------
    /**
     * Returns this user's ID.
     */
    public String getID() {
        return myID;
    } // getID


    // ----------------------------------------------------------------------
    /**
     * Sets the name for this user.
     * @param theName a name to be set for this user.
     */
    public void setName(String theName) {
        myName =  theName;
    } // setName

    // ----------------------------------------------------------------------
    /**
     * Returns this user's name.
     */
    public String getName() {
        return myName;
    } // getName
    
    // ---------------------------------------------------------------------- 
    /**
     * Sets the default Role for the user.
     * @param theRoleName a roleName to be set as default for this user.
     * the role must already be added to the user as an assignable role.
     */     
    public void setDefaultRole(String theRoleName) {
        // The role is not checked against the assigned roles here. getDefaultRole returns whatever
        // was set, even a role this user does not hold.
        myDefaultRole =  theRoleName;
    } // setDefaultRole
    
     // ----------------------------------------------------------------------
    /**
     * Returns the default Role for this user.
     * If a particular role has not been selected as default, then by default,
     * the first role in the list of assignable Roles as seen by getHssRoles is used
     * and returned.
     */
    public String getDefaultRole() {
	// Lazy default: when no default is set, the first entry of getHssRoles is stored and then
	// kept. That means this getter can change state, and later role changes do not move the
	// default once it is chosen. "First" means first in HashMap iteration order, not the first
	// role added.
	if (myDefaultRole == null ||
            myDefaultRole.equals("")) {
	    String[] roles = getHssRoles();
	    // getHssRoles never returns null. With no roles the default stays "", so the choice is
	    // retried on the next call.
	    if (roles == null || 
                roles.length == 0 || 
                "".equals(roles[0])) {
                
                myDefaultRole = "";
            } else {
                myDefaultRole = roles[0];
	    }
	} // if, default Role has not yet been set
	return myDefaultRole;
    } // getDefaultRole();
    
    // ----------------------------------------------------------------------
    /**
     * Add a role to this user, keyed by the role's name.
     * @param theRole the role object to be added.
     */
    public void addHssRole(Role theRole) {
       // Keyed by the role's name, so a later role with the same name replaces the earlier one.
       // theRole must be non-null.
       myRoles.put(theRole.getName(), theRole);
    } // addHssRole


    // ----------------------------------------------------------------------
    /**
     * Returns an array of role names for the assignable roles of this user.
     * @return String[] an array of role names of the roles this user,
     *         if there are no roles for this user, then the returned array
     *         will have length zero
     */
    public String[] getHssRoles() {
      // Names come from the stored Role objects. The array is empty, never null, when there are no
      // roles.
      String[] roleNames = new String[myRoles.size()];
      Iterator roles = myRoles.values().iterator();
      int i = 0;

      while (roles.hasNext()) {
          roleNames[i] = ((Role) roles.next()).getName();
          i++;
      } // while

      return roleNames;
    } // getHssRoles


    // ----------------------------------------------------------------------
    /**
     * Returns true if the user has assigned roles.
     */
    public boolean hasHssRoles() {
        return (myRoles.size() > 0);
    } // hasHssRoles


    // ----------------------------------------------------------------------
    /**
     * Returns true if the user has the named role.
     * @param theRoleName the name of the role of interest.
     */
    public boolean hasHssRole(String theRoleName) {
        return (myRoles.get(theRoleName) != null);
    } // hasHssRole

    // ----------------------------------------------------------------------
    /**
     * Returns true if the user has assigned activities (i.e. is part of any assigned roles).
     */
    public boolean hasHssActivities() {
      int i = 0;
      // Each stored role is cast to HssRole, so any other Role implementation added through
      // addHssRole makes this throw ClassCastException.
      for (Iterator roles = myRoles.values().iterator(); roles.hasNext(); i++) {
        if ( ((HssRole) roles.next()).hasHssActivities() ) {
          return true;
        }
      }
      return false;
    } // hasHssActivities

    // ----------------------------------------------------------------------
    /**
     * Returns true if the user has the named activity assigned to it (i.e. is part of the named activity).
     * @param theActivityName the name of the activity of interest.
     */
    public boolean hasHssActivity(String theActivityName) {
      // Null or empty names return false before any role is scanned.
      if (theActivityName == null || theActivityName.length() <= 0) {
	return false;
      }
      int i = 0;
      for (Iterator roles = myRoles.values().iterator(); roles
	     .hasNext(); i++) {
	// True as soon as any assigned role holds the activity. This needs the same HssRole cast as
	// hasHssActivities.
	if (((HssRole) roles.next()).hasHssActivity(theActivityName)) {
	  return true;
	}
      }
      return false;
    } // hasHssActivity

    // ----------------------------------------------------------------------
    /**
     * Removes the named role from this user.
     * @param theRoleName the name of the role to be removed.
     */
    public void removeHssRole(String theRoleName) {
        // The default role is left unchanged even when it names the role being removed.
        myRoles.remove(theRoleName);
    } // removeHssRole



    // ----------------------------------------------------------------------
    /**
     * Returns a {@code String} representation of this user. Primarily
     * intended for debugging.
     * @return String a string representation of this user.
     */
    public String toString() {
      // Example output: "jdoe: admin ops". Only the id and role names are shown.
      StringBuffer            buffer     = new StringBuffer();
      Iterator                roles      = null;
      int                     i          = 0;

      buffer.append(myID);
      buffer.append(":");

      roles = myRoles.values().iterator();
      while (roles.hasNext()) {
          buffer.append(" ");
          buffer.append(((Role) roles.next()).getName());
          i++;
      } // while

      return buffer.toString();

    } // toString

} // class HssUser
