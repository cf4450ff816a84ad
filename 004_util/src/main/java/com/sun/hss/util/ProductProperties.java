package com.sun.hss.util;

import com.sun.hss.util.event.PlatformProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Product settings read from the performance properties file.
 */

public final class ProductProperties {
   
    private static final Logger myLogger = Logger.getLogger("com.sun.hss.util");
   
    private static Properties _props = null;
    
    private static final String PERFORMANCE_PROPERTIES_FILE 
        = "/etc/performance.properties";
   
    public static String stringProperty(String key) {
        return stringProperty(key, null);
    }
    
    public static String stringProperty(final String key,
					final String theDefault) {
        return _getProps().getProperty(key, theDefault);
    }
    
    public static final int intProperty(final String key,
					final int theDefault) {
	int result = theDefault;
	try {
	    result = Integer.parseInt(stringProperty(key, String.valueOf(theDefault)));
	}
	catch (NumberFormatException nfe) {
	    ;
	}
	return result;
    }
    
    public static final boolean booleanProperty(final String theProperty,
                                                final boolean theDefault) {
	boolean result = theDefault;
	final String value = 
            _getProps().getProperty(theProperty, null);
	if (value != null) {
	    result = Boolean.valueOf(value).booleanValue();
	}
	return result;
    }
    
    
    public static String refetchStringProperty(String key) {
        return refetchStringProperty(key, null);
    }
    
    public static synchronized String refetchStringProperty(String key,
						   String theDefault) {
	Properties props = _loadProps(new Properties());
        return props.getProperty(key, theDefault);
    }
    
    private static synchronized Properties _loadProps(Properties props) {
        String propFileName = PlatformProperties.getN1GC_DIR() + "/etc/performance.properties";
	try {
	    props.load(new FileInputStream(propFileName));
	} catch (FileNotFoundException fnfe) {
	    myLogger.log(Level.WARNING, "Unable to find file " + propFileName, fnfe);
	} catch (IOException ioe) {
	    myLogger.log(Level.WARNING, "Unable to load " + propFileName, ioe);
	}
        return props;
    }
    
    private static Properties _getProps() {
        if (_props == null) {
            _props = _loadProps(new Properties());
        }
        return _props;
    }

    
    public static class JobLoad {
        private static final String JOB_WEIGHT_PROPERTY_PREFIX 
	    = "job.weight.";

        private static final String JOB_LOAD_MAX_PROPERTY
            = "job.load.maximum";
            
	public static final int getJobWeight(final String jobName) {
            return ProductProperties.intProperty(JOB_WEIGHT_PROPERTY_PREFIX + jobName, 0);
	}
        
        public static final int getMaxJobLoad() {
            return ProductProperties.intProperty(JOB_LOAD_MAX_PROPERTY, 1000);
        }
    }

    public static class JobMaxHosts {

	private static final String JOB_MAX_HOSTS_PROPERTY_PREFIX
	    = "job.maxhosts.";

	public static final int getJobMaxHosts(final String jobName) {
	    return ProductProperties.intProperty(JOB_MAX_HOSTS_PROPERTY_PREFIX
				      + jobName, 0);
	}
    }

    public static class OSDeploy {
	public static final String NETBOOT_PROPERTY = "deploy.os.netboot";
	public static final boolean NETBOOT_DEFAULT = true;

	public static boolean netboot() {
	    return ProductProperties.booleanProperty(NETBOOT_PROPERTY,
                                              NETBOOT_DEFAULT);
	}
    }

    public static class SvrMgmt {
	public static final String CACHE_PROPERTY = "service.cache";
	public static final boolean CACHE_DEFAULT = true;

	public static boolean cache() {
	    return ProductProperties.booleanProperty(CACHE_PROPERTY, 
						     CACHE_DEFAULT);
	}
    }
}
