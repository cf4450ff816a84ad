/*
 * Keeps the authorization model of users, roles and activities (privileges) in three maps loaded
 * from an AuthorizationsFile, and answers checks and management calls on it as an MBean. Mutating
 * calls generally run in a fixed order: validate arguments, ask HssSecurityUtils whether the
 * caller may do role or user management, change the shared maps, write the whole model back with
 * updateFile, regenerate the affected policy files through RAPGenerator, RPSGenerator or
 * PPSGenerator, and set the PDP refresh flag. Which expansion packs are enabled is read once from
 * the XPackMgmtServiceMBean into static flags. Those flags filter the activity list and decide
 * whether an activity may be added to a role. User IDs come from a native getUid lookup at the
 * authentication level. The session role is stored as an HssRolePrincipal on the caller's Subject.
 */
package com.sun.hss.services.security.autho;

import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.cacao.agent.auth.CallbackInfo;
import com.sun.hss.services.security.accesscontrol.HssRolePrincipal;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;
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
import com.sun.hss.services.security.autho.file.AuthorizationsFile;
import com.sun.hss.services.security.autho.file.AuthorizationsInfo;
import com.sun.hss.services.security.autho.file.HssActivity;
import com.sun.hss.services.security.autho.file.HssRole;
import com.sun.hss.services.security.autho.file.HssUser;
import com.sun.hss.services.security.autho.policygen.PPSGenerator;
import com.sun.hss.services.security.autho.policygen.RAPGenerator;
import com.sun.hss.services.security.autho.policygen.RPSGenerator;
import com.sun.hss.services.util.Utils;
import com.sun.hss.services.xpac.api.XPackInfo;
import com.sun.hss.services.xpac.api.XPackMgmtServiceMBean;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * Users, roles and activities are joined by name: an HssUser holds role names and an HssRole holds
 * activity names. This is why role and activity removal first scan the maps for holders, and why
 * every lookup goes through getHssUser, getHssRole or getActivity.
 */
public class AuthorizationManager implements AuthorizationManagerMBean {	
    
    /**
     * User ID string to HssUser. createUser and generatePolicies build the key from the decimal
     * form of getUid, so a user whose uid is 1001 is stored under "1001".
     */
    private HashMap myUsers = null;
    /**
     * Role name to HssRole. It is replaced by the map read in loadFile and passed back unchanged
     * to updateFile, so any in-place change to a role is persisted by the next write.
     */
    private HashMap myRoles = null;
    /**
     * Activity name to HssActivity, taken from the file at load time. The three expansion-pack
     * maps below share the same activity objects, so edits made through this map show in them as
     * well.
     */
    private HashMap myActivities = null;
    /**
     * Read once by loadFile during construction. updateFile then rewrites it as a whole after each
     * change; there is no partial update.
     */
    private final AuthorizationsFile myFile;
    /**
     * When true, the four resource/action methods print the number of activities they are about to
     * regenerate.
     */
    private boolean debug=false;
    /**
     * Message carried by the SecurityException that is thrown whenever
     * HssSecurityUtils.getRoleMgtAuthorization refuses a call.
     */
    private String ROLE_MGT_MESSAGE="Your current session role is not authorized to perform the role/user management operations. Please assume an appropriate role";       
    private static final Logger logger = Utils.getLogger();
    /**
     * Static, so it is shared by all instances. Only the two-argument constructor assigns it, and
     * every authorization check passes it to HssSecurityUtils. An instance built with the
     * one-argument constructor uses whatever server an earlier construction stored, or null if
     * there was none.
     */
    private static MBeanServer myMbeanserver;
    
    // Activities of the expansion packs
    private HashMap myCoreExpansionPackPrivileges = new HashMap();
    /**
     * Together with the Core and IB maps, this holds a partition of the activities that loadFile
     * builds from fixed name lists. The maps are filled only at load time, so an activity created
     * later by updateActivity appears in getActivities only in the branch where all three packs
     * are enabled.
     */
    private HashMap myAppExpansionPackPrivileges = new HashMap();
    private HashMap myIBExpansionPackPrivileges = new HashMap();
        
    // Expansion Packs Names
    public static final String  XPAC_CORE="Core";
    /**
     * The enablement flags are static and are only ever set to true, by the two-argument
     * constructor. Once any instance sees a pack enabled, the flag stays true for every instance
     * for as long as the class is loaded.
     */
    private static boolean XPAC_CORE_ENABLED=false;
    
    /**
     * The three pack names are compared exactly, case included, against XPackInfo.xPackName in the
     * constructor and against the argument of isExpansionPackEnabled.
     */
    public static final String  XPAC_APP="Application Deployment";
    private static boolean XPAC_APP_ENABLED=false;
    
    public static final String  XPAC_IB="IB Fabric";
    private static boolean XPAC_IB_ENABLED=false;
    
    static final String sccs_id = "@(#)AuthorizationManager.java"+" "+
        "1.0" +"   "+
            "06/06/04"+" "+"SMI";
    
     
    /**
     * Returns the static server stored by the last two-argument construction.
     */
    public static MBeanServer getMBeanServer() {
        return myMbeanserver;
    }

    /**
     * Loads the model but does not query expansion packs, so the static flags keep their current
     * values. If no other instance has set them they are all false: getActivities() then returns
     * an empty array and addActivityToRole refuses every activity.
     */
    public AuthorizationManager(AuthorizationsFile theFile) throws IOException {
       myFile = theFile;
       loadFile();

    }
    
    /**
     * The server is stored before loading so it is available to later authorization checks. Pack
     * lookup comes after loadFile and cannot undo a successful load.
     */
    public AuthorizationManager(
        AuthorizationsFile theFile,
        MBeanServer  theMbeanserv)  throws IOException{
     myMbeanserver=theMbeanserv;
     myFile = theFile;
     loadFile();

        // Any failure here, such as the pack MBean not being registered, is logged at INFO and
        // swallowed. Construction still succeeds, with the pack flags left as they were.
        try
        {        		
            //get all the enabled expansion pack data
            String temp = "com.sun.hss.services.xpac.api:type=XPackMgmtServiceMBean";
            ObjectName objname = new ObjectName(temp);
            logger.log(Level.INFO,"Class Name="+XPackMgmtServiceMBean.class.getPackage().getName());
            // A dynamic proxy that forwards each interface call to the MBean registered under
            // objname. The false argument means the proxy is not created as a NotificationEmitter.
            XPackMgmtServiceMBean xpac =
                    (XPackMgmtServiceMBean) MBeanServerInvocationHandler.newProxyInstance(
                        theMbeanserv,
                        objname,
                        XPackMgmtServiceMBean.class,
                        false);

            XPackInfo[] enabledXPacks = xpac.getEnabledXPackInfo();
            logger.log(Level.INFO,"Size of enabledXPacks="+enabledXPacks.length);
            // Each enabled pack switches on at most one flag. Names matching none of the three are
            // ignored, and a pack absent from the array never clears a flag.
            for (int i = 0; i < enabledXPacks.length; i++) {
                if(enabledXPacks[i].xPackName.equals(XPAC_CORE)){
                    logger.log(Level.INFO,"XPAC_CORE is enabled");
                    XPAC_CORE_ENABLED=true;
                }
                else if(enabledXPacks[i].xPackName.equals(XPAC_APP)){
                    logger.log(Level.INFO,"XPAC_APP is enabled");
                    XPAC_APP_ENABLED=true;
                }
                else if(enabledXPacks[i].xPackName.equals(XPAC_IB)){
                    logger.log(Level.INFO,"XPAC_IB is enabled");
                    XPAC_IB_ENABLED=true;
                }
            } //for loop ends
        } catch(Exception e){
            logger.log(Level.INFO,"Exception in AuthorizationManager constructor: " +
                "cannot get XPackMgmtServiceMBean :"+e);
        } //end of try catch
    } //end of constructor

    /**
     * Reads the role from the HssRolePrincipal of the current access-control context. This gives
     * the same result as fetchCLISessionRole.
     */
    public String getCLISessionRole () {
        return HssSecurityUtils.getRoleFromAccessController();
    }

    public String fetchCLISessionRole () {
        return HssSecurityUtils.getRoleFromAccessController();
    }

    /**
     * Passes an empty user ID, which the two-argument form ignores because it always acts for the
     * current principal.
     */
    public void setCLISessionRole(String theRoleName)
            throws NoSuchUserException, NoSuchRoleException, UserLackingRoleException {
        
        setCLISessionRole("", theRoleName );
    }
    /**
     * @param theUserID not used; the principal of the current access controller is used
     * @param theRoleName
     * @throws NoSuchUserException
     * @throws NoSuchRoleException
     * @throws UserLackingRoleException
     */
    public void setCLISessionRole(String theUserID, String theRoleName)
            throws NoSuchUserException, NoSuchRoleException, UserLackingRoleException {
                    
        // Captured before the principal is replaced, so a failed switch can put the previous role
        // back.
        String previousSessionRole=getCLISessionRole();//getting the old role - before reseting the current role
        String currentUser= HssSecurityUtils.getPrincipalFromAccessController();
               
        // getUserID maps the principal name to an ID by scanning the users and throws
        // NoSuchUserException if no user has that name. The null check covers the map lookup that
        // follows.
        HssUser user = getHssUser(getUserID(currentUser), false); // to check if the user is available in RBAC or not
        if (user == null)
                throw new NoSuchUserException(currentUser);
        
                // Subject.getSubject returns the Subject bound to this context, which is null when
                // the call is not running inside Subject.doAs.
                AccessControlContext acc = AccessController.getContext();
                Subject subject = Subject.getSubject(acc);
                
        // Without a bound Subject, one is built for the user name with no password. The role
        // principal is then placed on that new Subject instead.
        if(subject ==null){
            logger.log(Level.INFO,"The subject retrieved from access controller is NULL");
            //using createSubject from AssertMechanism to create a new subject
            //passing false because we do not need a password
                    subject=AssertMechanism.createSubject(
                            user.getName() //name of the user
                                                        ,false
                                                        );
            //using CallbackInfo to update the subject 
            CallbackInfo callbackInfo = new CallbackInfo(subject, false);
            //get a subject without a password
            subject = callbackInfo.getSubject();
        }

                // Returns a separate set holding only the HssRolePrincipal entries. The
                // replacement below removes from the Subject's full principal set, and only the
                // first role principal found.
                Set principals = subject.getPrincipals(HssRolePrincipal.class);

                // An empty or null role name means "use the default": for example, a user whose
                // default role is Admin ends up with an HssRolePrincipal(name, "Admin"), and the
                // method returns without checking any role.
                if (theRoleName== null|| theRoleName.equals("") ){
            logger.log(Level.INFO,"No Role is given thus setting the session role to the default role:"
                    +user.getDefaultRole());
            // puttin the HssPrinciapl of the default role
            if(principals.isEmpty()){
                subject.getPrincipals().add(new HssRolePrincipal(user.getName(), user.getDefaultRole()));
                logger.log(Level.INFO,"added a new HssRolePrincipal for default role");
            }else{
                // Remove first, then add, so the Subject normally holds one role principal. If it
                // held several, only the first is replaced.
                subject.getPrincipals().remove((HssRolePrincipal)principals.iterator().next());
                subject.getPrincipals().add(new HssRolePrincipal(user.getName(), user.getDefaultRole()));
                logger.log(Level.INFO,"removed old and added a new HssRolePrincipal for default role");
            }
           return;
        }
                else{
            // For an unknown role name, the previous session role is restored before throwing
            // NoSuchRoleException. If there was no previous role, the user's default is used, so
            // the Subject is never left without a role principal.
            HssRole role = getHssRole(theRoleName, false); //to check if the role is valid
            if (role == null){
                if (previousSessionRole==null || previousSessionRole.equals("")){
                   previousSessionRole=user.getDefaultRole();
                }
                // puttin the HssPrinciapl of the old role
               if(principals.isEmpty()){
                   subject.getPrincipals().add(new HssRolePrincipal(user.getName(), previousSessionRole));
                   logger.log(Level.INFO,"added a new HssRolePrincipal for given role");
               }else{
                   subject.getPrincipals().remove((HssRolePrincipal)principals.iterator().next());
                   subject.getPrincipals().add(new HssRolePrincipal(user.getName(), previousSessionRole));                                               
                   logger.log(Level.INFO,"keeping the old session role because of an exception ");
               }
                    throw new NoSuchRoleException(theRoleName);
            }
                    
            // The role exists but is not assigned to this user. As with an unknown role, the
            // previous role, or the default, is put back before throwing UserLackingRoleException.
            if (!user.hasHssRole(theRoleName)){
                if (previousSessionRole==null || previousSessionRole.equals("")){
                    previousSessionRole=user.getDefaultRole();
                }
                  // puttin the HssPrinciapl of the old role
                    if(principals.isEmpty()){
                        subject.getPrincipals().add(new HssRolePrincipal(user.getName(), previousSessionRole));
                        logger.log(Level.INFO,"added a new HssRolePrincipal for given role");
                    }else{
                        subject.getPrincipals().remove((HssRolePrincipal)principals.iterator().next());
                        subject.getPrincipals().add(new HssRolePrincipal(user.getName(), previousSessionRole));
                        logger.log(Level.INFO,"keeping the old session role because of an exception ");
                    }
                   throw new UserLackingRoleException(
                          theRoleName,
                           user.getName(),
                           theRoleName );
                        }
                    
            // puttin the HssPrinciapl of the new role
            if(principals.isEmpty()){
                subject.getPrincipals().add(new HssRolePrincipal(user.getName(), theRoleName));
                logger.log(Level.INFO,"added a new HssRolePrincipal for given role");
            }else{
                subject.getPrincipals().remove((HssRolePrincipal)principals.iterator().next());
                subject.getPrincipals().add(new HssRolePrincipal(user.getName(), theRoleName));                
                logger.log(Level.INFO,"removed old one and added a new HssRolePrincipal for a given role");
            }
            logger.log(Level.INFO,"Now onward the Session Role is:" +getCLISessionRole());
            } //else ends
        } //method ends

    
    /**
     * Returns true when the ID is a key in myUsers; the lookup never creates an entry. Only a null
     * or empty ID causes an exception.
     */
    public boolean isAuthorized( String theUserID )
    throws NoSuchUserException{
    if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for userID."
                     +" Please provide a valid value");
    }
    HssUser user = getHssUser(theUserID, false);
        if(user == null)
            return false;

    return true;
    }
       
    /**
     * An unknown user gives false rather than an exception. For a known user the answer comes from
     * HssUser.hasHssActivity, so NoSuchActivityException is thrown here only for an empty activity
     * name.
     */
    public boolean isAuthorized(String theUserID, String theActivityName)
        throws NoSuchUserException, NoSuchActivityException {

        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for userID."
                     +" Please provide a valid value");
        }

        else if( theActivityName == null || theActivityName.equals("")) {
            throw new NoSuchActivityException(
             "null is not a valid value for "
             +" theActivityName."
                     +" Please provide a valid value");
        }

        HssUser user = getHssUser(theUserID, false);
        if(user == null)
            return false;
        else
            return user.hasHssActivity(theActivityName);
    }


   /**
    * Reports whether the role name is a key in myRoles, without creating it.
    */
   public boolean isAuthorizedRole(String theRoleName) throws NoSuchRoleException{
       
    if( theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for theRoleName."
                     +" Please provide a valid value");
    }

    HssRole role = getHssRole( theRoleName, false);
           
    if(role == null)
        return false;
    else
        return true;
   }
      
    /**
     * theUserID is only checked for being non-empty. The key actually stored comes from
     * getUid(theUserName), so the user name decides which record is created.
     */
    public void createUser(String theUserID, String theUserName)
        throws IOException,  UserAlreadyExistsException, 
               NoSuchUserException, SecurityException,InvalidArgumentException, NoSuchUserAtAuthenticationLevelException {
        
        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for userID."
                     +" Please provide a valid value");
        }

        if(theUserName == null || theUserName.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for "
             +" theUserName."
                     +" Please provide a valid value");
        }
        
        // Only characters whose Unicode type is upper- or lower-case letter pass, so accented
        // letters are accepted. For "jdoe2" the loop stops at '2' and the exception message is
        // "2". This check runs before the authorization check, so an invalid name fails even for
        // unauthorized callers.
        for (int i=0; i < theUserName.length(); i++) {
            int type;
            type =Character.getType(theUserName.charAt(i));
            if (type!= Character.UPPERCASE_LETTER && type!= Character.LOWERCASE_LETTER) {
            throw new InvalidArgumentException (theUserName.charAt(i) + "");
            }
        }
        
        //Calling this check, since we are not sure whether this method is called remotely or locally
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","write")) {
                throw new SecurityException(ROLE_MGT_MESSAGE);
        }    
       
        // check if the user is already created at the Authentication Level. 
        // If not, throw an exception. The NoSuchUserAtAuthenticationLevelException is 
        // an invalid argument exception
            logger.log(Level.INFO,"Create user: security check cleared....");
            long userID = getUid(theUserName);
        logger.log(Level.INFO,"Create user: getUid(theUserName)="+userID);
            // getUid returns -1 when the authentication level has no such name. For example,
            // getUid("alice") = 1001 continues, while -1 stops here.
            if (getUid(theUserName)== -1) {
               throw new NoSuchUserAtAuthenticationLevelException("User does not  exists at the Authentication Level"
                       +" Please create the user at Authentication Level first", theUserName);
            }
        
        // Duplicates are detected by uid, not by name. Two calls for the same user name therefore
        // map to the same key, and the second is rejected.
        if (isAuthorized(new Long(userID).toString().trim()))  {
            throw new UserAlreadyExistsException(theUserID);
        }
        
            logger.log(Level.INFO,"Create user: user doesn't already exists....");
        
            //the userID should be the id in the Authentication level
        HssUser user = getHssUser(new Long(userID).toString().trim(), true);
        user.setName(theUserName);
            logger.log(Level.INFO,"Create user: user created with user name and ID....");

        // The file is written before the policy is generated. If generation then fails, the
        // IOException reaches the caller while the new user is already persisted.
        updateFile();
        logger.log(Level.INFO,"Create user: users file updated successfully....");
        
    // The role assignment policy is rebuilt from all roles and all users, not just the changed
    // user.
    User[] users =
        (User[]) myUsers.values().toArray(new User[myUsers.size()]);
    Role[] roles =
        (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
            try {
                RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
            } catch (Exception e) {
                throw new IOException("Role assignment policy not generated", e);
            }
            logger.log(Level.INFO,"Create user: generated policies successfully....");
        // Sets the flag that tells the PDP to reload the policies written above.
        HssSecurityUtils.setRefreshPDP(true);
            logger.log(Level.INFO,"Create user:refreshed PD successfully....");
            
    }

    /**
     * This method is used to update the user name, when the user changes the
     * name in the Authentication level then, the user name and role must to be
     * changed. Normally the user changes his/her name. But, it is possible that
     * some privileged user (e.g., root) can change the user name in Authentication level and
     * then, synchronize N1GC with that changes..
     * Any non-privileged user can change only himself/her own name and not others names
     *@param theUserID The user ID used for authentication like via ldap
     *@param theUserName The user name used for authentication like via ldap 
     *@param theDefaultRole The new default role of the user
     */
    public void updateUser(
     String theUserID,
     String theUserName,
     String theDefaultRole)
     throws IOException,  NoSuchUserException, NoSuchRoleException, UserLackingRoleException, ReservedN1gcUserException,
             SecurityException, NoSuchUserAtAuthenticationLevelException {
        
          // All three arguments are required even though later blocks test them for emptiness
          // again. Those later branches therefore always take their update path.
          if( theUserID == null || theUserID.equals("")) {
                throw new NoSuchUserException(
                 "null is not a valid value for userID."
                         +" Please provide a valid value");
           }
        
        if(theUserName == null || theUserName.equals("")) {
                throw new NoSuchUserException(
                 "null is not a valid value for "
                 +" theUserName."
                         +" Please provide a valid value");
        }
           if(theDefaultRole == null || theDefaultRole.equals("")) {
                throw new NoSuchRoleException(
                 "null is not a valid value for "
                 +" theDefaultRole."
                         +" Please provide a valid value");
           }
        
        logger.log(Level.INFO,"updateUser: completed the security check");
        
        // check if the user is already created at the Authentication Level. 
        // If not, throw an exception. The NoSuchUserAtAuthenticationLevelException is 
        // an invalid argument exception
            logger.log(Level.INFO,"updateUser : getUid(theUserName)="+getUid(theUserName));
            // The name must still exist at the authentication level. Only the name is checked; the
            // uid it maps to is not compared with theUserID.
            if (getUid(theUserName)== -1) {
               throw new NoSuchUserAtAuthenticationLevelException("User does not  exists at the Authentication Level"
                       +" Please create the user at Authentication Level first", theUserName);
            }
        
           // Passing true means an ID not yet in myUsers gets a new HssUser entry rather than a
           // NoSuchUserException.
           HssUser user = getHssUser(theUserID,true);
           //this should never occur..i.e., user becomes null
           if (user == null){
             throw new NoSuchUserException(theUserName);
           }
           
           logger.log(Level.INFO,"updateUser: created/found the user");
           
           // Users editing their own record skip the role-management check. Anyone changing
           // another user's record needs user write permission.
           if(! user.getName().trim().equals(HssSecurityUtils.getPrincipalFromAccessController().trim())) {
           if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","write")) {
                logger.log(Level.INFO,"updateUser: going to throw SecurityException");
                throw new SecurityException(ROLE_MGT_MESSAGE);
           }
           // Only the principal named root may modify the user named root.
           if(!HssSecurityUtils.getPrincipalFromAccessController().trim().equals("root") && user.getName().trim().equals("root")){
    	      throw new ReservedN1gcUserException("root");
           }
        }
           
        //this block sets the user name given, if it is not null or blank
           if(theUserName == null || theUserName.equals("")) {
           } else {
               // The name is set before the default role is validated. If a role check below
               // throws, the new name stays in the in-memory user and is written by the next
               // updateFile from any call.
               user.setName(theUserName);
        }
            
            logger.log(Level.INFO,"updateUser: updated the user name");
        
              //this block updates the role name given, if it is a valid role name
              if(theDefaultRole == null || theDefaultRole.equals("")) {
                 //no need to update
              } else {
                 // The new default role must both exist and already be assigned to the user. For
                 // example, making ReadOnly the default for a user who holds only Admin raises
                 // UserLackingRoleException.
                 HssRole role = getHssRole(theDefaultRole, false);
                 if (role == null) { 
                    throw new NoSuchRoleException(theDefaultRole);
                 }
                    logger.log(Level.INFO,"updateUser: verified default role");
                 if (!user.hasHssRole(theDefaultRole)){
                       throw new UserLackingRoleException(
                           theDefaultRole,
                           user.getName(),
                           theDefaultRole );
                 }
                    logger.log(Level.INFO,"updateUser: checked the user-role association");
                 user.setDefaultRole(theDefaultRole);
                    logger.log(Level.INFO,"updateUser: updated the default role to:" + user.getDefaultRole());
              }
               
        // Persist, then rebuild the role assignment policy from all roles and users, then flag the
        // PDP for refresh. This is the same order as createUser.
        updateFile();
        
           User[] users =
            (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
            (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
                try {
                    RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
                } catch (Exception e) {
                    throw new IOException("Role assignment policy not generated", e);
                }
        HssSecurityUtils.setRefreshPDP(true);
            logger.log(Level.INFO,"updateUser: refreshed PDP");
    }
   
    /**
     * Checks run in this order: argument emptiness, user write permission, role existence, user
     * existence, self-assignment, and the protection of root. Nothing changes until all of them
     * pass.
     */
    public void addRoleToUser(String theUserID, String theRoleName)
        throws NoSuchRoleException, NoSuchUserException, IOException, SecurityException, ReservedN1gcUserException {

        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for userID."
                     +" Please provide a valid value");
        }

        if(theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }

        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }    

        HssRole role = getHssRole(theRoleName, false);
        if (role == null) {
            throw new NoSuchRoleException(theRoleName);
        }

        HssUser user = getHssUser(theUserID, false);
        if (user == null) {
            throw new NoSuchUserException(theUserID);
        }
        // A user may not add a role to their own record. The only exception is root, which may add
        // roles to itself.
        if(user.getName().trim().equals(HssSecurityUtils.getPrincipalFromAccessController().trim())){
              if(!user.getName().trim().equals("root")){
	        throw new SecurityException("A user is not allowed to add a role to himself/herself");
              }
        }
        
        // Only root may add roles to the user named root.
        if(!HssSecurityUtils.getPrincipalFromAccessController().trim().equals("root") && user.getName().trim().equals("root")){
    	      throw new ReservedN1gcUserException("root");
        }
        
        // Adds the role to the user's in-memory record; the result is persisted and pushed into
        // the role assignment policy below.
        user.addHssRole(role);

        updateFile();
        User[] users =
                (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
                (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
        try {
            RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
        } catch (Exception e) {
            throw new IOException("Role assignment policy not generated", e);
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * Requires user read permission. The returned array holds the live HssUser objects from the
     * map, not copies.
     */
    public User[] getUsers() throws SecurityException{
        
    //Calling this check, since we are not sure whether this method is called remotely or locally
    if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","read")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
    } 
        
    User[] users =
        (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        
    return
            (User[]) myUsers.values().toArray(new User[myUsers.size()]);
    }

/**
 *this method will retreive the user info for the given userID
 *this is to be called only by HssSecurityUtils
 *@param theUserID the userID of the user
 */
    public User retrieveUser(String theUserID) throws NoSuchUserException {
        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "invalid null value for theUserID."
                     +" Please"
                     +"provide a non null theUserID");
        }
        
        //To ensure that this is called only by the security util
        //Since this method returns the User object
        
        StringWriter sw = new StringWriter();
        // The Throwable is never thrown. It only captures the current call stack as text so the
        // caller chain can be inspected.
        Throwable t = new Throwable();
        t.printStackTrace(new PrintWriter(sw));
        String stacktrace = sw.toString();
        
        // The check passes if the HssSecurityUtils class name appears anywhere in the trace. An
        // indirect call through that class is therefore accepted too.
        if(stacktrace.indexOf("com.sun.hss.services.security.accesscontrol.HssSecurityUtils") == -1 ) {
           logger.log(Level.INFO,"Calling class is not HssSecurityUtils; for example look at this fake exception trace:");
           logger.log(Level.INFO,"Fake Exception="+stacktrace);
           throw new SecurityException("getUserInHssSecurityUtils method can not"+
           " be called by any other class except HssSecurityUtils");
        }
        
        logger.log(Level.INFO,"Fake Exception test successful; calling class is"+
				"com.sun.hss.services.security.accesscontrol.HssSecurityUtil");
						    	        
        return getHssUser(theUserID, false);
    }
    
    /**
     * Callers may read their own record without role-management rights; reading any other record
     * needs user read permission. In both cases the user must still resolve at the authentication
     * level, otherwise NoSuchUserAtAuthenticationLevelException is thrown.
     */
    public User getUser(String theUserID) throws NoSuchUserException, NoSuchUserAtAuthenticationLevelException {
        
        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "invalid null value for theUserID."
                     +" Please"
                     +"provide a non null theUserID");
        }
        
        User usr=null;
        usr=(User) getHssUser(theUserID, false);
        
        if(usr==null) {
          throw new NoSuchUserException(theUserID);
        }
        
        else if(usr.getName().trim().equals(HssSecurityUtils.getPrincipalFromAccessController().trim()))
        {
            if (getUid(usr.getName())== -1) {
                throw new NoSuchUserAtAuthenticationLevelException("User does not  exists at the Authentication Level"
			       +" Please create the user at Authentication Level first", usr.getName());
            }
            return usr;
        }
        
        else if(HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","read")) {
            if (getUid(usr.getName())== -1) {
                throw new NoSuchUserAtAuthenticationLevelException("User does not  exists at the Authentication Level"
			       +" Please create the user at Authentication Level first", usr.getName());
            }
            return usr;
        }
        else {
        	throw new SecurityException(ROLE_MGT_MESSAGE);
        }
    }
    
 
    /**
     * @param theUserName
     * @return userID of the user name
    */
       public String getUserID( String theUserName) throws NoSuchUserException{
    
       if( theUserName == null || theUserName.equals("")) {
            throw new NoSuchUserException(theUserName);
       }else{
            User[] users =
                (User[]) myUsers.values().toArray(new User[myUsers.size()]);
            
            String userID="";
            for(int i=0;i<users.length;i++) { 
                if(users[i].getName().trim().equals(theUserName.trim())) {
                       userID=users[i].getID();
                }
            }
            
            if(userID==null || userID.equals("")) {
                throw new NoSuchUserException(theUserName);
            }else{
                return userID;
            }
        }
       
    }

    /**
     * Lookup with optional creation: when theUserMustExist is true, a missing ID gets a new
     * HssUser stored under it. Callers that pass false must handle a null result.
     */
    private HssUser getHssUser(
                                String theUserID, boolean theUserMustExist)
        throws NoSuchUserException {
        if( theUserID == null || theUserID.length() <= 0) {
            throw new NoSuchUserException(theUserID);
        }

        HssUser user = (HssUser) myUsers.get(theUserID);
        if(user == null && theUserMustExist) {
            user = new HssUser(theUserID);
            myUsers.put(theUserID, user);
        }
        return user;
    }

    /**
     * The role is removed only after checking argument emptiness, user write permission, user
     * existence, role existence, that the user actually holds the role, and the protection of
     * root.
     */
    public void removeRoleFromUser(String theUserID, String theRoleName)
        throws IOException, NoSuchUserException,
               UserLackingRoleException, NoSuchRoleException, SecurityException, ReservedN1gcUserException { 

        if( theUserID == null || theUserID.equals("")) {
            throw new NoSuchUserException(
             "null is not a valid value for userID."
                     +" Please provide a valid value");
        }

        if(theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }
        
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }
        
        HssUser user = getHssUser(theUserID, false);
        if (user == null){
            throw new NoSuchUserException(theUserID);
        }
        HssRole role = getHssRole(theRoleName, false);
        if (role == null){
           throw new NoSuchRoleException(theRoleName );
        }
        if (!user.hasHssRole(theRoleName)){
           throw new UserLackingRoleException(
                theRoleName,
                user.getName(),
                theRoleName );
        }
        
        if(!HssSecurityUtils.getPrincipalFromAccessController().trim().equals("root") && user.getName().trim().equals("root")){
    	      throw new ReservedN1gcUserException("root");
        }
        
        user.removeHssRole(theRoleName);
        // If the removed role was the default, the default is cleared to "" rather than moved to
        // another role. setCLISessionRole with an empty name would then set an empty role.
        if (user.getDefaultRole().trim().equals(theRoleName)){
        	user.setDefaultRole("");
        }
        
        updateFile();
        
        User[] users =
            (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
            (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
            try {
                RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
            } catch (Exception e) {
                throw new IOException("Role assignment policy not generated", e);
            }
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * This method removes a user from the list of
     * N1GC users
     *@param theUserID the user's user ID
     */
    public void removeUser(String theUserID)
        throws IOException, NoSuchUserException, ReservedN1gcUserException {
            
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"user","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }    
            
        if( theUserID == null || theUserID.length() <= 0) {
            throw new NoSuchUserException(theUserID);
        }
        // The root user's key is rebuilt from getUid("root") the same way generatePolicies creates
        // it, so root's record cannot be removed. If root is unknown, the key becomes "-1".
        String rootUserID=new Long(getUid("root")).toString().trim();
        if (theUserID.equals(rootUserID)) {
        	    throw new ReservedN1gcUserException("root");
        }
        
        // Removing an ID that is not present has no effect on the map. The file and the role
        // assignment policy are still rewritten.
        myUsers.remove(theUserID);
        updateFile();
        User[] users =
                (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
                (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
        try {
            RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
        } catch (Exception e) {
            throw new IOException("Role assignment policy not generated", e);
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

                /**
                 * Changes only the descriptions. The three built-in roles are refused even to
                 * callers with role write permission.
                 */
                public void updateRole(String theRoleName, String theShortDesc, String theLongDesc)
                          throws IOException,
                                 NoSuchRoleException,
                                 ReservedN1gcRoleException,
                                 SecurityException {

                    if(theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
                    }
                    
                    if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
                       throw new SecurityException(ROLE_MGT_MESSAGE);
                    } 
                    
                    if(theRoleName.equals("SecurityAdmin") ||
                       theRoleName.equals("ReadOnly") ||
                       theRoleName.equals("Admin")) {
                       throw new ReservedN1gcRoleException(theRoleName);
                    }
                    
                    HssRole role = getHssRole(theRoleName, false);
                    if(role == null) {
                       throw new NoSuchRoleException(theRoleName);
                    }
                    role.setShortDesc(theShortDesc);
                    role.setLongDesc(theLongDesc);    
                    updateFile();
                    Role[] roles = {role};
                    // Only this role's policy set is regenerated. A generation failure is printed
                    // and not thrown, so the caller sees success once the file is written.
                    try {
                        RPSGenerator.generatePolicySets(roles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HssSecurityUtils.setRefreshPDP(true);
                }

    /**
     * The authorization check runs before the letter-only name check. For example, "Ops2" fails on
     * '2' only for an authorized caller.
     */
    public void createRole(String theRoleName, String theShortDesc, String theLongDesc)
            throws IOException, NoSuchRoleException, ReservedN1gcRoleException, SecurityException,
                   RoleAlreadyExistsException, InvalidArgumentException {

        if( theRoleName == null || theRoleName.equals("")) {
            
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }
        
        
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        } 
        
        for (int i=0; i < theRoleName.length(); i++) {
            int type;
            type =Character.getType(theRoleName.charAt(i));
            if (type!= Character.UPPERCASE_LETTER && type!= Character.LOWERCASE_LETTER) {
            throw new InvalidArgumentException (theRoleName.charAt(i) + "");
            }
        }
        
        // The built-in names consist of letters, so they pass the character check and must be
        // refused explicitly here.
        if(theRoleName.equals("SecurityAdmin") ||
           theRoleName.equals("ReadOnly") ||
           theRoleName.equals("Admin")) {
           throw new ReservedN1gcRoleException(theRoleName);
        }
        
        if (isAuthorizedRole(theRoleName)) {
            throw new RoleAlreadyExistsException(theRoleName);
        }
        
        // With true, getHssRole creates and stores the role. The second call finds the stored
        // entry and returns the same object.
        HssRole role = getHssRole(theRoleName, true);
        role = getHssRole(theRoleName, true);
        role.setShortDesc(theShortDesc);
        role.setLongDesc(theLongDesc);
        updateFile();
        Role[] roles = {role};
        try {
            RPSGenerator.generatePolicySets(roles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * The checks run in this order: arguments, role write permission, expansion pack, activity
     * existence, role existence, built-in role, duplicate activity. A caller without the required
     * pack is refused before the names are even looked up.
     */
    public void addActivityToRole(String theRoleName, String theActivityName)
        throws  NoSuchActivityException, NoSuchRoleException, IOException, ReservedN1gcRoleException, SecurityException, ExpansionPackNotEnabledException, RoleAlreadyHasActivityException {

        if( theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }

        if(theActivityName == null || theActivityName.equals("")) {
            throw new NoSuchActivityException(
             "null is not a valid value for "
             +" theActivityName."
                     +" Please provide a valid value");
        }
       
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }    

        // ApplicationRead and ApplicationWrite need the Application Deployment XPAC,
        // every other activity needs the Core XPAC
        if(theActivityName.equals("ApplicationRead") ||    // --> Is in Application Deployment XPAC
           theActivityName.equals("ApplicationWrite")) {
            if(!isExpansionPackEnabled(XPAC_APP))
                throw new ExpansionPackNotEnabledException(XPAC_APP);
        } else {
            if(!isExpansionPackEnabled(XPAC_CORE))
                throw new ExpansionPackNotEnabledException(XPAC_CORE);
        }

        HssActivity activity = getActivity(theActivityName, false);
        
        if(activity==null)
        throw new NoSuchActivityException ("Privilege " + theActivityName + " does not exist.", theActivityName);

        HssRole role = getHssRole(theRoleName, false);

        if(role==null)
        throw new NoSuchRoleException (theRoleName);

        if (theRoleName.equals("SecurityAdmin") ||
            theRoleName.equals("ReadOnly") ||
           theRoleName.equals("Admin")) {
           throw new ReservedN1gcRoleException(theRoleName);
        } 
       
        // A duplicate is refused with the role and activity names passed as arguments to the
        // exception.
        if(role.hasHssActivity(theActivityName))
        throw new RoleAlreadyHasActivityException ("Activity " + theActivityName + " already exists in the " +  role.getName() + " role.", new String[] {role.getName(), theActivityName} );
        
        role.addHssActivity(activity);
        updateFile();
        Role[] roles = {role};
        // Here, unlike updateRole, a failure to regenerate the role's policy set is thrown as
        // IOException, after the file has already been written.
        try {

            RPSGenerator.generatePolicySets(roles);
        } catch (Exception e) {
            throw new IOException("Role policy not generated", e);
        }
        HssSecurityUtils.setRefreshPDP(true);
    }


    /**
     * No expansion-pack check is made here. The list must be non-empty; an empty array is rejected
     * with NoSuchActivityException.
     */
    public void addActivitiesToRole(String theRoleName, String[] theActivities)
        throws  NoSuchActivityException, NoSuchRoleException, IOException, ReservedN1gcRoleException, SecurityException, RoleAlreadyHasActivityException {

        if( theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }

        if(theActivities.length <= 0) {
            throw new NoSuchActivityException(
             "null is not a valid value for "
             +" theActivities."
                     +" Please provide  valid values");
        }

        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }    

        HssRole role = getHssRole(theRoleName, false);

        if(role==null)
        throw new NoSuchRoleException (theRoleName);

        if (theRoleName.equals("SecurityAdmin") ||
            theRoleName.equals("ReadOnly") ||
           theRoleName.equals("Admin")) {
           throw new ReservedN1gcRoleException(theRoleName);
        } 

        // every activity is checked before any is added, so a refused list leaves the role as it was
        for(int i=0; i< theActivities.length; i++) {
           // A name already held by the role, or one that does not exist, stops the whole call
           // before any activity is added.
           if(role.hasHssActivity(theActivities[i]))
              throw new RoleAlreadyHasActivityException (theActivities[i], new String[] {role.getName(), theActivities[i]} );
           HssActivity activity = getActivity(theActivities[i], false);
           if(activity==null)
              throw new NoSuchActivityException (theActivities[i]);
        }
        // Second pass: every name was verified above, so each lookup returns an activity.
        for(int i=0; i< theActivities.length; i++) {
           role.addHssActivity(getActivity(theActivities[i], false));
        }
        
        updateFile();
        Role[] roles = {role};
        try {
            RPSGenerator.generatePolicySets(roles);
        } catch (Exception e) {
            throw new IOException("Role policy not generated", e);
        }

        HssSecurityUtils.setRefreshPDP(true);
    }

    //XXX need to return a copy to enforce permissions! As well as other calls
    public Role[] getRoles() throws SecurityException {
        
        // Requires role read permission. The returned array holds the live HssRole objects.
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","read")) {
                throw new SecurityException(ROLE_MGT_MESSAGE);
        }
        return
                (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
    }
            
    /**
     * Callers may read their own default or current session role without role read permission. Any
     * other role needs role read permission. An unknown role name returns null instead of
     * throwing.
     */
    public Role getRole(String theRoleName)
                throws NoSuchRoleException, SecurityException {

        if(theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
                 "null is not a valid value for "
                 +" theRoleName."
                         +" Please provide a valid value");
        }
        
        String currentUser = HssSecurityUtils.getPrincipalFromAccessController();
        String defaultRole ="";
        // A caller who is not a registered user gets an empty default role, so only the
        // session-role test or the permission check can let the call through.
        try {
            HssUser usr = getHssUser(getUserID(currentUser), false);
            if (usr!=null)
                defaultRole = usr.getDefaultRole();
            }
        catch (NoSuchUserException e) {defaultRole =""; }
        String sessionRole = getCLISessionRole();
                
        if(theRoleName.equals(defaultRole) || theRoleName.equals(sessionRole))
                return getHssRole(theRoleName, false);
        
        else if(HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","read"))
                return getHssRole(theRoleName, false);
        else
                throw new SecurityException(ROLE_MGT_MESSAGE);
    }
            
    /**
     * Same lookup-or-create pattern as getHssUser, keyed by role name.
     */
    private HssRole getHssRole(String theRoleName, boolean theRoleMustExist)
                throws NoSuchRoleException {

        if(theRoleName == null || theRoleName.length() <= 0) {
            throw new NoSuchRoleException(theRoleName);
        }

        HssRole role = (HssRole) myRoles.get(theRoleName);
        if(role == null && theRoleMustExist) {
            role = new HssRole(theRoleName);
            myRoles.put(theRoleName, role);
        }
        return role;
    }

    /**
     * The activity must exist and be held by the role. Otherwise NoSuchActivityException or
     * RoleLackingActivityException is thrown, with the message formatted as "role:activity".
     */
    public void removeActivityFromRole(
                     String theRoleName,
                     String theActivityName)
                   throws IOException,  NoSuchRoleException,
                   NoSuchActivityException,
                          RoleLackingActivityException, ReservedN1gcRoleException, SecurityException {

        if( theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
                "null is not a valid value for "
                +" theRoleName."
                        +" Please provide a valid value");
        }

        if(theActivityName == null || theActivityName.equals("")) {
            throw new NoSuchActivityException(
                "null is not a valid value for "
                +" theActivityName."
                        +" Please provide a valid value");
        }
                        
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }    
        
        HssRole role = getHssRole(theRoleName, false);
        if(role == null) {
            throw new NoSuchRoleException(theRoleName);
        }
        
        if(theRoleName.equals("SecurityAdmin") ||
           theRoleName.equals("ReadOnly") ||
           theRoleName.equals("Admin")) {
           throw new ReservedN1gcRoleException(theRoleName);
        }

        HssActivity activity = getActivity(theActivityName, false);
        if(activity == null) {
            throw new NoSuchActivityException(theActivityName);
        }
        
        if(!role.hasHssActivity(theActivityName)) {
            throw new RoleLackingActivityException(theRoleName+":"+theActivityName);
        }

        // After the role's policy set is rewritten, a generation failure is only printed.
        role.removeHssActivity(theActivityName);
        updateFile();
        Role[] roles = {role};
        try {
            RPSGenerator.generatePolicySets(roles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * A role still assigned to any user cannot be removed. The exception lists every holder, for
     * example "alice (1001), bob (1002)".
     */
    public void removeRole(String theRoleName)
        throws RoleInUseException, NoSuchRoleException, IOException, ReservedN1gcRoleException, SecurityException {

        if( theRoleName == null || theRoleName.equals("")) {
            throw new NoSuchRoleException(
             "null is not a valid value for "
             +" theRoleName."
                     +" Please provide a valid value");
        }
        
        if(!HssSecurityUtils.getRoleMgtAuthorization(myMbeanserver,"role","write")) {
            throw new SecurityException(ROLE_MGT_MESSAGE);
        }   
            
        if( theRoleName == null || theRoleName.length() <= 0) {
            throw new NoSuchRoleException(theRoleName);
        }

        HssRole role = getHssRole(theRoleName, false);
        if (role == null) {
            throw new NoSuchRoleException(theRoleName);
        }
        
        if(theRoleName.equals("SecurityAdmin") ||
           theRoleName.equals("ReadOnly") ||
           theRoleName.equals("Admin")) {
           throw new ReservedN1gcRoleException(theRoleName);
        }

        Iterator users = myUsers.values().iterator();
        String usersWithRole = "";
        while (users.hasNext()) {
            HssUser user = (HssUser) users.next();
            if (user.hasHssRole(theRoleName)) {
                if(!usersWithRole.equals("")) {
                    usersWithRole += ", ";
                }
                usersWithRole += user.getName() + " (" + user.getID() + ")";
            }
        }
        if(!usersWithRole.equals("")) {
            throw new RoleInUseException(usersWithRole);
        }

        // The role is removed from the map and the file before its policy file is deleted and the
        // assignment policy is rebuilt. A failure in those later steps therefore leaves the role
        // already gone.
        myRoles.remove(theRoleName);
        updateFile();

        // remove the rps from disk
        File f = new File("/tmp/policy/rps-" + theRoleName + ".xml");
        // The role's policy set file is named from the role name. It is deleted only if it exists;
        // the result of delete is not checked.
        if (f.exists())
            f.delete();
            
        User[] allUsers =
                (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
                (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
        // The role assignment policy is rebuilt without the removed role. A generation failure is
        // printed, not thrown.
        try {
            RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,allUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * No role-management check is made here. Because getActivity is called with true, an unknown
     * name creates a new activity rather than failing, so the null check never fires.
     */
    public void updateActivity
        (String theActivityName, String theDefaultTask,
         String theShortDescription, String theLongDescription)
        throws IOException, NoSuchActivityException  {

        HssActivity activity = getActivity(theActivityName, true);
        if(activity == null) {
            throw new NoSuchActivityException(theActivityName);
        }
        activity.setDefaultTask(theDefaultTask);
        activity.setShortDesc(theShortDescription);
        activity.setLongDesc(theLongDescription);
        
        updateFile();
        try {
            // Regenerates the policy set of this one activity only. Role policy sets are not
            // rebuilt here.
            PPSGenerator.generatePolicySet(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HssSecurityUtils.setRefreshPDP(true);
    }

    //XXX need to return a copy to enforce permissions! As well as other calls
    public Activity[] getActivities() {
        
        // The result depends on which of the three pack flags are set. All three give every
        // activity, including those created after load. A single pack gives its map. Two packs
        // give the union of their maps, merged by name into a new map.
        if(XPAC_CORE_ENABLED && XPAC_APP_ENABLED && XPAC_IB_ENABLED){
            logger.log(Level.INFO,"ALL CORE, APP and IB are enabled");
            return (Activity[]) myActivities.values().toArray(
                new Activity[myActivities.size()]);
        }else if(XPAC_CORE_ENABLED && !XPAC_APP_ENABLED && !XPAC_IB_ENABLED){
          logger.log(Level.INFO,"CORE is enabled");
            return (Activity[]) myCoreExpansionPackPrivileges.values().toArray(
                    new Activity[myCoreExpansionPackPrivileges.size()]);
        }else if(!XPAC_CORE_ENABLED && XPAC_APP_ENABLED && !XPAC_IB_ENABLED){
          logger.log(Level.INFO,"APP is enabled");
            return (Activity[]) myAppExpansionPackPrivileges.values().toArray(
                    new Activity[myAppExpansionPackPrivileges.size()]);
        }else if(!XPAC_CORE_ENABLED && !XPAC_APP_ENABLED && XPAC_IB_ENABLED){
          logger.log(Level.INFO,"IB is enabled");
            return (Activity[]) myIBExpansionPackPrivileges.values().toArray(
                    new Activity[myIBExpansionPackPrivileges.size()]);
        }else if(XPAC_CORE_ENABLED && XPAC_APP_ENABLED && !XPAC_IB_ENABLED){
          logger.log(Level.INFO,"Core and APP are enabled");
          // Merging by name means an activity present in both maps appears once. The counters are
          // not used in the result.
          Iterator core = myCoreExpansionPackPrivileges.values().iterator();
          int i = 0;
          HashMap temp = new HashMap();
          while (core.hasNext()) {
              Activity privilege = (Activity)core.next();
              temp.put(privilege.getName(),privilege);
              i++;
          }
          Iterator app = myAppExpansionPackPrivileges.values().iterator();
          int appIndex = 0;
          while (app.hasNext()) {
              Activity privilege = (Activity)app.next();
              temp.put(privilege.getName(),privilege);
              appIndex++;
          }
          return (Activity[]) temp.values().toArray(
                  new Activity[temp.size()]);
          
        } else if(XPAC_CORE_ENABLED && !XPAC_APP_ENABLED && XPAC_IB_ENABLED){
            logger.log(Level.INFO,"Core and IB are enabled");
            Iterator core = myCoreExpansionPackPrivileges.values().iterator();
            int i = 0;
            HashMap temp = new HashMap();
            while (core.hasNext()) {
                Activity privilege = (Activity)core.next();
                temp.put(privilege.getName(),privilege);
                i++;
            }
            Iterator ib = myIBExpansionPackPrivileges.values().iterator();
            int ibIndex = 0;
            while (ib.hasNext()) {
                Activity privilege = (Activity)ib.next();
                temp.put(privilege.getName(),privilege);
                ibIndex++;
            }
            return (Activity[]) temp.values().toArray(
                    new Activity[temp.size()]);

        } else if(!XPAC_CORE_ENABLED && XPAC_APP_ENABLED && XPAC_IB_ENABLED){
            logger.log(Level.INFO,"APP and IB are enabled");
            Iterator app = myAppExpansionPackPrivileges.values().iterator();
            int i = 0;
            HashMap temp = new HashMap();
            while (app.hasNext()) {
                Activity privilege = (Activity)app.next();
                temp.put(privilege.getName(),privilege);
                i++;
            }
            Iterator ib = myIBExpansionPackPrivileges.values().iterator();
            int ibIndex = 0;
            while (ib.hasNext()) {
                Activity privilege = (Activity)ib.next();
                temp.put(privilege.getName(),privilege);
                ibIndex++;
            }
            return (Activity[]) temp.values().toArray(
                    new Activity[temp.size()]);

    }else if(!XPAC_CORE_ENABLED && !XPAC_APP_ENABLED && !XPAC_IB_ENABLED){
          // With no pack enabled, an empty array is returned. The final else repeats this
          // behaviour.
          logger.log(Level.INFO,"None of ex packs are enabled");
          Activity [] activities  = new Activity[0];
          return activities;
      }
        else{
            logger.log(Level.INFO,"None of ex packs are enabled");
            Activity [] activities  = new Activity[0];
            return activities;
        }
   }    
    
    /**
     * Collects the union of the activities granted by each of the user's roles. The HashSet drops
     * an activity reached through several roles. Each role is fetched through getRole, so a caller
     * without role read permission gets a SecurityException for any role that is neither their
     * default nor their session role.
     */
    public Activity[] getActivities(String theUserID)
        throws NoSuchUserException, NoSuchRoleException,
               NoSuchActivityException, NoSuchActivityException {

        User user = getHssUser(theUserID, false);
        if(user == null) {
            throw new NoSuchUserException(theUserID);
        }
        HashSet activities = new HashSet();
        String[] roleNames = user.getHssRoles();
        for(int i = 0; i < roleNames.length; i++) {
            // A null role, meaning a name held by the user but missing from myRoles, is skipped,
            // as is a missing activity below.
            Role role = getRole(roleNames[i]);
            if(role != null) {
                String[] activityNames = role.getHssActivities();
                for(int j = 0; j < activityNames.length; j++) {
                    Activity activity = getActivity(activityNames[j]);
                    if(activity != null) {
                        activities.add(activity);
                    }
                }
            }
        }
        return
                (Activity[]) activities.toArray(new Activity[activities.size()]);
    }

    /**
     * The public lookup never creates activities and returns null for an unknown name.
     */
    public Activity getActivity(String theActivityName)
                    throws NoSuchActivityException {
        return getActivity(theActivityName, false);
    }

    /**
     * Same lookup-or-create pattern as getHssUser, keyed by activity name.
     */
    private HssActivity getActivity(
                                String theActivityName,
                                boolean theActivityMustExist)
        throws NoSuchActivityException {
        if(theActivityName == null || theActivityName.length() <= 0) {
            throw new NoSuchActivityException(theActivityName);
        }
        HssActivity activity = (HssActivity) myActivities.get(theActivityName);
        if(activity == null && theActivityMustExist) {
            activity = new HssActivity(theActivityName);
            myActivities.put(theActivityName, activity);
        }
        return activity;
    }

    /**
     * No role-management check is made. An activity still held by any role is refused, and the
     * exception lists those roles, for example "Admin, ReadOnly".
     */
    public void removeActivity(String theActivityName)
        throws ActivityInUseException, IOException, NoSuchActivityException {

        if( theActivityName == null || theActivityName.length() <= 0) {
            throw new NoSuchActivityException(theActivityName);
        }
        Iterator roles = myRoles.values().iterator();
        String rolesWithActivity = "";
        while (roles.hasNext()) {
            HssRole role = (HssRole) roles.next();
            if (role.hasHssActivity(theActivityName)) {
                if(!rolesWithActivity.equals("")) {
                    rolesWithActivity += ", ";
                }
                rolesWithActivity += role.getName();
            }
        }
        if(!rolesWithActivity.equals("")) {
            throw new ActivityInUseException(rolesWithActivity);
        }

        // The activity is removed from myActivities but stays in whichever expansion-pack map
        // loadFile placed it in.
        myActivities.remove(theActivityName);
        updateFile();

        // remove the activity's policy set from disk
        File f = new File("/tmp/policy/" + theActivityName + ".xml");
        // The activity's policy file is named after the activity and deleted only if present.
        if (f.exists())
            f.delete();
        HssSecurityUtils.setRefreshPDP(true);
    }

    /**
     * Takes the three maps from the file and splits the activities into the pack maps. Three names
     * go to Application Deployment, six go to IB Fabric, and every other name goes to Core. For
     * example, StorageRead goes to IB and ServerRead goes to Core.
     */
    private void loadFile() throws IOException {
        AuthorizationsInfo info = myFile.get();
        myActivities = info.getActivities();
        myRoles = info.getRoles();
        myUsers = info.getUsers();
        
        Activity[] activities = (Activity[]) myActivities.values().toArray(new Activity[myActivities.size()] );
        for(int i=0;i<activities.length; i++){
            //sorting the activities into the APP, IB and CORE expansion pack maps,
            //which are used later for the list of all activities
            if(activities[i].getName().equals("ApplicationRead")
            ||  activities[i].getName().equals("ServerDeployApplication")               
            ||  activities[i].getName().equals("ApplicationWrite") ) { 
                logger.log(Level.INFO,"added "+activities[i].getName()+" in myAppExpansionPackPrivileges");
                myAppExpansionPackPrivileges.put(activities[i].getName(),activities[i]);
            }
            else if(activities[i].getName().equals("StorageRead")
             || activities[i].getName().equals("StorageWrite")
              ||    activities[i].getName().equals("SwitchRead")
               ||    activities[i].getName().equals("SwitchWrite")
                ||    activities[i].getName().equals("SwitchBoot")
                 ||    activities[i].getName().equals("ServerAssignStorage")
                  ) { 

                logger.log(Level.INFO,"added "+activities[i].getName()+" in myIBExpansionPackPrivileges");
                myIBExpansionPackPrivileges.put(activities[i].getName(),activities[i]);
            }
            else {
                logger.log(Level.INFO,"added "+activities[i].getName()+" in myCoreExpansionPackPrivileges");
                myCoreExpansionPackPrivileges.put(activities[i].getName(),activities[i]);
            }
        }       
    }

    /**
     * Wraps the live maps in a new AuthorizationsInfo and writes them. Every mutator relies on
     * this to persist its in-memory change.
     */
    private void updateFile() throws IOException {
        logger.log(Level.INFO,"updateFile: going to update file....");
        myFile.put(new AuthorizationsInfo(myUsers, myRoles, myActivities));
        logger.log(Level.INFO,"updateFile: updated the file....");
    }
    
    
    /**
     * Seeds the three built-in roles, creating them if absent. Each role is filled only if it has
     * no activities yet, so roles that are already set up keep their contents. Then root is
     * registered with all three roles and Admin as its default, the file is written, and the role
     * assignment policy and the policy sets of every role are regenerated. Unlike the other
     * methods, generation errors propagate to the caller.
     */
    public void generatePolicies() throws Exception {
        Activity[] activities =
            (Activity[]) myActivities.values().toArray(new Activity[myActivities.size()]);

        HssRole ReadOnly = getHssRole("ReadOnly", true);
        HssRole Admin = getHssRole("Admin", true);
        HssRole SecurityAdmin = getHssRole("SecurityAdmin", true);
        
        if (! ReadOnly.hasHssActivities())
            for (int i = 0; i < activities.length; i++) {
                // ReadOnly gets only the listed read activities. For example, with activities
                // ServerRead, JobWrite and RoleWrite, it receives ServerRead alone.
                if ((
                    activities[i].getName().equals("ApplicationRead") ||
                    activities[i].getName().equals("DataSwitchRead") ||
                    activities[i].getName().equals("FirmwareRead") ||
                    activities[i].getName().equals("GroupRead") ||
                    activities[i].getName().equals("JobRead") ||
                    activities[i].getName().equals("LogRead") ||
                    activities[i].getName().equals("ManagementSwitchRead") ||
                    activities[i].getName().equals("NotificationRuleRead")  ||
                    activities[i].getName().equals("OSRead") ||      
                    activities[i].getName().equals("OSProfileRead") ||                 
                    activities[i].getName().equals("ServerRead") ||
                    activities[i].getName().equals("StorageRead") ||
                    activities[i].getName().equals("TerminalServerRead") ||
                    activities[i].getName().equals("UpdateRead") || 
                    activities[i].getName().equals("SwitchRead") ||
                    activities[i].getName().equals("ExpansionPackRead") ||
                    activities[i].getName().equals("UpdateServerRead"))) {
                        ReadOnly.addHssActivity(activities[i]);
                    }
            }
            
        if (! Admin.hasHssActivities())
            for (int i = 0; i < activities.length; i++) {
                // Admin gets every activity except the five user, role and privilege management
                // ones. In the example above it receives ServerRead and JobWrite.
                if ((!(
                    activities[i].getName().equals("RoleRead") ||
                    activities[i].getName().equals("RoleWrite") ||
                    activities[i].getName().equals("UserRead") ||
                    activities[i].getName().equals("PrivilegeRead") ||
                    activities[i].getName().equals("UserWrite")))) {
                        Admin.addHssActivity(activities[i]);
                    }                    
            }
            
        if (! SecurityAdmin.hasHssActivities())
            for (int i = 0; i < activities.length; i++) {
                // SecurityAdmin gets exactly those five management activities. In the example it
                // receives RoleWrite.
                if (
                activities[i].getName().equals("RoleRead") ||
                activities[i].getName().equals("RoleWrite") ||
                activities[i].getName().equals("UserRead") ||
                activities[i].getName().equals("PrivilegeRead") ||
                activities[i].getName().equals("UserWrite")) {
                    SecurityAdmin.addHssActivity(activities[i]);
                }
                
            }

        // Create the root User Object
        // - add to User list
        // - add SecurityAdmin, Admin and ReadOnly roles
        // - default role set to Admin role
        long rootUserID = getUid("root");
        // root is keyed by its authentication-level uid. If getUid returns -1, the key is "-1".
        HssUser user = getHssUser(new Long(rootUserID).toString(), true);
        user.setName("root");
        user.addHssRole(SecurityAdmin);
        user.addHssRole(Admin);
        user.addHssRole(ReadOnly);
        user.setDefaultRole(Admin.getName());
        
        // Update the authorizations file to have the
        // newly defined activities and policies
        updateFile();        
        
        // Now generate the necessary policies
        User[] users =
            (User[]) myUsers.values().toArray(new User[myUsers.size()]);
        Role[] roles =
            (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);

        // All users and roles are passed, so both policies reflect the whole model.
        RAPGenerator.generatePolicy("RoleAssignmentPolicy",roles,users);
        RPSGenerator.generatePolicySets(roles);
    }

    /**
     * A null resource name makes this a no-op. Each activity gains the resource unless it already
     * has it.
     */
    public void addResourceToActivities(String theResourceName, String[] theActivities)
        throws NoSuchActivityException, IOException {

        if(theResourceName == null) {
            return;
        }
        
        HssActivity activity;
        
        Activity[] actObjects = new Activity[theActivities.length];
        
        for(int i=0; i< theActivities.length; i++) {
           // An unknown name throws before updateFile runs. Earlier activities in the array keep
           // the resource in memory, and it is written by the next updateFile from any call.
           activity = getActivity(theActivities[i], false);
           if(activity == null) {
              throw new NoSuchActivityException(theActivities[i]);
           }
           if(!activity.hasHssResource(theResourceName)) {
                activity.addHssResource(theResourceName);
           }
           actObjects[i] = activity;
        }
        
        updateFile();

        try {
           if(debug)
           System.out.println("Number of activities getting modified in addResourceToActivities=" + actObjects.length);
           Role[] roles =
             (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
           // The policy sets of the changed activities are rebuilt, then those of every role.
           // Failures are printed, not thrown.
           PPSGenerator.generatePolicySets(actObjects, true);
           RPSGenerator.generatePolicySets(roles);
       } catch (Exception e) {
           e.printStackTrace();
       }
       HssSecurityUtils.setRefreshPDP(true);
   }


   /**
    * Same flow as addResourceToActivities, applied to actions: a null action is a no-op, and an
    * unknown activity throws before anything is written.
    */
   public void addActionToActivities(String theActionName, String[] theActivities)
        throws NoSuchActivityException, IOException {

        if(theActionName == null) {
            return;
        }
        
        HssActivity activity;
        Activity[] actObjects = new Activity[theActivities.length];
      
        for(int i=0; i< theActivities.length; i++) {
           activity = getActivity(theActivities[i], false);
           if(activity == null) {
              throw new NoSuchActivityException(theActivities[i]);
           }
           // Adding an action the activity already has is skipped, so repeating the call leaves
           // the activity unchanged.
           if(!activity.hasHssAction(theActionName)) {
                activity.addHssAction(theActionName);
           }
           actObjects[i] = activity;
        }
        
        updateFile();

        try {
           if(debug)
           System.out.println("Number of activities getting modified in addActionToActivities=" + actObjects.length);
           Role[] roles =
             (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
           PPSGenerator.generatePolicySets(actObjects,true);
           RPSGenerator.generatePolicySets(roles);
       } catch (Exception e) {
           e.printStackTrace();
       }
       HssSecurityUtils.setRefreshPDP(true);
   }

    /**
     * Removes the resource from each named activity without first checking that the activity has
     * it. An unknown activity throws, and earlier activities in the array are already changed in
     * memory.
     */
    public void removeResourceFromActivities(String theResourceName, String[] theActivities)
        throws NoSuchActivityException, IOException {

        if(theResourceName == null) {
            return;
        }
        
        Activity[] actObjects = new Activity[theActivities.length];
        HssActivity activity;
        
        for(int i=0; i< theActivities.length; i++) {
           activity = getActivity(theActivities[i], false);
           if(activity == null) {
              throw new NoSuchActivityException(theActivities[i]);
           }
           activity.removeHssResource(theResourceName);
           actObjects[i] = activity;
        }
        
        updateFile();

        try {

           if(debug)
           System.out.println("Number of activities getting modified in removeResourceFromActivities=" + actObjects.length);
           Role[] roles =
             (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
           // The rebuild follows the same order as the add variants: activity policy sets first,
           // then every role's policy set.
           PPSGenerator.generatePolicySets(actObjects,true);
           RPSGenerator.generatePolicySets(roles);
       } catch (Exception e) {
           e.printStackTrace();
       }
       HssSecurityUtils.setRefreshPDP(true);
   }




   /**
    * Mirror of removeResourceFromActivities, applied to actions.
    */
   public void removeActionFromActivities(String theActionName, String[] theActivities)
        throws NoSuchActivityException, IOException {

        if(theActionName == null) {
            return;
        }

        Activity[] actObjects = new Activity[theActivities.length];
        
        HssActivity activity;
      
        for(int i=0; i< theActivities.length; i++) {
           activity = getActivity(theActivities[i], false);
           if(activity == null) {
              throw new NoSuchActivityException(theActivities[i]);
           }
           // removeHssAction is called whether or not the activity holds the action.
           activity.removeHssAction(theActionName);
           actObjects[i] = activity;
        }
        
        updateFile();

        try {
           if(debug)
           System.out.println("Number of activities getting modified in removeActionFromActivities=" + actObjects.length);
           Role[] roles =
             (Role[]) myRoles.values().toArray(new Role[myRoles.size()]);
           PPSGenerator.generatePolicySets(actObjects,true);
           RPSGenerator.generatePolicySets(roles);
       } catch (Exception e) {
           e.printStackTrace();
       }
       HssSecurityUtils.setRefreshPDP(true);
   }

    /**
     * Only the Core and Application Deployment names are recognised. Any other name, including IB
     * Fabric, gives false.
     */
    private boolean isExpansionPackEnabled(String theExpansionPackName) {
        if(theExpansionPackName==null || theExpansionPackName.equals("")) {
            return false;
        }
        else if(theExpansionPackName.equals(XPAC_CORE))
            return XPAC_CORE_ENABLED;
        else if(theExpansionPackName.equals(XPAC_APP))
            return XPAC_APP_ENABLED;
        else
            return false;
    }

    /**
     * Prints one line per activity, then per role, then per user, each using that object's own
     * toString.
     */
    public String toString() {
        StringWriter buffer = new StringWriter();
        PrintWriter out = new PrintWriter(buffer);
        Iterator activities = myActivities.values().iterator();
        while (activities.hasNext()) {
            out.println("Activity " + ((Activity)activities.next()).toString());
        }
        Iterator roles = myRoles.values().iterator();
        while (roles.hasNext()) {
            out.println("Role " + ((Role)roles.next()).toString());
        }
        Iterator users = myUsers.values().iterator();
        while (users.hasNext()) {
            out.println("User " + ((User)users.next()).toString());
        }
        out.close();
        return buffer.toString();
    }
    
    /**
     * Implemented in the native library hssauth, which the static block below loads from
     * java.library.path when the class is initialised. If loading fails, the class cannot be used.
     * Callers treat a result of -1 as "no such user at the authentication level" and use any other
     * value, in decimal, as the user's key.
     */
    private static native long getUid(String userName);

    static {
        // libhssauth.so, found on java.library.path
        System.loadLibrary("hssauth");
    }
} // end of AuthorizationManager
