/*
 * Loads the platform properties file once, at class initialization, and exposes its entries
 * through static getters for install directories and tool paths. The static block reads the file
 * into props, then copies the values of the known keys into the static fields. Each getter returns
 * its field, and getProperty looks up any other key in the same props. A missing or unreadable
 * file is only logged, which leaves props empty and every field null, so callers get null rather
 * than an exception. getStackTrace turns a Throwable into text for logging here and in
 * JMXTransportMapper.
 */
package com.sun.hss.util.event;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;
import java.util.logging.Logger;

public class PlatformProperties {
    

    /**
     * These fields are assigned only in the static block, so edits to the file after class load
     * are not seen.
     */
    private static String SCS_BASE;
    private static String SPS_BASE;
    private static String JDMK_BASE;
    private static String CACAO_BASE;
    private static String CACAO_LIB;
    private static String SCSSBIN;
    private static String SH;
    private static String SUDO;
    private static String SLEEP;
    private static String CHMOD;
    private static String SCSSWINSTALLER_DIR;
    private static String N1GCDIR;
    private static String SCSSCRIPT_DIR;
    private static String PERL_LOC;
    private static String WGETSOLARIS_LOC;
    private static String WGETLINUX_LOC;
    private static String MONITORINGAGENT_SOLARIS;
    private static String MONITORINGAGENT_LINUX;
    private static String UNINSTALL_SUNMC;
    private static String IPMITOOL_PATH;
    private static String IPMIFLASH_PATH;
    private static String OSP_BASE;
    private static String SCS_CONFIGDIR;

    private static final Logger myLogger =
	    Logger.getLogger("com.sun.hss.util.event");

    /**
     * Filled once by the static block and only read afterwards.
     */
    private static Properties props = new Properties();
    
    /*
     * Loads the platform properties file and caches the known entries.
     */
    static {
	try {
	    try (FileInputStream in = new FileInputStream("/opt/sun/n1gc/os/platform.properties")) {
		props.load(in);
	    }
	} catch (FileNotFoundException fnfe) {
	    // The warning gives the cause in one line; the full stack trace is logged only at info
	    // level.
	    myLogger.warning("/opt/sun/n1gc/os/platform.properties file not found");
	    myLogger.info(getStackTrace(fnfe));
	} catch (IOException ioe) {
	    myLogger.warning("Error reading the /opt/sun/n1gc/os/platform.properties file");
	    myLogger.info(getStackTrace(ioe));
        }
        // load stores only String values, so these casts hold; a key missing from the file leaves
        // its field null.
        SCS_BASE     =  (String)props.get("platformproperties.scsbase");	
	SPS_BASE     =  (String)props.get("platformproperties.spsbase");	
	SCSSBIN      =  (String)props.get("platformproperties.scssbin");
	SH           =  (String)props.get("platformproperties.sh");
	SUDO         =  (String)props.get("platformproperties.sudo");
	SLEEP        =  (String)props.get("platformproperties.sleep");
	CHMOD        =  (String)props.get("platformproperties.chmod");
	SCSSWINSTALLER_DIR   =  (String)props.get("platformproperties.scsswinstallerdir");
	N1GCDIR        =  (String)props.get("platformproperties.n1gcdir");
	SCSSCRIPT_DIR =  (String)props.get("platformproperties.scsscriptdir");
        PERL_LOC      =  (String)props.get("platformproperties.perl");
	WGETSOLARIS_LOC  =  (String)props.get("platformproperties.wgetsolaris");
	WGETLINUX_LOC  =  (String)props.get("platformproperties.wgetlinux");
	MONITORINGAGENT_SOLARIS  =  (String)props.get("platformproperties.monitoringagentsolaris");
	MONITORINGAGENT_LINUX  =  (String)props.get("platformproperties.monitoringagentlinux");
	IPMITOOL_PATH = (String)props.get("platformproperties.ipmitoolpath");
	IPMIFLASH_PATH = (String)props.get("platformproperties.ipmiflashpath");
	UNINSTALL_SUNMC = (String)props.get("platformproperties.uninstallsunmc");

	CACAO_BASE   = (String)props.get("platformproperties.cacaobase");
	CACAO_LIB    = (String)props.get("platformproperties.cacaolib");
	JDMK_BASE    = (String)props.get("platformproperties.jdmkbase");
	OSP_BASE    = (String)props.get("platformproperties.ospbase");
	SCS_CONFIGDIR   = (String)props.get("platformproperties.scsconfigdir");
    
    }  
    
    public static String getProperty (String p ) {
        // The key is trimmed first, so " platformproperties.sh " finds the same entry that getSH
        // returns; a null p throws NullPointerException.
        return (String)props.get(p.trim());
    }
		
    /**
     * Each getter below returns the value cached at class load, or null when its key was absent.
     */
    public static String getSCS_BASE() {
	return SCS_BASE;
    }
	
    public static String getSPS_BASE() {
        return SPS_BASE;
    }
    
    public static String getCACAO_BASE() {
	return CACAO_BASE;
    }
    
    public static String getCACAO_LIB() {
	return CACAO_LIB;
    }
    
    public static String getJDMK_BASE() {
	return JDMK_BASE;
    }
    
    public static String getSCSsbin() {
	return SCSSBIN;
    }
    
    public static String getSH() {
	return SH;
    }
    
    public static String getSUDO() {
	return SUDO;
    }
    
    public static String getSLEEP() {
	return SLEEP;
    }
    
    public static String getCHMOD() {
	return CHMOD;
    }

    public static String getSCSSWINSTALLER_DIR() {
	return SCSSWINSTALLER_DIR;
    }
     
    /**
     * ProductProperties builds the path of its performance properties file by appending to this
     * directory.
     */
    public static String getN1GC_DIR() {
	return N1GCDIR;
    }
    
    public static String getSCSSCRIPT_DIR() {
	return SCSSCRIPT_DIR;
    }

    public static String getPERL_LOC() {
	return PERL_LOC;
    }

    public static String getWGETSOLARIS_LOC() {
	return WGETSOLARIS_LOC;
    }
    
    public static String getWGETLINUX_LOC() {
	return WGETLINUX_LOC;
    }

    public static String getMONITORINGAGENT_SOLARIS() {
	return MONITORINGAGENT_SOLARIS;
    }
    
    public static String getMONITORINGAGENT_LINUX() {
	return MONITORINGAGENT_LINUX;
    }
    
    public static String getUNINSTALL_SUNMC() {
	return UNINSTALL_SUNMC;
    }
    
    public static String getIPMITOOL_PATH() {
	return IPMITOOL_PATH;
    }

    public static String getIPMIFLASH_PATH() {
        return IPMIFLASH_PATH;
    }

    public static String getOSP_BASE() {
	return OSP_BASE;
    } 

    public static String getSCS_CONFIGDIR() {
	return SCS_CONFIGDIR;

    }

    /**
     * Prints the full stack trace, causes included, into an in-memory buffer and returns it as
     * text in the platform's default charset.
     */
    public final static String getStackTrace(Throwable t) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            t.printStackTrace(new PrintStream(bs));
            return bs.toString();
    }
}
