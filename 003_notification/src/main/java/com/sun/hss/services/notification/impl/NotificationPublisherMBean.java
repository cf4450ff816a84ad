package com.sun.hss.services.notification.impl;

import javax.management.Notification;

/**
 * MBean interface to publish local/system JMX events
 * 
 * 
 */
public interface NotificationPublisherMBean {

        /**
         * Interface type for use with object names.
         */
        public static final String TYPE = "NotificationPublisherMBean";

        /**
         * Publish the supplied event.
         * 
         * @param theEvent
         *                The ManagedEvent to publish.
         */
        void publish(Notification theEvent);

}
