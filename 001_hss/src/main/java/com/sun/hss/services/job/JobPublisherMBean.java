package com.sun.hss.services.job;

import javax.management.Notification;

/**
 * Resource notification management bean.
 * 
 */
public interface JobPublisherMBean {

	String sccs_id = "@(#)JobPublisherMBean.java 1.3  05/01/12 SMI";

	/**
	 * TYPE holds the interface's own simple name.
	 */
	String TYPE = "JobPublisherMBean";

	/**
	 * Allow a Notification to be published on behalf of another management
	 * bean.
	 */
	public void publish(Notification notification);
}
