package com.sun.hss.services.notification.impl;

import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;

import java.util.logging.Logger;

import javax.management.MBeanServer;

/**
 * Logs the enabled destination addresses for each event and sends nothing outward.
 */
public class TestNotifier extends AbstractNotifier {

    /**
     *  ************************************************************************************
     *  This sample notifier is to demonstrate how to implement an external notifier
     *  for IntegratedNotification Service
     *  -------------------------------------------------------------------------------
     *  This sample notifier only logs its enabled destination addresses
     *  for each event it receives.
     *
     */
    private static final Logger myLogger = Utils.getLogger();
    /**
     * Tags every log line with this notifier's name so its output can be found among the other
     * notifiers.
     */
    private static final String PREFIX = " |TestNotifier| ";

    /**
     * Initialize the notifier providing it with configuration information
     * @param eventType the event type string index.
     */
    @Override
    public void init(String eventType) {
	myLogger.info(PREFIX + "init: eventType is: " + eventType);
    }

    /**
     * Invokes the notifier with the given event.
     * @param theEvent - the event for which this notifier will send a notification
     * @param theMbs - the MBeanServer object
     * @throws OutboundNotificationException if notification fails.
     */
    @Override
    public void notify(Event theEvent, MBeanServer theMbs) throws OutboundNotificationException {
        // Base-class handling runs before the addresses are logged. No further work is done here.
        super.notify(theEvent, theMbs);
        printAddresses(myEnabledDestAddresses, PREFIX);
    }
}
