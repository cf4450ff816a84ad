/*
 * Reads the job plan and step timeouts from the shared ServiceProperties set, in minutes with
 * fixed defaults, and converts them to milliseconds. It can also merge a whole Properties set into
 * that shared set.
 */
package com.sun.hss.services.common;

import java.util.Enumeration;
import java.util.Properties;

/**
 * This properties class holds the java system properties
 * that are common among one or more services and agents.
 */
public class CommonProperties extends ServiceProperties {

    public static final String PLAN_TIMEOUT_PROPERTY = "job.plan-timeout";
    public static final int PLAN_TIMEOUT_DEFAULT = 1440; //minutes -> 24 hours
    public static final String STEP_TIMEOUT_PROPERTY = "job.step-timeout";
    public static final long STEP_TIMEOUT_DEFAULT = 120; //minutes -> 2 hours 

    public static long getPlanTimeoutInMinutes() {
        // The int default widens to long and selects the long-default overload, so a missing or
        // unparsable value yields 1440.
        return longProperty(PLAN_TIMEOUT_PROPERTY,
                PLAN_TIMEOUT_DEFAULT);
    }

    public static long getPlanTimeoutInMilliSec() {
        // With the default, 1440 times 60 times 1000 gives 86,400,000 ms, computed in long
        // arithmetic.
        return getPlanTimeoutInMinutes() * 60 * 1000;
    }

    public static long getStepTimeoutInMinutes() {
        return longProperty(STEP_TIMEOUT_PROPERTY,
                STEP_TIMEOUT_DEFAULT);
    }

    public static long getStepTimeoutInMilliSec() {
        return getStepTimeoutInMinutes() * 60 * 1000;
    }

    public static void add(Properties props) {
        // propertyNames also lists keys from the defaults of props, and each key overwrites any
        // value already in the shared set.
        Enumeration propEnum = props.propertyNames();
        while (propEnum.hasMoreElements()) {
            String key = (String) propEnum.nextElement();
            setProperty(key, props.getProperty(key));
        }
    }
}
