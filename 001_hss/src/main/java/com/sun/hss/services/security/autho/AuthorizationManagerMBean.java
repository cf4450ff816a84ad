package com.sun.hss.services.security.autho;

import com.sun.hss.services.security.autho.exceptions.ActivityInUseException;
import com.sun.hss.services.security.autho.exceptions.ExpansionPackNotEnabledException;
import com.sun.hss.services.security.autho.exceptions.InvalidArgumentException;
import com.sun.hss.services.security.autho.exceptions.NoSuchActivityException;
import com.sun.hss.services.security.autho.exceptions.NoSuchRoleException;
import com.sun.hss.services.security.autho.exceptions.NoSuchUserAtAuthenticationLevelException;
import com.sun.hss.services.security.autho.exceptions.NoSuchUserException;
import com.sun.hss.services.security.autho.exceptions.ReservedN1gcRoleException;
import com.sun.hss.services.security.autho.exceptions.ReservedN1gcUserException;
import com.sun.hss.services.security.autho.exceptions.RoleAlreadyExistsException;
import com.sun.hss.services.security.autho.exceptions.RoleAlreadyHasActivityException;
import com.sun.hss.services.security.autho.exceptions.RoleInUseException;
import com.sun.hss.services.security.autho.exceptions.RoleLackingActivityException;
import com.sun.hss.services.security.autho.exceptions.UserAlreadyExistsException;
import com.sun.hss.services.security.autho.exceptions.UserLackingRoleException;

import java.io.IOException;

public interface AuthorizationManagerMBean {

    /**
     * Interface fields are implicitly public static final. Activity, Role and User each declare
     * sccs_id too, so a class implementing two of these interfaces must qualify sccs_id to refer
     * to it. The constant is also inlined into any class that reads it.
     */
    static final String sccs_id = "@(#)AuthorizationManagerMBean.java 1.0   06/06/04 SMI";

    // START CLI SESSION MANAGEMENT

    /**
     * Returns the role name of the user associated with the current CLI. session.
     *
     * @return  String - The role name of the user associated with the current CLI session, or null if a CLI session
     * is not yet established via a call to <code>AuthorizationMgmtService.login()</code>.
     */
    public String getCLISessionRole();


    /**
     * Returns the role name of the user associated with the referenced CLI session, performing
     * useful work in adherence with the contract of <code>getCLISessionRole</code> interface.
     *
     * @return  String - The role name of the user associated with the current CLI session, or null if a CLI session
     * is not yet established via a call to <code>AuthorizationMgmtService.login()</code>.
     */
    public String fetchCLISessionRole();


    /**
     * Sets the CLI session with the given userRole, provided that the user has indeed been assigned that role
     * and that all of the activities presently associated with the userRole are supported by the server.
     *
     * @param  userRole
     * @throws  NoSuchUserException, NoSuchRoleException, UserLackingRoleException
     */
    public void setCLISessionRole(String userRole)
        throws NoSuchUserException, NoSuchRoleException, UserLackingRoleException;

    /**
     * Will return with no action taken if: (a) userName is not currently logged in via the CLI, or (b) userRole
     * rightly belongs to the user currently logged in via the CLI.  Otherwise,
     * the result will be the same as per setCLISessionRole(String userRole) when done by the current CLI user.
     *
     * @param  userName
     * @param  userRole
     * @throws  NoSuchUserException, NoSuchRoleException, UserLackingRoleException
     */
    public void setCLISessionRole(String userName, String userRole)
        throws NoSuchUserException, NoSuchRoleException, UserLackingRoleException;

    // END CLI SESSION MANAGEMENT
    // START AUTHORIZATION MANAGEMENT


    /**
     * Returns true if the named user is authorized to use the native N1GC Security Management Service.
     * Otherwise false if not authorized, or if the user is not known to the system.
     *
     *@param userName - User name
     *@return boolean
     *@throws NoSuchUserException
     */
    public boolean isAuthorized(String userName)
        throws NoSuchUserException;

    /**
     * Returns true if the named user is authorized to use the native N1GC Security Management Service.
     * Otherwise false if not authorized, or if the user is not known to the system.
     *
     *@param userName - User name
     *@param activity - User activity name
     *@return boolean
     *@throws NoSuchUserException, NoSuchActivityException
     */
    public boolean isAuthorized(String userName, String activity)
        throws NoSuchUserException, NoSuchActivityException;

    /**
     * Returns true if the named role is authorized to use the native N1GC Security Management Service.
     * Otherwise false if not authorized, or if the role does not exist.
     *
     *@param roleName - Role Name
     *@return boolean
     *@throws NoSuchRoleException
     */
    public boolean isAuthorizedRole(String roleName)
        throws NoSuchRoleException;

    // START USER MANAGEMENT

    /**
     * Create a user with zero or more roles.
     *
     *@param userName - User name
     *@param roleName - Role name
     *@throws IOException, UserAlreadyExistsException, NoSuchUserException, SecurityException,
               InvalidArgumentException, NoSuchUserAtAuthenticationLevelException
     */
    public void createUser(String userName, String roleName)
        throws IOException, UserAlreadyExistsException, NoSuchUserException, SecurityException,
               InvalidArgumentException, NoSuchUserAtAuthenticationLevelException;

    /**
     * Remove a role from a user and add a role to a user atomically.
     *
     *@param userName - User name
     *@param oldRoleName - Old Role name
     *@param newRoleName - New Role name
     *@throws IOException, ReservedN1gcUserException, NoSuchRoleException, NoSuchUserException,
               UserLackingRoleException, SecurityException, NoSuchUserAtAuthenticationLevelException
     */
    public void updateUser(String userName, String oldRoleName, String newRoleName)
        throws IOException, ReservedN1gcUserException, NoSuchRoleException, NoSuchUserException,
               UserLackingRoleException, SecurityException, NoSuchUserAtAuthenticationLevelException;

    /**
     * Add a role to a user.
     *
     *@param userName - User name
     *@param roleName - Role name
     *@throws NoSuchRoleException, IOException, ReservedN1gcUserException,
               NoSuchUserException, SecurityException
     */
    public void addRoleToUser(String userName, String roleName)
        throws NoSuchRoleException, IOException, ReservedN1gcUserException, NoSuchUserException, SecurityException;

    /**
     * Return a list of all users known to the N1GC system.
     *
     *@return User[]
     *@throws SecurityException
     */
    public User[] getUsers()
        throws SecurityException;

    /**
     * Return a specific user based on the user name.
     *
     *@param userName - User name
     *@return User
     *@throws NoSuchUserException, NoSuchUserAtAuthenticationLevelException
     */
    public User getUser(String userName)
        throws NoSuchUserException, NoSuchUserAtAuthenticationLevelException;

    /**
     * Using the user name, retrieve the user descriptor from the local authorization service, generally
     * a superset of all Role assignments as obtained from getUser() -- effectively obtained from globally native N1GC.
     *
     * @param userGlobalId
     * @return User
     * @throws NoSuchUserException
     */
    public User retrieveUser(String userGlobalId)
            throws NoSuchUserException;

    /**
     * Return the N1GC assigned user id based on a user name.
     *
     *@param userName - User name
     *@return String
     *@throws NoSuchUserException
     */
    public String getUserID(String userName)
        throws NoSuchUserException;

    /**
     * Remove a role from a user.
     *
     *@param userName - User name
     *@param roleName - Role name
     *@throws IOException, NoSuchUserException, UserLackingRoleException, NoSuchRoleException,
               SecurityException, ReservedN1gcUserException
     */
    public void removeRoleFromUser(String userName, String roleName)
        throws IOException, NoSuchUserException, UserLackingRoleException, NoSuchRoleException,
               SecurityException, ReservedN1gcUserException;

    /**
     * Remove a user. This revokes all roles associated with this user.
     *
     *@param userName - User name
     *@throws IOException, NoSuchRoleException, NoSuchUserException, ReservedN1gcUserException
     */
    public void removeUser(String userName)
        throws IOException, NoSuchRoleException, NoSuchUserException, ReservedN1gcUserException;


    // END USER MANAGEMENT
    // START ROLE MANAGEMENT

    /**
     * Create a role with the given name.
     *
     *@param roleName - Role name
     *@param roleShortDescription - Role short description
     *@param roleLongDescription - Role long description
     *@throws IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException,
               RoleAlreadyExistsException, InvalidArgumentException
     */
    public void createRole(String roleName, String roleShortDescription, String roleLongDescription)
        throws IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException,
               RoleAlreadyExistsException, InvalidArgumentException;

    /**
     * Update a role's short and or long description.
     *
     *@param roleName - role name
     *@param roleShortDescription
     *@param roleLongDescription
     *@throws IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException
     */
    public void updateRole(String roleName, String roleShortDescription, String roleLongDescription)
        throws IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException;

    /**
     * Add a list of activities to a role atomically.
     *
     *@param roleName
     *@param activities
     *@throws NoSuchActivityException, IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException,
               ExpansionPackNotEnabledException, InvalidArgumentException, RoleAlreadyHasActivityException
     */
    public void addActivitiesToRole(String roleName, String[] activities)
        throws NoSuchActivityException, IOException, NoSuchRoleException,
        ReservedN1gcRoleException, SecurityException, ExpansionPackNotEnabledException, InvalidArgumentException,
        RoleAlreadyHasActivityException;

    /**
     * Add an activity to a role.
     *
     *@param roleName
     *@param activityName
     *@throws NoSuchActivityException, IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException,
               ExpansionPackNotEnabledException, InvalidArgumentException, RoleAlreadyHasActivityException
     */
    public void addActivityToRole(String roleName, String activityName)
        throws NoSuchActivityException, IOException, NoSuchRoleException, ReservedN1gcRoleException,
               SecurityException, ExpansionPackNotEnabledException, InvalidArgumentException, RoleAlreadyHasActivityException;

    /**
     * Return a list of known roles.
     *
     *@return Role[]
     *@throws SecurityException
     */
    public Role[] getRoles()
        throws SecurityException;

    /**
     * Return a specific role.
     *
     *@param roleName - Role name
     *@return Role
     *@throws NoSuchRoleException, SecurityException
     */
    public Role getRole(String roleName)
        throws NoSuchRoleException, SecurityException;


    /**
     * Remove an activity from role.
     *
     *@param roleName - Role name
     *@param activityName - Activity name
     *@throws IOException, NoSuchRoleException, NoSuchActivityException, RoleLackingActivityException,
               ReservedN1gcRoleException, SecurityException
     */
    public void removeActivityFromRole(String roleName, String activityName)
        throws IOException, NoSuchRoleException, NoSuchActivityException, RoleLackingActivityException,
               ReservedN1gcRoleException, SecurityException;

    /**
     * Remove a role.
     *
     *@param roleName
     *@throws RoleInUseException, IOException, NoSuchRoleException, NoSuchActivityException,
               ReservedN1gcRoleException, SecurityException
     */
    public void removeRole(String roleName)
        throws RoleInUseException, IOException, NoSuchRoleException, NoSuchActivityException,
        ReservedN1gcRoleException, SecurityException;

    // END ROLE MANAGEMENT
    // START ACTIVITY MANAGEMENT

    /**
     * Update an activities description and/or default task.
     *
     *@param activityName - Activity name
     *@param activityDefaultTask - activity default task
     *@param activityShortDescription
     *@param activityLongDescription
     *@throws IOException, NoSuchActivityException
     */
    public void updateActivity(String activityName, String activityDefaultTask,
        String activityShortDescription, String activityLongDescription)
        throws IOException, NoSuchActivityException;

    /**
     * Return a list of all known activities.
     *
     *@return Activity[]
     */
    public Activity[] getActivities();

    /**
     * Return a list of activities associated with a known user.
     *
     *@param userName - User name
     *@return Activity[]
     *@throws NoSuchRoleException, NoSuchUserException, NoSuchActivityException
     */
    public Activity[] getActivities(String userName)
        throws NoSuchUserException, NoSuchRoleException, NoSuchActivityException, NoSuchActivityException;

    /**
     * Return a specific activity.
     *
     *@param activityName - Activity name
     *@return Activity
     *@throws NoSuchActivityException
     */
    public Activity getActivity(String activityName)
        throws NoSuchActivityException;

    /**
     * Remove an activity.
     *
     *@param activityName - Activity name
     *@throws ActivityInUseException, IOException, NoSuchActivityException
     */
    public void removeActivity(String activityName)
        throws ActivityInUseException, IOException, NoSuchActivityException;

    /**
     * Regenerate policies.
     *
     *@throws Exception
     */
    public void generatePolicies()
        throws Exception;

    /**
     * Add resources to activity.
     *
     *@param activityName
     *@param resourceNames Names are specified as regular expression strings.
     *@throws NoSuchActivityException, IOException
     */
    public void addResourceToActivities(String activityName, String[] resourceNames)
        throws NoSuchActivityException, IOException;

    /**
     * Add actions to activity.
     *
     *@param activityName
     *@param actionNames Names are specified as Sun Cluster Web Based Console actions, e.g. refresh, create, delete
     *@throws NoSuchActivityException, IOException
     */
    public void addActionToActivities(String activityName, String[] actionNames)
        throws NoSuchActivityException, IOException;

    /**
     * Remove resources from activity.
     *
     *@param activityName
     *@param resourceNames Names are specified as regular expression strings.
     *@throws NoSuchActivityException, IOException
     */
    public void removeResourceFromActivities(String activityName, String[] resourceNames)
        throws NoSuchActivityException, IOException;

    /**
     * Removes actions to from activity.
     *
     *@param activityName
     *@param actionNames Names are specified as Sun Cluster Web Based Console actions, e.g. refresh, create, delete
     *@throws NoSuchActivityException, IOException
     */
    public void removeActionFromActivities(String activityName, String[] actionNames)
        throws NoSuchActivityException, IOException;

    // END ACTIVITY MANAGEMENT
    // END AUTHORIZATION MANAGEMENT
}
