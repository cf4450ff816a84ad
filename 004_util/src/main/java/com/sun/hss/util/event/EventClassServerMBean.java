package com.sun.hss.util.event;

/**
 * The management interface to the Event Class service.
 */
public interface EventClassServerMBean {
    
    public static final String TYPE = "EventClassServerMBean";
}
