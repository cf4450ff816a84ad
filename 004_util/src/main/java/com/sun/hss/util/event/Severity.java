package com.sun.hss.util.event;

/** Defines the list of Severity values.
 */
public final class Severity {
    
    /** Integer constant for Unknown Severity value.*/ 
    public static final int UNKNOWN     = 0;

    /** Integer constant for Other Severity value.*/ 
    public static final int OTHER       = 1;

    /** Integer constant for Informational Severity value.*/ 
    public static final int INFORMATION = 2;

    /** Integer constant for Warning Severity value.*/ 
    public static final int WARNING     = 3;

    /** Integer constant for Minor Severity value.*/ 
    public static final int MINOR       = 4;

    /** Integer constant for Major Severity value.*/ 
    public static final int MAJOR       = 5;

    /** Integer constant for Critical Severity value.*/ 
    public static final int CRITICAL    = 6;

    /** Integer constant for Fatal Severity value.*/ 
    public static final int FATAL       = 7;

    /**Integer constant for Maximum Severity.*/ 
    public static final int MAX         = 7;

    /**Integer constant for Minimum Severity.*/ 
    public static final int MIN         = 0;
    /**
     * The codes run without gaps from MIN 0 to MAX 7, and FATAL equals MAX. Adding a level above
     * FATAL would need MAX raised as well.
     */
    public static final String sccs_id = "@(#)Severity.java 1.3 05/01/12 SMI";
}
