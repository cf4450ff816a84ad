package com.sun.hss.util.event;

import java.util.Date;

/**
 * <p>
 * An event that encapsulates the notion that a particular kind of server
 * attribute has been changed (e.g., the server mode has changed from auto to
 * manual).
 * 
 */
public class ServerAttrChangeEvent extends ServiceEvent
{
    /** Topic string indicating change of a server attribute */
    public static final String TOPIC_SERVER_ATTR_CHANGED = "Action.Physical.ServerStateChange";
    /**
     * name and newValue must be non-null; oldValue may be null. A null name or newValue throws
     * IllegalArgumentException.
     */
    public ServerAttrChangeEvent(String name,
			    	 String oldValue, String newValue,
			   	 String sourceName, Date sourceTime,
			         String eventSubject,
		    	 	 String eventTopic, int severity,
			    	 String hyperDomain, String userRole,
			    	 String trinket, String[] args)
    {
	super(sourceName, sourceTime, eventSubject, 
			eventTopic, severity, 
		       	hyperDomain, userRole,
			trinket, args);
	// The check can only come after super(), which must run first. A rejected call has already
	// built the base part, but the object never reaches the caller.
	if (name == null || newValue == null) {
		throw new IllegalArgumentException("unexpected null parameter");
	}
	attrName = name;
	oldValue_ = oldValue;
	newValue_ = newValue;
    }

    /** Any non-null String identifying the name of 
     * the changed attribute.
     */
    public String getAttrName()  {
	return attrName;
    }

    /** 
     * The previous value of the attribute; may be null.
     */
    public String getPreviousValue()  {
	return oldValue_;
    }

    /** 
     * Any non-null string (including ""),
     * indicating the new value of the attribute.
     */
    public String getCurrentValue()  {
	return newValue_;
    }

    private String attrName;
    private String oldValue_;
    private String newValue_;
}
