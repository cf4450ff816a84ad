package com.sun.hss.services.notification.api;

import com.sun.hss.util.event.Event;

import javax.management.MBeanServer;

/**
 * The interface of a Notifier API.
 */
public interface Notifier {

    /**
     * Initialize a notifer.
     *
     * @param handlerName The name of the notifier.
     *
     * @throws OutboundNotificationException if mail host is not available.
     *
     */
    public void init(String handlerName) throws OutboundNotificationException;

    /**
     * Register a destination address to an Event Type.
     *
     * @param registrant The unique ID which needs to be mapped to the
     *        destination address to register the destination address
     *        from the map.
     * @param destination_addr The destination address where the notification
     *        should be sent.
     *
     * @return int 1 if success to add the address into a map;
     *         0 if the pair of registrant and destination_addr already exit
     *         in the map before adding.
     *
     *
     */
    public int addDestinationAddr(String registrant,
        String destination_addr);

    /**
     * Remove a destination address from the map.
     *
     * @param registrant The unique ID which will be used to remove
     *        the destination address from the map.
     * @param address The  address of the Subsystem where the Notification
     *        should be sent.
     *
     * @return int 1 if success to remove the address from the map; otherwise 0.
     *
     */
    public int removeDestinationAddr(String registrant, String address);

    /**
     * Disable a destnation address.
     *
     * @param registrant The unique ID which needs will be used to disable
     *        the destination address from the map.
     * @param address the destingation to disable
     * @param disabled Flag to set disability
     *
     */
    public void control(String registrant, String address, boolean disabled);

    /**
     * Compose a subject and send a notification.
     *
     * @param event The notification event.
     * @param mbeanServer the jmx MBeanServer to use to queue jms messages.
     *
     * @throws IllegalStateException if internal error occurs.
     * @throws IllegalArgumentException if the supplied parameter is null or
     * an empty string.
     *
     */
    public void notify(Event event, MBeanServer mbeanServer)
            throws OutboundNotificationException;
}
