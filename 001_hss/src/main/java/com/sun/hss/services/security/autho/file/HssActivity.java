package com.sun.hss.services.security.autho.file;

import com.sun.hss.services.security.autho.Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

// ==========================================================================
/**
 * <p>
 * The <code>Activity</code> class represents an activity as defined by the
 * <em>hss services security autho</em> subsystem.
 * An activity is identified by its name and consists of a default task,
 * short and long descriptions, and the sets of resources and actions
 * to be authorized. Activities are assigned to roles.
 * </p>
 *
 */
public class HssActivity implements Serializable, Activity {

    /**
     * The unique name of the assignable activity.
     */
    private final String                 myName;

    /**
     * The default task of this activity.
     */
    private String                       myDefaultTask;

    /**
     * The short description text associated with this assignable activity.
     */
    private String                       myShortDesc;

    /**
     * The long description text associated with this assignable activity.
     */
    private String                       myLongDesc;

    /**
     * The unique resources to be authorized.
     */
    private final HashMap                myResources   = new HashMap();

    /**
     * The unique actions to be authorized.
     */
    private final HashMap                myActions     = new HashMap();

    /**
     * This is set by the Source Code Control System. It should not be altered.
     */
    static final String                  sccs_id       = "@(#)HssActivity.java 1.0   06/06/04 ACME";

    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Activity} given its name.
     * @param theName unique name of this activity.
     */
    public HssActivity(String theName) {
        // Delegates with empty strings, so a name-only activity has "" rather than null for its
        // default task and both descriptions.
        this(theName, "", "", "");
    } // constructor


    // ----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Activity} with the default task,
     * short description, and long description.
     * @param theName unique name of this activity.
     * @param theDefaultTask default task for this activity.
     * @param theShortDesc short description for this activity.
     * @param theLongDesc long description for this activity.
     */
    public HssActivity(String theName, String theDefaultTask, String theShortDesc, String theLongDesc) {
        // Null arguments become "", so right after construction every text field is non-null. The
        // properties writer calls length() on the default task and both descriptions, so it relies
        // on this. The setters below do no such substitution.
        myName        = (theName        != null ? theName        : "");
        myDefaultTask = (theDefaultTask != null ? theDefaultTask : "");
        myShortDesc   = (theShortDesc   != null ? theShortDesc   : "");
        myLongDesc    = (theLongDesc    != null ? theLongDesc    : "");
    } // constructor


    // ----------------------------------------------------------------------
    /**
     * Returns this activity's name.
     */
    public String getName() {
        return myName;
    } // getName

    // ----------------------------------------------------------------------
    /**
     * Return the default task for this activity.
     * @return the default task.
     */
    public String getDefaultTask() {
        return myDefaultTask;
    } // getDefaultTask

    // ----------------------------------------------------------------------
    /**
     * Set the default task for this activity.
     * @param theDefaultTask defaultTask for this activity.
     */
    public void setDefaultTask(String theDefaultTask) {
        // Unlike the constructor, a null argument is stored as null.
        myDefaultTask = theDefaultTask;
    } // setDefaultTask


    // ----------------------------------------------------------------------
    /**
     * Sets the short description for this activity.
     * @param theShortDesc the short description for this activity.
     */
    public void setShortDesc(String theShortDesc) {
        myShortDesc  = theShortDesc;
    } // setShortDesc


    // ----------------------------------------------------------------------
    /**
     * Returns this activity's short description.
     */
    public String getShortDesc() {
        return myShortDesc;
    } // getShortDesc

    // ----------------------------------------------------------------------
    /**
     * Sets the long description for this activity.
     * @param theLongDesc the long description for this activity.
     */
    public void setLongDesc(String theLongDesc) {
        myLongDesc  = theLongDesc;
    } // setLongDesc


    // ----------------------------------------------------------------------
    /**
     * Returns this activity's long description.
     */
    public String getLongDesc() {
        return myLongDesc;
    } // getLongDesc

    // ----------------------------------------------------------------------
    /**
     * Add a resource to this activity.
     * @param theResource the resource name to be added.
     */
    public void addHssResource(String theResource) {
       // The name is both key and value, so the map acts as a set. Adding the same resource twice
       // keeps one entry. A null name is accepted, because HashMap allows a null key.
       myResources.put(theResource, theResource);
    } // addHssResource


    // ----------------------------------------------------------------------
    /**
     * Returns an array of resource names for the
     * assignable resources of this activity.
     * @return String[]  an array of resource names of the resources of this activity,
     *                   if there are no resources for this activity,
     *                   then the returned array will have length zero
     */
    public String[] getResources() {
      // The array is sized from the map before iterating, so it holds exactly one slot per
      // resource. Its order follows HashMap iteration, not the order of insertion.
      String[] resourceNames = new String[myResources.size()];
      Iterator resources     = myResources.values().iterator();
      int                  i = 0;

      while (resources.hasNext()) {
          resourceNames[i] = (String) resources.next();
                               i++;
      } // while

      return resourceNames;
    } // getResources


    // ----------------------------------------------------------------------
    /**
     * Returns true if the activity has assigned resources.
     */
    public boolean hasHssResources() {
        return (myResources.size() > 0);
    } // hasHssResources


    // ----------------------------------------------------------------------
    /**
     * Returns true if the activity has the named resource.
     */
    public boolean hasHssResource(String theResourceName) {
        // Because each value equals its key, a null result means the resource is absent. A null
        // name is the exception: it is stored with a null value, so this also returns false for
        // it.
        return (myResources.get(theResourceName) != null);
    } // hasHssResource

    // ----------------------------------------------------------------------
    /**
     * Removes the named resource from this activity.
     */
    public void removeHssResource(String theResourceName) {
        myResources.remove(theResourceName);
    } // removeHssResource

    // ----------------------------------------------------------------------
    /**
     * Add an action to this activity.
     * @param theAction the action name to be added.
     */
    public void addHssAction(String theAction) {
       // Same set behaviour as resources: the name is both key and value, so duplicates collapse
       // into one entry.
       myActions.put(theAction, theAction);
    } // addHssAction

    // ----------------------------------------------------------------------
    /**
     * Returns an array of actions names for the
     * assignable actions of this activity.
     * @return String[]  an array of action names of the actions of this activity,
     *                   if there are no actions for this activity,
     *                   then the returned array will have length zero
     */
    public String[] getActions() {
      // One slot per action, in HashMap iteration order. Returns an empty array, never null, when
      // there are no actions.
      String[] actionNames = new String[myActions.size()];
      Iterator actions     = myActions.values().iterator();
      int                  i = 0;

      while (actions.hasNext()) {
          actionNames[i] = (String) actions.next();
          i++;
      } // while

      return actionNames;
    } // getActions

    // ----------------------------------------------------------------------
    /**
     * Returns true if the activity has assigned actions.
     */
    public boolean hasHssActions() {
        return (myActions.size() > 0);
    } // hasHssActions


    // ----------------------------------------------------------------------
    /**
     * Returns true if this activity has the named action.
     */
    public boolean hasHssAction(String theActionName) {
        return (myActions.get(theActionName) != null);
    } // hasHssAction

    // ----------------------------------------------------------------------
    /**
     * Removes the named action from this activity.
     */
    public void removeHssAction(String theActionName) {
        myActions.remove(theActionName);
    } // removeHssAction


    // ----------------------------------------------------------------------
    /**
     * Returns a {@code String} representation of this activity. Primarily
     * intended for debugging.
     * @return String a string representation of this activity.
     */
    public String toString() {
      // Example output: "backup: defaultTask="t", shortDesc="s", longDesc="l":RESOURCES: r1
      // r2:ACTIONS: a1". Resources and actions appear in map iteration order.
      StringBuffer            buffer     = new StringBuffer();
      Iterator                resources  = null;
      Iterator                actions    = null;
      int                     i          = 0;

      buffer.append(myName);
      buffer.append(":");
      buffer.append(" defaultTask=" + "\"" + myDefaultTask + "\"" + ",");
      buffer.append(" shortDesc=" + "\"" + myShortDesc + "\"" + ",");
      buffer.append(" longDesc=" + "\"" + myLongDesc + "\"");
      buffer.append(":RESOURCES:");

      resources = myResources.values().iterator();
      while (resources.hasNext()) {
          buffer.append(" ");
          buffer.append((String) resources.next());
          i++;
      } // while

      buffer.append(":ACTIONS:");

      actions = myActions.values().iterator();
      i       = 0;
      while (actions.hasNext()) {
          buffer.append(" ");
          buffer.append((String) actions.next());
          i++;
      } // while

      return buffer.toString();

    } // toString

} // class HssActivity
