package com.sun.hss.services.security.autho.file;

import com.sun.hss.services.security.autho.Activity;
import com.sun.hss.services.security.autho.Role;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

// ==========================================================================
/**
 * A role identified by its name, with short and long descriptions and
 * the set of activities assigned to it.
 */
public class HssRole implements Serializable, Role {

    /**
     * The unique name of the role.
     */
    private final String                 myName;

    /**
     * The short description text associated with this role.
     */
    private String                       myShortDesc   = null;

    /**
     * The long description text associated with this role.
     */
    private String                       myLongDesc    = null;

    /**
     * The unique set of activities for this role.
     */
    private final HashMap                myActivities  = new HashMap();

    /**
     * This is set by the Source Code Control System. It should not be altered.
     */
    static final String                  sccs_id       = "@(#)HssRole.java 1.0   06/06/04 ACME";

    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Role} given its name.
     * @param theName unique name of this role.
     */
    public HssRole(String theName) {
        // Delegates with "" for both descriptions.
        this(theName, "", "");
    } // constructor

    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Role} with the short description and
     * long description.
     * @param theName  unique name of this role.
     * @param theShortDesc  short description for this role.
     * @param theLongDesc  long description for this role.
     */
    public HssRole(String theName, String theShortDesc, String theLongDesc) {
        // No null substitution here, unlike HssActivity. The properties writer calls length() on
        // both descriptions, so a caller must pass non-null text for a role that will be written
        // out.
        myName        = theName;
        myShortDesc   = theShortDesc;
        myLongDesc    = theLongDesc;
    } // constructor

    // ----------------------------------------------------------------------
    /**
     * Returns this role's name.
     */
    public String getName() {
        return myName;
    } // getName

    // ----------------------------------------------------------------------
    /**
     * Sets the short description for this role.
     * @param theShortDesc the short description for this role.
     */
    public void setShortDesc(String theShortDesc) {
        myShortDesc =  theShortDesc;
    } // setShortDesc


    // ----------------------------------------------------------------------
    /**
     * Returns this role's short description.
     */
    public String getShortDesc() {
        return myShortDesc;
    } // getShortDesc

    // ----------------------------------------------------------------------
    /**
     * Sets the long description for this role.
     * @param theLongDesc the long description for this role.
     */
    public void setLongDesc(String theLongDesc) {
        myLongDesc  = theLongDesc;
    } // setLongDesc


    // ----------------------------------------------------------------------
    /**
     * Returns this role's long description.
     */
    public String getLongDesc() {
        return myLongDesc;
    } // getLongDesc

    // ----------------------------------------------------------------------
    /**
     * Add an activity to this role, keyed by the activity's name.
     * @param theActivity the activity object to be added.
     */
    public void addHssActivity(Activity theActivity) {
       // Keyed by the activity's name at the time it is added. A later activity with the same name
       // replaces the earlier one. theActivity must be non-null, because getName() is called on
       // it.
       myActivities.put(theActivity.getName(), theActivity);
    } // addHssActivity


    // ----------------------------------------------------------------------
    /**
     * Returns an array of activity names for the
     *  assignable activities of this role.
     * @return String[]  an array of activity names of the activities of this role,
     *                   if there are no actitivities for this role,
     *                   then the returned array will have length zero
     */
    public String[] getHssActivities() {
      // Names are read from the stored objects rather than from the map keys. For HssActivity the
      // name is final, so the two always agree.
      String[] activityNames = new String[myActivities.size()];
      Iterator activities = myActivities.values().iterator();
      int i = 0;

      while (activities.hasNext()) {
          activityNames[i] = ((Activity) activities.next()).getName();
          i++;
      } // while

      return activityNames;
    } // getHssActivities

  // ----------------------------------------------------------------------
    /**
     * Returns an array of Activity objects for the
     * assignable activities of this role.
     * @return Activity[]  an array of the activities of this role,
     *                   if there are no actitivities for this role,
     *                   then the returned array will have length zero
     */
    public Activity[] getHssActivitiesObjects() {
      // Returns the stored Activity instances themselves, so changes made through them affect this
      // role and every other role holding the same object.
      Activity[] activities = new Activity[myActivities.size()];
      Iterator activities_itr = myActivities.values().iterator();
      int i = 0;

      while (activities_itr.hasNext()) {
          activities[i] = (Activity) activities_itr.next();
          i++;
      } // while

      return activities;
    } // getHssActivitiesObjects

      // ----------------------------------------------------------------------
    /**
     * Returns true if the role has assigned activities.
     */
    public boolean hasHssActivities() {
        return (myActivities.size() > 0);
    } // hasHssActivities


    // ----------------------------------------------------------------------
    /**
     * Returns true if this role has the named activity.
     * @param theActivityName the name of the Activity of interest.
     */
    public boolean hasHssActivity(String theActivityName) {
        // Looks up by the name key under which the activity was added.
        return (myActivities.get(theActivityName) != null);
    } // hasHssActivity

    // ----------------------------------------------------------------------
    /**
     * Removes the named activity from this role.
     * @param theActivityName the name of the Activity to be removed.
     */
    public void removeHssActivity(String theActivityName) {
        myActivities.remove(theActivityName);
    } // removeHssActivity



    // ----------------------------------------------------------------------
    /**
     * Returns a {@code String} representation of this role. Primarily
     * intended for debugging.
     * @return String a string representation of this role.
     */
    public String toString() {
      // Example output: "admin: view edit". Descriptions are left out, and activity names come in
      // map iteration order.
      StringBuffer            buffer     = new StringBuffer();
      Iterator                activities = null;
      int                     i          = 0;

      buffer.append(myName);
      buffer.append(":");
      activities = myActivities.values().iterator();
      while (activities.hasNext()) {
          buffer.append(" ");
          buffer.append(((Activity) activities.next()).getName());
          i++;
      } // while

      return buffer.toString();
    } // toString

}
