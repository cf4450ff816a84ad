/*
 * Holds the string constants used by OS deployment, grouped by topic into nested interfaces:
 * management-server paths, shared script names, diskless and format settings, model codes,
 * permission names, switch values, OS version keys and table flags. Several paths are not
 * compile-time constants. They are built by concatenation from directories that PlatformProperties
 * returns when the nested interface is first initialized, so they reflect the platform settings at
 * that moment.
 */
package com.sun.hss.services.osdeployment.api;

import com.sun.hss.services.common.ServiceConstants;
import com.sun.hss.util.event.PlatformProperties;

/**
 * Constants interface.  Defines all the needed constants for the OS service.
 */
public class OSDeployConstants extends ServiceConstants {
    
    /**
     * The private constructor means no instance can be made outside this class, so callers reach
     * the constants through the nested interfaces.
     */
    private OSDeployConstants() { }

    /**
     * Constants for the management server
     */
    public static interface ManagementServer {
        /**
         * Read once from PlatformProperties during interface initialization. The directory
         * constants below derive from it, for example N1GC_OS_DIR is this value followed by "/os".
         */
        public static final String N1GC_DIR 					= PlatformProperties.getN1GC_DIR();
        public static final String N1GC_OS_DIR 					= N1GC_DIR+"/os";
        public static final String N1GC_BIN 					= N1GC_DIR+"/bin";
        public static final String SCS_SWINSTALLER_DIR 			= PlatformProperties.getSCSSWINSTALLER_DIR();
        /**
         * These are bare file names that are not joined to any directory here.
         */
        public static final String KS_POST_SCRIPT  				= "ksPostInstall.sh";
        public static final String JS_POST_SCRIPT  				= "jsPostInstall.sh";
        public static final String REPLACE_INITRD_SCRIPT 		= N1GC_OS_DIR+"/replaceInitrd.sh";
        /**
         * Ends with a slash, so the agent file names below are appended with no separator.
         */
        public static final String HAL_AGENT_LOC                = N1GC_DIR+"/etc/agents/";
        // HAL/SunMC 1.1 agent files
        public static final String HAL_AGENT_RPMNAME_11         = "sunmc-linux-agent";
        /**
         * The _11 and _12 suffixes keep the agent files of the two agent versions apart.
         * RPMNAME_11 is a package name, while the others are full file paths.
         */
        public static final String HAL_AGENT_RPM_11             = HAL_AGENT_LOC+"sunmc-linux-agent-1-1.i386.rpm";
        public static final String HAL_AGENT_X86_PKG_11         = HAL_AGENT_LOC+"SUNWn1gcsolx86ag.pkg";
        public static final String HAL_AGENT_SPARC_PKG_11       = HAL_AGENT_LOC+"SUNWn1gcsolsparcag.pkg";
        // HAL/SunMC 1.2 agent files
        public static final String HAL_AGENT_RPM_12             = HAL_AGENT_LOC+"n1sm-linux-agent-1-2.rpm";
        public static final String HAL_AGENT_X86_PKG_12         = HAL_AGENT_LOC+"SUNWn1smx86ag-1-2.pkg";
        public static final String HAL_AGENT_SPARC_PKG_12       = HAL_AGENT_LOC+"SUNWn1smsparcag-1-2.pkg";
        public static final String GETTEXT_PKG 					= "gettext"; 
    }
    
    /**
     * Common Constants used by more than one profile script
     */
    public static interface  Allstart {
    	/**
    	 * Read from PlatformProperties at initialization. No other constant in this interface is
    	 * built from it.
    	 */
    	public static final String SCRIPT_DIR					= PlatformProperties.getSCSSCRIPT_DIR();
    	/**
    	 * The script names below are appended directly to this value, so any path separator must
    	 * already be part of ServiceConstants.SCS.SCRIPT_LOC.
    	 */
    	public static final String AS_SCRIPT_LOC				= ServiceConstants.SCS.SCRIPT_LOC;
    	public static final String AS_DISTRO       				= AS_SCRIPT_LOC+"as_distro.pl";
    	public static final String AS_CLIENT       				= AS_SCRIPT_LOC+"as_client.pl";
    	public static final String AS_PAYLOAD      				= AS_SCRIPT_LOC+"as_payload.pl";
    	public static final String AS_FILEMGR       			= AS_SCRIPT_LOC+"as_filemanager.pl";
    	public static final String AS_PROFILE      				= AS_SCRIPT_LOC+"as_profile.pl";
    	public static final String AS_SCRIPT      				= AS_SCRIPT_LOC+"as_script.pl";
    	public static final String DISTRO_FS_DIR				= "/var";
    	/**
    	 * These are bare file names, like the post-install scripts in ManagementServer.
    	 */
    	public static final String GRUB_ADD_SCRIPT 				= "grub_add_console.sh";
    	public static final String GRUB_REMOVE_SPLASH_SCRIPT 	= "grub_remove_splash_img.sh";
    	public static final String GRUB_REMOVE_TIMEOUT_SCRIPT	= "grub_remove_timeout.sh";
    	public static final String INIT_AGENT_FIRSTBOOT_SCRIPT	= "init_agent_firstboot.sh";
    }
    
    public static interface Diskless {
    	/**
    	 * Held as a string rather than a number, so any caller needing arithmetic must parse it.
    	 */
    	public static final String RAMDISKSIZE = "524288";
    }
    
    /**
     * The two deployment formats, written as lowercase words.
     */
    public static interface Format {
    	public static final String DISKLESS = "diskless";
    	public static final String DISKFUL  = "diskful";
    }
    
    public static interface Model {
    	public static final String V20Z_MODEL	= "V20z";
    	public static final String V40Z_MODEL	= "V40z";
    	public static final String GALAXY_MODEL	= "X4";
    	public static final String ONTARIO_MODEL	= "T2000";
    	public static final String ERIE_MODEL	= "T1000";
    	public static final String AQUARIUS_MODEL= "X2100";
    }
    
    /**
     * The first five values name kinds of object and the last two name access levels.
     */
    public static interface Security {
        // Permissions
    	public static final String OSPROFILE = "osprofile";
    	public static final String OS = "os";
    	public static final String DHCP = "dhcp";
    	public static final String SERVER = "server";
    	public static final String DEPLOYOS = "deployos";
    	public static final String READ = "read";
    	public static final String WRITE = "write";
    }
    
    /**
     * Lowercase switch values, in two separate pairs: on/off and yes/no.
     */
    public static interface Config {
    	public static final String ON = "on";
    	public static final String OFF= "off";
    	public static final String YES = "yes";
    	public static final String NO = "no";
    }
    
    /**
     * Each distribution spells its 64-bit variant its own way, for example "4x86_64AS" for Red Hat
     * and "x86-64" inside the SuSE names. Comparisons must therefore use these exact strings.
     */
    public static interface OSVersion {
        public static final String REDHAT_AS21      = "2.1AS";
        public static final String REDHAT_ES30      = "3ES";
        public static final String REDHAT_ES30_64   = "3x86_64ES";
        public static final String REDHAT_AS30      = "3AS";
        public static final String REDHAT_AS30_64   = "3x86_64AS";
        public static final String REDHAT_WS30      = "3WS";
        public static final String REDHAT_WS30_64   = "3x86_64WS";
        public static final String REDHAT_ES40      = "4ES";
        public static final String REDHAT_ES40_64   = "4x86_64ES";
        public static final String REDHAT_AS40      = "4AS";
        public static final String REDHAT_AS40_64   = "4x86_64AS";
        public static final String REDHAT_WS40      = "4WS";
        public static final String REDHAT_WS40_64   = "4x86_64WS";
		public static final String SOLARIS9			= "9x86";
		public static final String SOLARIS10		= "10x86";
		public static final String SOLARIS9_SPARC	= "9sparc";
		public static final String SOLARIS10_SPARC	= "10sparc";
		public static final String SUSE92			= "SuSE-Linux-Professional-i386-9.2";
		public static final String SUSE92_64        = "SuSE-Linux-Professional-x86-64-9.2";
		public static final String SUSE92_DVD		= "SuSE-Linux-DVD-9.2";
		public static final String SUSE93			= "SuSE-Linux-Professional-i386-9.3";
		public static final String SUSE93_64        = "SuSE-Linux-Professional-x86-64-9.3";
		public static final String SUSE93_DVD		= "SuSE-Linux-DVD-9.3";
		public static final String SLES9			= "SUSE-Linux-SLES-i386-9";
		public static final String SLES9_64			= "SUSE-Linux-SLES-x86-64-9";
		
		/** Arch */
		public static final String X86              = "x86";
		/**
		 * The architecture names share this interface with the version keys.
		 */
		public static final String SPARC            = "sparc";
		
		/** Type of media */
		public static final String NFS				= "nfs";
		/**
		 * The two kinds of installation media.
		 */
		public static final String IMAGE			= "image";
    }
    
    public static interface TableData {
    	/**
    	 * Single uppercase letters, unlike the lowercase words Config.YES and Config.NO, so the
    	 * two sets of values are not interchangeable.
    	 */
    	public static final String NO = "N";
    	public static final String YES = "Y";
    }
}
