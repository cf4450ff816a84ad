package com.sun.hss.services.xpac.api;

import java.io.Serializable;
import java.util.Date;

/**
 * XPackInfo contains detailed information about an XPack.
 * 
 * Every XPack must provide the following:
 *
 * XPack Name - A String that can be used to uniquely identify a XPack
 * XPack Version - A String that provides the current version of the XPack
 * isInstalled - A boolean flag that denotes if the XPack is installed.
 * dateInstalled - A Date that provides the time when the XPack was added
 *		   to the Hub.
 * isEnabled - a boolean flag that denotes if the XPack is enabled.
 */

public final class XPackInfo implements Serializable {

    /** 
     * XPack attributes.
     */
    public String xPackName;
    public String xpackVersion;
    /**
     * isInstalled and isEnabled are independent flags. getXPackInfo() also lists known XPacks that
     * have both flags false.
     */
    public boolean isInstalled;
    public Date dateInstalled;
    public boolean isEnabled;

    /*
     * Reserved XPack names.
     */
    public static final String XPAC_CORE = "Core";
    /**
     * These constants, together with XPAC_CORE, hold the reserved XPack names that are compared
     * against xPackName.
     */
    public static final String XPAC_APP = "Application Deployment";
    public static final String XPAC_IB = "IB Fabric";
    public static final String XPAC_DRVR = "Drivers";
    public static final String XPAC_GE = "n1ge";
}
