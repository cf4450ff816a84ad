package com.sun.hss.services.notification.api;

/**
 * Constants used by the Notification service.
 */
public class NotificationSvcConstants {

    /** Class not meant to be instantiated, so private constructor defined. */
    private NotificationSvcConstants() {}; 

    /** Constants used defining security attributes in security policy file. */
    public static interface Security {
         
        /** Resource attribute for notification maps. */
        public final static String RESOURCE =  "notificationrule";
        
        /**
         * Allows read access to notification maps, and
         * enabling/disabling rules
         */
        public final static String READ =  "read";
        
        /** Allows full create/update/control access to notification maps. */
        public final static String WRITE =  "write";
        
        /** Allows test access to notification maps. */
        public final static String TEST =  "test";
        
    }

    /** Constants used of severities.*/
    public static final String[] C_SEVERITIES =
         {"UNKNOWN", "OTHER", "INFORMATION", "WARNING", "MINOR", "MAJOR", "CRITICAL", "FATAL"};
}
