/*
 * Builds a ServiceEvent for tests whose verbose, terse and payload texts are constant strings, so
 * the trinket and arguments passed to the superclass never appear in those texts.
 */
package com.sun.hss.util.event;

import java.util.Date;
import java.util.Locale;

public class TestEvent extends ServiceEvent {
    public TestEvent() {
	super ("Test Source", new Date(), "Test Subject",
	       "Event", Severity.MAJOR, null, null, null, null);
    }
    public TestEvent(String sourceName, Date srctime, String eventSubject,
	      	    String eventTopic, int severity,
	      	    String domain, String userRole) throws IllegalArgumentException 
    {
	// The inherited payload would read message=`test.notification` reason=``, but getPayload below
	// replaces it.
	super(sourceName, srctime, eventSubject, eventTopic, severity, 
		domain, userRole, "test.notification", null);
    }
    public String getVerbose(java.util.Locale locale) {
	return "This is a test Event...";
    }
    public String getTerse(java.util.Locale locale) {
	return "Event";
    }
    public String getPayload() {
	return new String("Sample Payload");
    }
    public static final String sccs_id = "%Z%%M% %I% %E% SMI";
}
