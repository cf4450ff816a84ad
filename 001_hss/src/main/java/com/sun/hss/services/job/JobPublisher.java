package com.sun.hss.services.job;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Publishes the job events it is given to its listeners.
 */
public class JobPublisher extends NotificationBroadcasterSupport implements JobPublisherMBean {

	public void publish(Notification notification) {
		sendNotification(notification);
	}
}
