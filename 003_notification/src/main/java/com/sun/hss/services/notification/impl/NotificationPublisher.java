package com.sun.hss.services.notification.impl;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Publishes the events of the notifiers to its listeners.
 */
public class NotificationPublisher extends NotificationBroadcasterSupport
        implements NotificationPublisherMBean {

        public void publish(Notification theEvent) {
                sendNotification(theEvent);
        }
}
