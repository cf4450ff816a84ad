package com.sun.hss.util.event;

import java.util.Date;
import java.util.logging.Logger;

import javax.management.Notification;

/**
 * This Class maps Events/Notifications between Event representation
 * as manipulated within the system
 * and notification representation used by JMX.
 */

public final class JMXTransportMapper  {
  
    private final static Logger myLogger = Logger.getLogger(JMXTransportMapper.class.getName());
    
    public static final String sccs_id = "%Z%%M% %I% %E% SMI";
    
    /**
     * prevents construction.
     */
    private JMXTransportMapper() {
    }
    
    /**
     * Constructs a Notification describing the event passed in the argument.
     *
     * @param source  The object that is source of the Notification, and 
     * 		      should follow the JMX rules for Notification
     * 		      source naming.
     * @param e	      The Event that was generated.
     * @return	      Event encoded as a Notification. 
     * @throws IllegalArgumentException on null values for arguments.
     */
    public static final Notification getNotification(Object source, Event e) {
	if(source == null) {
	    throw new IllegalArgumentException("source == null");
	}
	if(e == null) {
	    throw new IllegalArgumentException("e == null");
	}
	Notification n = 
	    new Notification(e.topic, source, 0, (new Date()).getTime());
	// The Event travels as user data, and getEvent reads it back from there.
	n.setUserData(e);
	return n;
    }
    
    /**
     * Returns the event contained in the JMX Notification. 
     * @param n The notification to be converted to its Event representation.
     * @return The Event contained in the Notification or null if n doesn't 
     * 	contain a valid Event.
     * @throws IllegalArgumentException on null value for argument.
     */
    public static final Event getEvent(Notification n) {
	Event e = null;
	if(n == null) {
	    throw new IllegalArgumentException("n == null");
	}
	try {
	    // Null user data casts to null with no log entry. User data that is not an Event is logged
	    // and null is returned.
	    e = (Event) n.getUserData();
	} catch (ClassCastException ce) {
            // the user data is not an Event
	    myLogger.info("JMXTransportMapper threw ClassCastException for Notification: " +
                      n.getUserData());
	}
	 catch (Exception ex) {
             // Any other failure is also logged with its stack trace, and null is returned instead
             // of rethrowing.
             myLogger.info("JMXTransportMapper Notification: " +
                           n.getUserData());
             myLogger.info("threw exception: "+ PlatformProperties.getStackTrace(ex));
         }
	return e;
    }
}
