package com.sun.hss.util.event;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * <p>This class is intended to be a top-level model for all application events
 *    in this product.</p>
 * 
 */

public abstract class Event implements Serializable {

    public final String source;
    public final Date sourceTime;
    public final String subject;
    public final String topic;
    public final int severity;
    public final String hyperdomain;
    public final String userRole;
    
    static final long serialVersionUID = 530443538653581013L;
    
    public static final String sccs_id = "%Z%%M% %I% %E% SMI";
    
    Event(final String source, final Date sourceTime, final String subject,
	final String topic, final int severity,
	final String hyperdomain, final String userRole)
	throws IllegalArgumentException {

	if (source == null) {
	    throw new IllegalArgumentException("source == null");
	}
	if (sourceTime == null) {
	    throw new IllegalArgumentException("sourceTime == null");
	}
	if (subject == null) {
	    throw new IllegalArgumentException("subject == null");
	}
	if (topic == null) {
	    throw new IllegalArgumentException("topic == null");
	}
	if (severity < 0 || severity > 7) {
	    throw new IllegalArgumentException("severity == null");
	}

	this.source = source;
	this.sourceTime = sourceTime;
	this.subject = subject;
	this.topic = topic;
	this.severity = severity;
	this.hyperdomain = hyperdomain;
	this.userRole = userRole;
	
    }

    public abstract String getVerbose(final Locale locale);
    
    public abstract String getTerse(final Locale locale);
    
    public boolean equals(final Object obj) {
	if (obj == this) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	if (obj instanceof Event) {
	    Event thatObj = (Event)obj;
	    if (this.source.equals(thatObj.source)
		&& this.sourceTime.equals(thatObj.sourceTime)
	        && this.subject.equals(thatObj.subject)
		&& this.topic.equals(thatObj.topic)) {

		return true;
	    }
	    return false;
	}
	return false;
    }

    public abstract String getPayload();
}
