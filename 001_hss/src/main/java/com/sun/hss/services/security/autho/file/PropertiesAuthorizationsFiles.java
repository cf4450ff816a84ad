/*
 * Reads and writes authorization data kept as three files in java.util.Properties format, one each
 * for activities, roles and users. get loads activities first, then roles, whose activity names
 * are looked up in the activity map, then users, whose role names are looked up in the role map,
 * and wraps the three maps in an AuthorizationsInfo. put writes each map back to its own file in
 * the same order, one "name.suffix: value" line per attribute. The only state is the three File
 * references set at construction and a shared logger.
 */
package com.sun.hss.services.security.autho.file;

import com.sun.hss.services.security.autho.Activity;
import com.sun.hss.services.security.autho.Role;
import com.sun.hss.services.security.autho.User;
import com.sun.hss.services.security.autho.io.FilePrintWriter;
import com.sun.hss.services.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

// ==========================================================================

/**
 * <p>
 * PropertiesAuthorizaiotnFiles class implements the AuthorizationsFile interface via properies file. 
 * </p>
 */ 

public class PropertiesAuthorizationsFiles implements AuthorizationsFile {

    /*
     * File objects for:
     * file containing user information.
     * file containing role information.
     * file containing activity information.
     */
    private File myUsersFile      = null;
    private File myRolesFile      = null;
    private File myActivitiesFile = null;

    /**
     * The logger used by this class.
     */
    private static final Logger logger = Utils.getLogger();

    /**
     * This is set by the Source Code Control System. It should not be altered.
     */
    static final String     sccs_id = "@(#)PropertyAuthorizationsFiles.java 1.0   06/06/04 ACME";

    // ----------------------------------------------------------------------
    /**
     * Constructs PropertiesAuthorizationFiles.
     */
    public PropertiesAuthorizationsFiles(File theUsersFile,
            File theRolesFile, File theActivitiesFile) {
        // The files are stored as given, with no check here; a missing or unreadable file only
        // surfaces when get or put opens it.
        myUsersFile      = theUsersFile;
        myRolesFile      = theRolesFile;
        myActivitiesFile = theActivitiesFile;
    } // constructor


    // ----------------------------------------------------------------------
   /**
    * Read authorization informaiton from files.
    * @return AuthorizationsInfo all of the authorization information.
    * @throws IOException in the case of I/O errors.
    */
    public AuthorizationsInfo get() throws IOException {
        // The order is required: roles are resolved against the activity map and users against the
        // role map, so each map must exist before the next is read.
        HashMap activities = getActivites();
        HashMap roles      = getRoles(activities);
        HashMap users      = getUsers(roles);

        return new AuthorizationsInfo(users, roles, activities);
    } // get

    // ----------------------------------------------------------------------
        /**
     * Write authorization information to files.
     * @param theInfo all of the authorization information.
     * @throws IOException in the case of I/O errors.
     */
    public void put(AuthorizationsInfo theInfo) throws IOException {
        // Each file is rewritten in turn, so if the roles write throws, the activities file has
        // already been replaced and the users file is left as it was.
        putActivities(theInfo.getActivities());
        putRoles(theInfo.getRoles());
        putUsers(theInfo.getUsers());
    } // put

    // ----------------------------------------------------------------------
    /**
     * Get the activities from the activity properties file.
     */
    private HashMap getActivites() throws IOException {
        Properties     props      = new Properties();
        HashMap        activities = new HashMap();

	// try-with-resources closes the stream even when load fails; a missing file escapes get as
	// FileNotFoundException.
	try (FileInputStream in = new FileInputStream(myActivitiesFile)) {
	    props.load(in);
	}

        // Properties gives keys in no set order, so each activity is built in full the first time
        // any of its keys is seen, and the map check below skips its other keys.
        for (Enumeration e = props.keys(); e.hasMoreElements(); ) {

            String name = null;
            String key  = (String) e.nextElement();

            // Layout is:
            //        activityName.defaultTask
            //        activityName.shortDesc
            //        activityName.longDesc
            //        activityName.resources
            //        activityName.actions
            if (key.endsWith(".defaultTask")) {
              // The name is the text before the first occurrence of the suffix, so the key
              // "backup.defaultTask" yields the activity name "backup".
              name = key.substring(0, key.indexOf(".defaultTask"));
            }
            else if (key.endsWith(".shortDesc")) {
              name = key.substring(0, key.indexOf(".shortDesc"));
            }
            else if (key.endsWith(".longDesc")) {
              name = key.substring(0, key.indexOf(".longDesc"));
            }
            else if (key.endsWith(".resources")) {
              name = key.substring(0, key.indexOf(".resources"));
            }
            else if (key.endsWith(".actions")) {
              name = key.substring(0, key.indexOf(".actions"));
            }
            else {
              // Keys with any other suffix are ignored and create no activity.
              continue; // for e.hasMoreElements()
            }

            // Verify the Activity has been added.
            if (activities.get(name) == null) {
              // Absent description or task keys default to the empty string, which putActivities
              // then treats as unset.
              HssActivity activity = new HssActivity(name,
                                      props.getProperty(name + ".defaultTask", ""),
                                      props.getProperty(name + ".shortDesc", ""),
                                      props.getProperty(name + ".longDesc", "")
                                      );
              String resourceNames = (String) props.get(name + ".resources");
              if (resourceNames == null) {
                resourceNames = "";
              }

              // Add the resources
              StringTokenizer st = new StringTokenizer(resourceNames);
              for (; st.hasMoreTokens(); ) {
                String resource = st.nextToken();
                if(resource != null) {
                  activity.addHssResource(resource);
                }
              }

              String actionNames = (String) props.get(name + ".actions");
              if (actionNames == null) {
                actionNames = "";
              }

              // Add the actions
              StringTokenizer st1 = new StringTokenizer(actionNames);
              for (; st1.hasMoreTokens(); ) {
                String action = st1.nextToken();
                if(action != null) {
                  activity.addHssAction(action);
                }
              }

              // Add this activity.
              activities.put(name, activity);
            }
        } // for

        return activities;

    } // getActivites

    // ----------------------------------------------------------------------
    /**
     * Stores the activities from the map into the activity properties file.
     */
    private void putActivities(HashMap theActivities) throws IOException {

        // out starts as null so the finally block can run even when the writer cannot be created.
        FilePrintWriter out = null;

        try {
            out = new FilePrintWriter(myActivitiesFile);

            for (Iterator activities = theActivities.values().iterator();
                    activities.hasNext(); ) {

                Activity activity = (Activity) activities.next();
                String   name     = activity.getName();

                // The shortDesc line is written when it is non-empty, or when defaultTask and
                // longDesc are both empty; an activity with all three empty still gets the line
                // "x.shortDesc: ", which reads back as an empty description.
                if (activity.getShortDesc().length() > 0 || 
                  (activity.getDefaultTask().length() <= 0 && activity.getLongDesc().length() <= 0)) 
                {
                    out.println(name + ".shortDesc: " + activity.getShortDesc());
                }
                if (activity.getDefaultTask().length() > 0) {
                    out.println(name + ".defaultTask: " + activity.getDefaultTask());
                }
                if (activity.getLongDesc().length() > 0) {
                    out.println(name + ".longDesc: " + activity.getLongDesc());
                }

                // The resources and actions lines are always written, even with no values, so
                // "x.resources:" loads back as an empty list and the activity is still recreated.
                out.print(name + ".resources:");
                String[] resources = activity.getResources();
                for (int i = 0; i < resources.length; i++) {
                    out.print(" " + resources[i]);
                } // for
                out.println();

                out.print(name + ".actions:");
                String[] actions = activity.getActions();
                for (int i = 0; i < actions.length; i++) {
                    out.print(" " + actions[i]);
                } // for
                out.println();
            } // for

        } // try
        catch (FileNotFoundException theFNFException) {
            // A FileNotFoundException passes straight out of the method instead of being rewrapped
            // by the handler below.
            throw theFNFException;
        } // catch
        catch (NullPointerException theNPException) {
            // A null description, task, name or resource array makes a call throw
            // NullPointerException, which is reported as an IOException; lines written before that
            // point stay in the file.
            throw new IOException("The activities file is incomplete", theNPException);
        } // catch
        finally {
            try {
                // Any exception from close is swallowed, including the NullPointerException raised
                // when the writer was never created.
                out.close();
            } catch (Exception theException) {
            }
        } // finally

    } // putActivities

    // ----------------------------------------------------------------------
    /**
     * Get the roles from the role properties file.
     */
    private HashMap getRoles(HashMap theActivities) throws IOException {
        Properties     props      = new Properties();
        HashMap        roles      = new HashMap();

	try (FileInputStream in = new FileInputStream(myRolesFile)) {
	    props.load(in);
	}

        // As with activities, keys come in no set order and each role is built once, on the first
        // of its keys seen.
        for(Enumeration e = props.keys(); e.hasMoreElements(); ) {

            String name = null;
            String key  = (String) e.nextElement();

            // Layout is:
            //        roleName.shortDesc
            //        roleName.longDesc
            //        roleName.activities
            if (key.endsWith(".activities")) {
              name = key.substring(0, key.indexOf(".activities"));
            }
            else if (key.endsWith(".shortDesc")) {
              name = key.substring(0, key.indexOf(".shortDesc"));
            }
            else if (key.endsWith(".longDesc")) {
              name = key.substring(0, key.indexOf(".longDesc"));
            }
            else {
              continue; // for e.hasMoreElements()
            }

            // Verify the Role has been added.
            if (roles.get(name) == null) {
              // The role is stored before its activities line is read, so a role that has only
              // description keys still exists, with no activities.
              HssRole role = new HssRole(name,
                                      props.getProperty(name + ".shortDesc", ""),
                                      props.getProperty(name + ".longDesc", ""));
              roles.put(name, role);

              String activityNames = (String) props.get(name + ".activities");
              if (activityNames == null) {
                // With no activities key the rest of the loop body is skipped; the role is already
                // in the map.
                continue;
              }

              // Add the Activities
              StringTokenizer st = new StringTokenizer(activityNames);
              for (int i = 0;
                      st.hasMoreTokens();
                      i++) {

                // Activity names not found in the activity map are silently dropped, so a role may
                // come back with fewer activities than its file lists.
                Activity activity = (Activity) theActivities.get(st.nextToken());
                if (activity != null) {
                  role.addHssActivity(activity);
                } // if
              } // for
            } // if
        } // for

        return roles;
    } // getRoles

    // ----------------------------------------------------------------------
    /**
     * Stores the roles from the map into the role properties file.
     */
    private void putRoles(HashMap theRoles) throws IOException {

        FilePrintWriter out = null;

        try {
            out = new FilePrintWriter(myRolesFile);

            for (Iterator roles = theRoles.values().iterator();
                    roles.hasNext(); ) {

                Role   role = (Role) roles.next();
                String name = role.getName();

                // Unlike activities, a role with an empty short description gets no shortDesc
                // line; a role built with a null description makes length() throw, and that
                // becomes the IOException below.
                if (role.getShortDesc().length() > 0) {
                    out.println(name + ".shortDesc: " + role.getShortDesc());
                }
                if (role.getLongDesc().length() > 0) {
                    out.println(name + ".longDesc: " + role.getLongDesc());
                }

                // The activities line is always written, so every role is recreated on the next
                // read even when it has no descriptions.
                out.print(name + ".activities:");
                String[] activities = role.getHssActivities();
                for (int i = 0; i < activities.length; i++) {
                    out.print(" " + activities[i]);
                } // for
                out.println();
            } // for

        } // try
        catch (FileNotFoundException theFNFException) {
            throw theFNFException;
        } // catch
        catch (NullPointerException theNPException) {
            // Same handling as putActivities: a NullPointerException is reported as an incomplete
            // file.
            throw new IOException("The roles file is incomplete", theNPException);
        } // catch
        finally {
            try {
                out.close();
            } catch (Exception theException) {
            }
        } // finally

    } // putRoles

    // ----------------------------------------------------------------------
    /**
     * Get the users from the users properties file.
     */
    private HashMap getUsers(HashMap theRoles) throws IOException {
        Properties     props      = new Properties();
        HashMap        users      = new HashMap();

	try (FileInputStream in = new FileInputStream(myUsersFile)) {
	    props.load(in);
	}

        // Users follow the same pattern: each id is built once, on the first of its keys seen.
        for(Enumeration e = props.keys(); e.hasMoreElements(); ) {
            String id  = null;
            String key = (String) e.nextElement();

            // Layout is:
            //        idName.roles
            //        idName.name
            //        idName.defaultrole
            if (key.endsWith(".roles")) {
              id = key.substring(0, key.indexOf(".roles"));
            }
            else if (key.endsWith(".name")) {
              id = key.substring(0, key.indexOf(".name"));
            }
            else if (key.endsWith(".defaultrole")) {
              id = key.substring(0, key.indexOf(".defaultrole"));
            }
            else {
              continue; // for e.hasMoreElements()
            }

            // Verify the User has been added.
            if (users.get(id) == null) {
              // A missing name key gives an empty name, which putUsers then leaves out of the
              // file.
              HssUser user = new HssUser(id, props.getProperty(id + ".name", ""));
              users.put(id, user);

              String roleNames = (String) props.get(id + ".roles");
              if (roleNames == null) {
                // A user with no roles key is kept but also skips the default role step below.
                continue;
              }

              // Add the roles
              StringTokenizer st = new StringTokenizer(roleNames);
              for (int i = 0;
                      st.hasMoreTokens();
                      i++) {

                // Role names not found in the role map are silently dropped.
                Role role = (Role) theRoles.get(st.nextToken());
                if (role != null) {
                  user.addHssRole(role);
                } // if
              } // for
              
              // The default role is set as written, with no check that the user holds it; putUsers
              // writes "id.defaultrole: " when there is none, and Properties.load skips the
              // whitespace after the colon, so the value is empty and this branch is skipped.
              String defaultRole = (String)props.get(id + ".defaultrole");
              if (defaultRole != null && !defaultRole.equals("")) {
                user.setDefaultRole(defaultRole);
              }
            } // if

        } // for

        return users;
    } // getUsers

    // ----------------------------------------------------------------------
    /**
     * Stores the users from the map into the user properties file.
     */
    private void putUsers(HashMap theUsers) throws IOException {

        FilePrintWriter out = null;

        try {
            out = new FilePrintWriter(myUsersFile);

            for (Iterator users = theUsers.values().iterator();
                    users.hasNext(); ) {

                User user = (User) users.next();
                
                String name = user.getName();
                // The name line is written only for a non-empty name; the roles line below is
                // always written, so the user still exists on reload.
                if (name != null && name.length() > 0) {
                    out.println(user.getID() + ".name" +
                                ":" + user.getName());
                } // if

                String[] roleNames = user.getHssRoles();
                out.print(user.getID() + ".roles:");
                for (int i = 0; i < roleNames.length; i++) {
                    out.print(" " + roleNames[i]);
                } // for
                out.println();
                
                // write out default role or " " if null or empty
                String defaultRole = ""; // default
                // getDefaultRole is asked only when the user has roles; for an HssUser with no
                // default set it picks the first role name and keeps it, so that role is written
                // here.
                if (roleNames.length > 0) {
                    defaultRole = user.getDefaultRole();
                }
                
                // One INFO record per user, plus one more from the branch below, is logged on
                // every save.
                logger.log(Level.INFO, "PutUsers: defaultRole="+defaultRole);
                if (defaultRole != null && !defaultRole.equals("")) {                    
                    logger.log(Level.INFO, "PutUsers: writing defaultRole " + defaultRole + "  for user "+user.getName());                   
                    out.println(user.getID()+ ".defaultrole:" + " " + defaultRole);                    
                } else {
                    logger.log(Level.INFO, "PutUsers: defaultRole is null for user " + user.getName());
                    // Writes an empty default role line, which getUsers reads back as empty and
                    // ignores.
                    out.println(user.getID()+ ".defaultrole:" + " ");
                }
                
            } // for

        } // try
        catch (FileNotFoundException theFNFException) {
            throw theFNFException;
        } // catch
        catch (NullPointerException theNPException) {
            // Same handling as the other writers: a NullPointerException is reported as an
            // incomplete file.
            throw new IOException("The users file is incomplete", theNPException);
        } // catch
        finally {
            try {
                // As in the other writers, failures on close, including a writer that was never
                // created, are swallowed.
                out.close();
            } catch (Exception theException) {
            }
        } // finally

    } // putUsers


}
