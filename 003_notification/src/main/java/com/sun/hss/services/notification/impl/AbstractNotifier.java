/*
 * Keeps, for one notifier, the destination addresses registered under event-topic keys, each with
 * an enabled or disabled flag, and publishes service events through a JMX publisher MBean.
 * addDestinationAddr, removeDestinationAddr and control edit the topic map. notify records the
 * MBean server and collects the enabled addresses whose topic key is a prefix of the event topic
 * into myEnabledDestAddresses, which subclasses read after calling super.notify. sendEvent wraps a
 * ServiceEvent in a JMX Notification and hands it to the publisher proxy, which
 * getNotificationPublisherMBean looks up once and caches. That lookup needs the stored MBean
 * server, so notify must run before sendEvent.
 */
package com.sun.hss.services.notification.impl;

import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.agent.JmxClient;
import com.sun.hss.services.notification.api.NotificationSvcConstants;
import com.sun.hss.services.notification.api.Notifier;
import com.sun.hss.services.notification.api.ObjectInvalidException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;
import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.JMXTransportMapper;
import com.sun.hss.util.event.ServiceEvent;
import com.sun.hss.util.event.Severity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.ObjectName;

/**
 * This is abstract interface for Notification Service notifiers.
 * 
 */
public abstract class AbstractNotifier implements Notifier {
        /**
         * Publisher proxy cached by getNotificationPublisherMBean; it stays null until the first
         * successful lookup.
         */
        protected NotificationPublisherMBean myPublisher;
        /**
         * MBean server from the latest notify call; getNotificationPublisherMBean requires it to
         * be set.
         */
        protected MBeanServer myMbs;
        /**
         * Publisher object name, built on the first sendEvent and then reused as the source of
         * every Notification.
         */
        protected ObjectName myPublisherName;
        /**
         * Created on the first addDestinationAddr. Each inner value is a Boolean disabled flag:
         * false means enabled and true means disabled. getAddrsByTopic also treats a missing
         * (null) flag as disabled.
         */
        Map myTopicByAddressMap = null; // format:
        // map<eventTopic,map<destinationAdress,disabled>>
        ArrayList myDestAddresses = new ArrayList(); // all the addresses which
        // are specified in
        // in this rule, whether they are
        // enabled or disabled.
        ArrayList myEnabledDestAddresses = new ArrayList(); // enabled
        // addresses,
        // which are needed to add
        // to real evet
        // destination.

        /**
         * Initialize the notifier.
         * 
         * @param theTopic
         *                EventTopic.
         * @throws OutboundNotificationException
         *                 when initialization failed.
         */
        public abstract void init(String theTopic)
                throws OutboundNotificationException;

        /**
	 * addDestinationaddr
	 */
        public final int addDestinationAddr(final String theAddr,
                final String theTopic) {
                // The flat list keeps duplicates, so adding one address twice, for the same or
                // different topics, counts twice in the returned size.
                myDestAddresses.add(theAddr);
                if (myTopicByAddressMap == null) {
                        myTopicByAddressMap = new HashMap();
                }
                HashMap addrMap = (HashMap) myTopicByAddressMap.get(theTopic);
                if (addrMap == null) {
                        addrMap = new HashMap();
                }
                // A newly added or re-added address always starts enabled, overwriting any earlier
                // disabled flag it had under this topic.
                addrMap.put(theAddr, false);
                // Putting the inner map back is what stores a newly created one; for an existing
                // map it just replaces the entry with itself.
                myTopicByAddressMap.put(theTopic, addrMap);
                return myDestAddresses.size();
        }

        /**
	 * removeDestinationaddr
	 */
        public final int removeDestinationAddr(final String theAddr,
                final String theTopic) {
                // Precondition: at least one addDestinationAddr call must already have created the
                // topic map.
                Contract.requires(myTopicByAddressMap != null,
                        "myTopicByAddressMap == null");

                // ArrayList.remove drops only the first equal entry, so an address added twice
                // still counts once in the returned size.
                myDestAddresses.remove(theAddr);

                HashMap addrMap = (HashMap) myTopicByAddressMap.get(theTopic);
                if (addrMap != null) {
                        addrMap.remove(theAddr);
                        // An emptied topic entry is dropped, so getAddrsByTopic no longer scans a
                        // key that can match no address.
                        if (addrMap.isEmpty()) {
                                myTopicByAddressMap.remove(theTopic);
                        }
                }
                return myDestAddresses.size();
        }

        /**
	 * getAddrsByTopic. get destination address for certain event topic
	 */
        public final ArrayList getAddrsByTopic(String theTopic) {
                ArrayList addrs = new ArrayList(); // enabled address

                if (myTopicByAddressMap != null) {
                        for (Iterator keys = myTopicByAddressMap.keySet()
                                .iterator(); keys.hasNext();) {
                                String key = (String) keys.next();
                                // Keys are matched as prefixes of the event topic, so an entry for
                                // "a.b" also supplies addresses for an event whose topic is
                                // "a.b.c". An address listed under several matching keys is added
                                // once per key, so the result can hold duplicates.
                                if (theTopic.startsWith(key)) {
                                        HashMap addressMap = (HashMap) myTopicByAddressMap
                                                .get(key);
                                        if (addressMap != null) {
                                                for (Iterator addrKeys = addressMap
                                                        .keySet().iterator(); addrKeys
                                                        .hasNext();) {
                                                        String addr = (String) addrKeys
                                                                .next();
                                                        Boolean state = (Boolean) addressMap
                                                                .get(addr);
                                                        // Only an explicit false flag (not disabled) passes;
                                                        // null and true flags are skipped.
                                                        if (!(state == null || state.booleanValue() == true)) { // enabled
                                                                addrs.add(addr);
                                                        }

                                                }
                                        }
                                }

                        }
                }
                return addrs;
        }

        /**
	 * control
	 */
        public final void control(String theTopic, String theAddr,
                boolean theDisabled) {
                myLogger.info(PREFIX + "control notifier: " + theDisabled
                        + "  for eventTopic:" + theTopic);

                if (myTopicByAddressMap != null) {
                        HashMap map = (HashMap) myTopicByAddressMap
                                .get(theTopic);
                        // Only topics that already have an entry are updated, so an unknown topic
                        // is ignored. An unknown address under a known topic is inserted with the
                        // given flag.
                        if (map != null) {
                                // The flag is stored as given: true hides the address from
                                // getAddrsByTopic and false makes it visible again.
                                map.put(theAddr, new Boolean(theDisabled));
                        }
                }

        }

        /**
         * Records the MBean server and collects the enabled destination
         * addresses for the event's topic.
         */
        public void notify(Event theEvent, MBeanServer theMbs)
                throws OutboundNotificationException {
                // pre-conditions
                Contract.requires(theEvent != null, "theEvent == null");
                Contract.requires(theMbs != null, "theMbs == null");

                // Saved so that a later sendEvent or getNotificationPublisherMBean call can reach
                // the publisher through it.
                myMbs = theMbs;
                myLogger.info(PREFIX + "notify event:" + theEvent.topic);
                // This replaces the previous list rather than extending it, so subclasses see only
                // the addresses for the current event.
                myEnabledDestAddresses = this.getAddrsByTopic(theEvent.topic);
        }

        /**
         * Logs each address on its own line after the given label, or a single line saying the
         * list is null.
         */
        void printAddresses(List theAddrs, String theLabel) {
                if (theAddrs != null) {
                        for (Iterator iterator = theAddrs.iterator(); iterator
                                .hasNext();) {
                                myLogger.info(theLabel + "destination Adress: "
                                        + iterator.next());
                        }
                } else {
                        myLogger.info(theLabel + "destination address is null");
                }
        }

        /**
         * Converts the integer severity to a String.
         * 
         * @param theSeverity
         *                - The integer severity.
         * @return theSeverity as a String.
         * @throws ObjectInvalidException
         *                 if the severity level specified is out of range.
         * 
         */
        public static String convertLogSeverityToString(int theSeverity)
                throws ObjectInvalidException {

                // Rejects values outside [Severity.MIN, Severity.MAX] before the value is used as
                // an array index.
                if ((theSeverity > Severity.MAX) || (theSeverity < Severity.MIN)) {
                        throw ObjectInvalidException.createNewError(
                                "Invalid severity level.", String
                                        .valueOf(theSeverity));
                }

                // The severity doubles as the index into C_SEVERITIES, so that array must have an
                // entry at every index from 0 up to Severity.MAX.
                return NotificationSvcConstants.C_SEVERITIES[theSeverity];

        }

        /**
         * Publishes a service event through the notification publisher.
         * 
         * @param theTopic the topic
         * @param theSubject the subject
         * @param theTrinket the localization key of the payload
         * @param theSeverity the severity
         * @param theArgs the payload arguments
         */
        protected void sendEvent(String theTopic, String theSubject,
                String theTrinket, int theSeverity, String[] theArgs)
                throws OutboundNotificationException {
                ServiceEvent se = null;

                try {

                        // The source, current time and caller's principal are filled in here. The
                        // trinket and args travel with the event, and EmailNotifier.notify builds
                        // localized text from them.
                        se = new ServiceEvent("Notification Service", // event
                                // source
                                new Date(), // sourceTime
                                theSubject, // subject
                                theTopic, // topic
                                theSeverity, // severity
                                null, // correlationId
                                HssSecurityUtils
                                        .getPrincipalFromAccessController(), // user
                                // role
                                theTrinket, // trinket
                                theArgs); // args

                        // Built once per notifier and reused, so every published Notification
                        // carries the same source name.
                        if (myPublisherName == null) {
                                myPublisherName = new ObjectNameFactory(
                                        NotificationPublisherMBean.class
                                                .getPackage().getName())
                                        .getObjectName(
                                                NotificationPublisherMBean.class,
                                                null);
                        }
                        Notification n = JMXTransportMapper.getNotification(
                                myPublisherName, se);
                        // Needs myMbs from an earlier notify. If the lookup throws, that exception
                        // is caught below and wrapped again.
                        getNotificationPublisherMBean().publish(n);

                        myLogger.finest(PREFIX + "sendEvent succeeded. ");

                } catch (Throwable t) {
                        // Every failure, including Errors, is logged with its stack trace and
                        // rethrown as an OutboundNotificationException that carries the original
                        // cause.
                        myLogger.warning(PREFIX + "sendEvent failed: "
                                + Utils.getStackTrace(t));

                        throw OutboundNotificationException
                                .createExceptionError(t.getMessage(), t);
                }
        }

        protected NotificationPublisherMBean getNotificationPublisherMBean()
                throws OutboundNotificationException {
                // Precondition: notify must have stored the MBean server before the first lookup.
                Contract.requires(myMbs != null, "myMbs == null");
                // The proxy is fetched once per notifier and cached in myPublisher for later
                // calls.
                if (myPublisher == null) {
                        try {
                                myPublisher = (NotificationPublisherMBean) JmxClient
                                        .getMBeanProxy(myMbs,
                                                new ObjectNameFactory(
                                                        NotificationPublisherMBean.class
                                                                .getPackage()
                                                                .getName()),
                                                NotificationPublisherMBean.class,
                                                null, false);
                                // A null proxy is turned into an exception, which the catch below
                                // logs and rethrows under its own message.
                                if (myPublisher == null) {
                                        throw OutboundNotificationException
                                                .createExceptionError(
                                                        "NotificationPublisherMBean is null",
                                                        null);
                                }
                        } catch (Exception e) {
                                final String msg = PREFIX
                                        + "Exception occured while getting NotificationPublisherMBean";
                                myLogger.warning(msg + e);
                                throw OutboundNotificationException
                                        .createExceptionError(msg, e);
                        }

                }
                return myPublisher;
        }

        private static final Logger myLogger = Utils.getLogger();

        private static final String PREFIX = " |AbstractNotifier| ";
}
