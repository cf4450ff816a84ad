package com.sun.hss.util.event;

import java.util.Date;
import java.util.logging.Logger;

import javax.management.Notification;

public final class JMXTransportMapper {

    private static final Logger myLogger =
	Logger.getLogger(JMXTransportMapper.class.getName());

    public static final String sccs_id = "%Z%%M% %I% %E% SMI";
    
    private JMXTransportMapper() {
    }

    public static final Notification getNotification(final Object source,
	final Event e) {
	if (source == null) {
	    throw new IllegalArgumentException("source == null");
	}
	if (e == null) {
	    throw new IllegalArgumentException("e == null");
	}
	final Notification n = new Notification(e.topic, source, 0, 
	    new Date().getTime());
	n.setUserData(e);
	return n;
    }
    
    public static final Event getEvent(final Notification n) {
	if (n == null) {
	    throw new IllegalArgumentException("n == null");
	}
	Event e = null;
	try {
	    e = (Event)n.getUserData();
	} 
	catch (ClassCastException ce) {
	    myLogger.info("JMXTransportMapper threw ClassCastException for Notification: " + n.getUserData());
	} 
	catch (Exception ex) {
	    myLogger.info("JMXTransportMapper Notification: " + n.getUserData());
	    myLogger.info("threw exception: " + Utils.getStackTrace(ex));
	}
	return (e);
    }
}
