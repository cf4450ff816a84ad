/*
 * Read-only view of an activity: its name, default task, short and long descriptions, and arrays
 * of resource and action strings.
 */
package com.sun.hss.services.security.autho;

public interface Activity {

    static final String sccs_id = "@(#)Activity.java 1.0   06/06/04 SMI";

    public String getName();

    public String getDefaultTask();

    public String getShortDesc();

    public String getLongDesc();

    public String[] getResources();

    public String[] getActions();

    public String toString();

}
