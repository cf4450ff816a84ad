/*
 * Reads product settings from a properties file under the directory given by
 * PlatformProperties.getN1GC_DIR() and caches the parsed set on first use. The string, int and
 * boolean accessors all read that cache and fall back to caller-supplied defaults. The refetch
 * methods reload the file on every call and leave the cache untouched. The nested classes fix key
 * names and defaults for job weights, host limits, OS netboot and service caching.
 */
package com.sun.hss.util;

import com.sun.hss.util.event.PlatformProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static access to the properties file found under the N1GC directory at
 * /etc/performance.properties.
 * Product settings read from the performance properties file.
 */
public final class ProductProperties {

    private static final Logger myLogger =
        Logger.getLogger("com.sun.hss.util");

    /**
     * Filled lazily by _getProps and then reused; nothing in this class reloads it.
     */
    private static Properties _props = null;

    private static final String PERFORMANCE_PROPERTIES_FILE =
        "/etc/performance.properties";

    public static String stringProperty(String key) {
        return (ProductProperties.stringProperty(key, null));
    }

    public static String stringProperty(String key, String theDefault) {
        return (_getProps().getProperty(key, theDefault));
    }

    public static final int intProperty(String key, int theDefault) {
        try {
          // The default is passed as a string, so a missing key parses back to theDefault. A
          // non-numeric value such as "ten" reaches the catch and also yields theDefault.
          return Integer.parseInt(stringProperty(key,String.valueOf(theDefault)));
        } catch (NumberFormatException nfe) {
            return theDefault;
        }
    }

    public static final boolean booleanProperty(String theProperty, boolean theDefault) {
        String value = _getProps().getProperty(theProperty, null);

        // Boolean.valueOf is true only for "true", ignoring case, so a present value like "yes"
        // gives false rather than the default.
        return (value != null ? Boolean.valueOf(value).booleanValue() : theDefault);
    }

    public static String refetchStringProperty(String key) {
        return (ProductProperties.refetchStringProperty(key, null));
    }

    public static synchronized String refetchStringProperty(String key, String theDefault) {
        // Builds a fresh Properties each time, so file edits show up here but never in the cached
        // _props.
        Properties props = _loadProps(new Properties());
        return (props.getProperty(key, theDefault));        
    }

    private static synchronized Properties _loadProps(Properties props) {
        String propFileName = PlatformProperties.getN1GC_DIR() +
                              PERFORMANCE_PROPERTIES_FILE;
        // A missing or unreadable file is only logged. The caller gets whatever was loaded,
        // possibly nothing, so every lookup falls back to its default.
        try {
            try (FileInputStream in = new FileInputStream(propFileName)) {
                props.load(in);
            }
        } catch (FileNotFoundException fnfe) {
            myLogger.log(Level.WARNING,"Unable to find file "+propFileName  , fnfe);
        } catch (IOException ioe) {
            myLogger.log(Level.WARNING,"Unable to load "+propFileName , ioe);
        }
        return props;
    }

    private static Properties _getProps() {
        // The first call loads the file, and later calls return the same object.
        if (_props == null) {
            _props = _loadProps(new Properties());
        }
        return (_props);
    }

    public static class JobLoad {

        private static final String JOB_WEIGHT_PROPERTY_PREFIX =
            "job.weight.";
        private static final String JOB_LOAD_MAX_PROPERTY =
            "job.load.maximum";

        public static final int getJobWeight(String jobName) {
            // The key is the prefix plus the job name, so job "deploy" reads "job.weight.deploy".
            // A missing or bad value gives weight 0.
            return (ProductProperties.intProperty(JOB_WEIGHT_PROPERTY_PREFIX +
                jobName, 0));
        }

        public static final int getMaxJobLoad() {
            return (ProductProperties.intProperty(JOB_LOAD_MAX_PROPERTY, 1000));
        }
    }

    public static class JobMaxHosts {

        private static final String JOB_MAX_HOSTS_PROPERTY_PREFIX =
            "job.maxhosts.";

        public static final int getJobMaxHosts(String jobName) {
            // Uses the same scheme as job weights, with the "job.maxhosts." prefix and a default
            // of 0.
            return (ProductProperties.intProperty(JOB_MAX_HOSTS_PROPERTY_PREFIX +
                jobName, 0));
        }
    }

    public static class OSDeploy {

        public static final String NETBOOT_PROPERTY = "deploy.os.netboot";
        public static final boolean NETBOOT_DEFAULT = true;

        public static boolean netboot() {
            return (ProductProperties.booleanProperty(NETBOOT_PROPERTY,
                NETBOOT_DEFAULT));
        }
    }

    public static class SvrMgmt {

        public static final String CACHE_PROPERTY = "service.cache";
        public static final boolean CACHE_DEFAULT = true;

        public static boolean cache() {
            return (ProductProperties.booleanProperty(CACHE_PROPERTY,
                CACHE_DEFAULT));
        }
    }
}
