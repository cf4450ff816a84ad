package com.sun.hss.services.common;

import com.sun.hss.util.event.PlatformProperties;

/**
 * This class defines all constants used throughout the
 * API layer.
 */

public class ServiceConstants {
    protected ServiceConstants() {
    }

    public interface Status {
        int SUCCESS = 0;
        int ERROR = 1;
        int WARNING = 2;
    }

    public interface ARGS {
        // root password key
        String ROOT = "root";
   }

    public interface Command {
        /**
         * Each value is read from PlatformProperties once, when the interface is first
         * initialized.
         */
        String SH = PlatformProperties.getSH();
        String SUDO = PlatformProperties.getSUDO();
        String SLEEP = PlatformProperties.getSLEEP();
        String CHMOD = PlatformProperties.getCHMOD();
    }

    /**
     * Access path to various scripts
     */
    public interface SCS {
        String SCRIPT_LOC = PlatformProperties.getSCSsbin();
        /**
         * Plain concatenation, so SCRIPT_LOC must end with a path separator.
         */
        String DEVICE_MGR = SCRIPT_LOC + "deviceMgr.pl";
        String DEVICE_SCAN = "scan";
        String DEVICE_APPROVE = "approve";
        String DEVICE_MANAGE = "manage";
        String DEVICE_MANAGEN = "managen";
        String DEVICE_HOST = "host";
        String DEVICE_DELETE = "del";
        String MODULE_MGR = SCRIPT_LOC + "moduleMgr.pl";
        String MODULE_ADD = "-a";
        String SM_LOAD_INSTALLED_SW = SCRIPT_LOC + "getInventory.pl";
    }

    /**
     * Miscilaneous mappings of keywords with internal significance of
     * the running services
     */

    public interface SPS {
        /**
         * CommonExecutor's constructor sets this property name to the path below.
         */
        String CACAO_PROPERTIES = "cacao.properties";
        /**
         * The base is joined without a separator, so it must supply its own slashes, giving
         * "/etc/" + base + "cacao.properties".
         */
        String CACAO_PROPERTIES_PATH = "/etc/" + PlatformProperties.getCACAO_BASE() +
                "cacao.properties";
        String JMXCLASSLOADER = "jmx.remote.default.class.loader";
        //The second field of exceptions created from the service classes start
        //with this keyword.
        // this should be used in the agent code and not passed up in the error
        // message
        String ERROR_KEYWORD = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
   }
}
