package com.sun.hss.services.security.accesscontrol;

import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

/**
 * This class provides a Thread Local in which we store the role of the user
 * at the time of authentication
 *
 */

public class MyThreadLocal {
    /**
     * The Logger for this class.
     */
    private static final Logger logger = Utils.getLogger();

    private static ThreadLocal threadLocal = new ThreadLocal();

    /**
     *  The internal version id
     */
   static final String sccs_id = "@(#)MyThreadLocal.java 1.0   06/06/04 SMI";

    /**
     * This method gets the RoleInfo from the ThreadLocal and returns it to
     * the caller.
     */
    public static String getThreadLocalRoleInfo() {
    return (String)threadLocal.get();
     } // End of getThreadLocalRoleInfo()

    /**
     * This method gets the RoleInfo as a paramter and sets it in the ThreadLocal
     * @param rolename
     */
    public static void setThreadLocalRoleInfo(String rolename) {
     threadLocal.set(rolename);
    } // End of setThreadLocalRoleInfo()
}
