/*
 * A ServiceEvent reporting that a server was added to or removed from a group, and naming that
 * server next to the usual event fields; the two topic constants name those two cases.
 */
package com.sun.hss.util.event;

import java.util.Date;

public class OpGrpStateEvent extends ServiceEvent {
    
    public static final String TOPIC_GROUP_SERVER_ADDED =
	"Lifecycle.Logical.AddServer";

    public static final String TOPIC_GROUP_SERVER_REMOVED =
	"Lifecycle.Logical.RemoveServer";

    /**
     * Set only by the constructor and may be null; there is no setter.
     */
    private String mySvrName = null;

    public static final String sccs_id = "@(#)OpGrpStateEvent.java 1.1 04/10/20 SMI";
    
    public OpGrpStateEvent(final String source,
			   final Date sourceTime,
			   final String subject,
			   final String topic,
			   final int severity,
			   final String hyperdomain,
			   final String userRole,
			   final String trinket,
			   final String[] args,
			   final String svrName) {

	super(source, sourceTime, subject, topic, severity, hyperdomain,
	      userRole, trinket, args);

	mySvrName = svrName;
    }

    public String getSvrName() {
	return mySvrName;
    }
}
