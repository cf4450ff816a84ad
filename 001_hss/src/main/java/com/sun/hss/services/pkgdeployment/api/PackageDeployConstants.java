package com.sun.hss.services.pkgdeployment.api;

import com.sun.hss.services.common.ServiceConstants;
import com.sun.hss.util.event.PlatformProperties;

/**
 * This class holds all constants that are shared among packagedeployment
 * service modules.
 */
public class PackageDeployConstants extends ServiceConstants {

    /**
     * Constructor - no creation of this object.
     */
    private PackageDeployConstants() {
    }

    /**
     * This interface contains constants used for authorization.
     */
    public interface Security {
        /**
         * Authorization resource and operation names, compared as plain strings.
         */
        public static final String RESOURCE = "update";
        public static final String READ = "read";
        public static final String WRITE = "write";
        // refs to server object types, permitted ops
        public static final String RESOURCE_SERVER           = "server";
        public static final String DEPLOYUPDATE     = "deployupdate";
    }

    /**
     * This interface contains constants used for software management.
     */
    public interface SWMgmt {
        // Sofware Management script locations
        public static final String SM_SCRIPT_LOC = SCS.SCRIPT_LOC;
        /**
         * Each path appends a file name directly to SM_SCRIPT_LOC, so that location must already
         * end with a path separator.
         */
        public static final String SM_INSTALL =
                SM_SCRIPT_LOC + "swi_pkg_pusher.pl";
        public static final String SM_UNINSTALL =
                SM_SCRIPT_LOC + "swi_pkg_uninstall.pl";
        public static final String SM_LOAD_PKG =
                SM_SCRIPT_LOC + "swi_pkg_info.pl";
        public static final String SM_REFRESH_INV =
                SM_SCRIPT_LOC + "getInventory.pl";
        public static final String SM_LOAD_SERVER =
                SM_SCRIPT_LOC + "load_pkg_server.pl";
        public static final String SM_DELETE_PKG =
                SM_SCRIPT_LOC + "delete_pkgs.pl";
        /**
         * Read once, when SWMgmt is initialized. Later changes to the platform property are not
         * seen.
         */
        public static final String SWINSTALLER_PKG_TARGETDIR = PlatformProperties.getSCSSWINSTALLER_DIR();
    }

    /**
     * Entries are exact identifier strings. Adding a supported OS means adding its literal text
     * here.
     */
    public static final String[] HDCompatibleOS =
    {   "3ES", "3x86_64ES", "3AS", "3x86_64AS",
        "3WS", "3x86_64WS", "4ES", "4x86_64ES",
        "4AS", "4x86_64AS", "4WS", "4x86_64WS",
        "9x86", "10x86", "9sparc", "10sparc",
        "SuSE-Linux-Professional-i386-9.2",
        "SuSE-Linux-Professional-x86-64-9.2",
        "SuSE-Linux-Professional-i386-9.3",
        "SuSE-Linux-Professional-x86-64-9.3",
        "SUSE-Linux-SLES-i386-9",
        "SUSE-Linux-SLES-x86-64-9"};

    /**
     * Event names for successful create and delete of an OS update.
     */
    public static final String TRINKET_CREATEOSUPDATE_PASS =
            "event.osupdate.created.pass";

    public static final String TRINKET_DELETEOSUPDATE_PASS =
            "event.osupdate.deleted.pass";

    // Constants used for error message
    public static final String ERROR_PREFIX = "Stderr: ";
    /**
     * A literal marker like ERROR_PREFIX; the trailing space is part of the value.
     */
    public static final String SCS_KEYWORD = "Output from ";
    // Default admin file location
    public static final String DEF_ADMIN_FILE =
        PlatformProperties.getN1GC_DIR()+"/etc/admin";
}
