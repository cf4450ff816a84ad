/*
 * MBean implementation that EventClassServerModule registers; it only keeps the MBeanServer it was
 * given, and EventClassServerMBean exposes no operations.
 */
package com.sun.hss.util.event;

import java.util.logging.Logger;

import javax.management.MBeanServer;

public class EventClassServer implements EventClassServerMBean {
    
    private MBeanServer myMbs = null;
    
    /**
     * Creates the event class server.
     * @param theMbs the <code>MBeanServer</code>.
     */
    
    public EventClassServer(final MBeanServer theMbs) {
	this.myMbs = theMbs;
    }
    
    private static final Logger myLogger =
	Logger.getLogger(EventClassServer.class.getName());
}
