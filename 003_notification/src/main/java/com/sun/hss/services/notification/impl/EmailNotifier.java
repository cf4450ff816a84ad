/*
 * Sends each event to its enabled destination addresses as a plain-text UTF-8 email over SMTP.
 * init sets the sender address, loads the properties file and passes it to setMailHost.
 * setMailHost resolves the MailHost value and builds the JavaMail session that notify uses, so
 * init must succeed before notify is called. notify takes the enabled addresses from the base
 * class, turns them into a de-duplicated address array, and builds a message. The subject names
 * the local host and the body lists the event fields with a localized description. If building or
 * sending fails, notify publishes a notification-failure service event through the base class and
 * rethrows.
 */
package com.sun.hss.services.notification.impl;

import com.sun.hss.services.locale.Localize;
import com.sun.hss.services.notification.api.ObjectInvalidException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.ServiceEvent;
import com.sun.hss.util.event.Severity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.management.MBeanServer;

/**
 * This class informs the users of events via Email.
 * 
 * 
 */
public class EmailNotifier extends AbstractNotifier {
        /**
         * Read by init on every call; its MailHost property names the SMTP server.
         */
        protected final static String PROPFILE = "/opt/sun/n1gc/bin/event/notification.properties";
        /**
         * Passed to Localize.getString together with a ServiceEvent's trinket and arguments to
         * build the description in the mail body.
         */
        private final static Class EVENT_CLASS = ServiceEvent.class;
        private final static Logger myLogger = Utils.getLogger();
        private final static String PREFIX = " |EmailNotifier| ";

        /**
         * Localization key of the failure event that notify publishes when an email cannot be
         * built or sent.
         */
        private final static String EVENT_TRINKET = "event.notification.failure";

        /**
         * Created by setMailHost, so it stays null until init succeeds; notify builds every
         * message on it.
         */
        private Session mailSession;

        private String mailHost;
        private InternetAddress[] recipients;
        private String subject;
        private InternetAddress fromAddress;
        private java.util.Properties mailProperties; // jaf props
        private boolean isPager;
        private float intervalMin;
        private long lastNotificationTimeMillis;
        private Locale locale;

        /**
         * Initialize the EmailNotifier.
         * 
         * @param theTopic -
         *                EventTopic.
         * @throws OutboundNotificationException -
         *                 when fails in get properties file,init folder from
         *                 Properties file.
         */
        public void init(String theTopic)
                throws OutboundNotificationException {
                myLogger.info(PREFIX + " in init: eventType is: " + theTopic);
                final String msg = PREFIX + " init() threw exception";

                try {
                        // Sender address used on every message.
                        fromAddress = new InternetAddress("n1gc");
                        Properties p = new Properties();
                        // try-with-resources closes the stream even when load throws.
                        try (FileInputStream in = new FileInputStream(PROPFILE)) {
                                p.load(in);
                        }
                        // This also builds the mail session, so an empty or unresolvable host
                        // makes init fail.
                        setMailHost(p);

                } catch (AddressException ae) {
                        // Each of these failures is logged and rethrown together with the topic
                        // being initialized.
                        myLogger.info(PREFIX + Utils.getStackTrace(ae));
                        throw OutboundNotificationException.createExceptionError(
                                msg, ae, theTopic);
                } catch (FileNotFoundException ffe) {
                        myLogger.info(PREFIX + Utils.getStackTrace(ffe));
                        throw OutboundNotificationException.createExceptionError(
                                msg, ffe, theTopic);
                } catch (IOException ie) {
                        myLogger.info(PREFIX + Utils.getStackTrace(ie));
                        throw OutboundNotificationException.createExceptionError(
                                msg, ie, theTopic);
                }
        }

        /**
           Send the mail.
           
	 * @param theEvent
	 *                the ManagedEvent
	 * @param theMbs
	 *                the MbeanServer.
         */
        public void notify(Event theEvent, MBeanServer theMbs)
                throws OutboundNotificationException, ObjectInvalidException {
                // Must run first: it fills myEnabledDestAddresses and stores the MBean server that
                // sendEvent needs on the failure paths below.
                super.notify(theEvent, theMbs);

                printAddresses(myEnabledDestAddresses, PREFIX);

                // This is the severity of the failure event published from the catch blocks, not
                // of the event being forwarded.
                int severity = Severity.WARNING;

                MimeMessage theMsg = new MimeMessage(mailSession);

                try {
                        theMsg.setFrom(fromAddress);

                        InternetAddress[] addresses = toAddresses(myEnabledDestAddresses);
                        // With no valid recipient the event is dropped quietly: nothing is sent
                        // and no failure event is published.
                        if ((addresses == null) || (addresses.length == 0)) {
                                myLogger
                                        .fine(PREFIX
                                                + " in notify, but no address to notify.");
                                return;
                        }
                        theMsg.setRecipients(Message.RecipientType.TO, addresses);
                        theMsg.setSentDate(new Date());

                        String encoding = "UTF-8";
                        // Fallback for when the local host name cannot be resolved. For example,
                        // subject "disk full" on host "mgmt1" normally becomes "event from mgmt1:
                        // disk full".
                        String subject = "event from unknown host: "
                                + theEvent.subject;
                        try {
                                subject = "event from "
                                        + InetAddress.getLocalHost()
                                                .getHostName() + ": "
                                        + theEvent.subject;
                        } catch (UnknownHostException ue) {
                                myLogger
                                        .info(PREFIX
                                                + "exception thrown in getting localhost name: "
                                                + Utils.getStackTrace(ue));
                        }
                        theMsg.setSubject(subject, encoding);

                        // A plain event uses its raw payload. A ServiceEvent's text is rebuilt in
                        // English from its trinket and arguments.
                        String loc_payload = theEvent.getPayload();
                        if (theEvent instanceof ServiceEvent) {
                                loc_payload = Localize
                                        .getString(EVENT_CLASS, ((ServiceEvent) theEvent)
                                                .getTrinket(),
                                                ((ServiceEvent) theEvent)
                                                        .getArguments(),
                                                Locale.ENGLISH);
                        }

                        // convertLogSeverityToString throws ObjectInvalidException for an
                        // out-of-range severity, and the second catch below handles that case.
                        String text = "source:       " + theEvent.source + "\n"
                                + "time:         " + theEvent.sourceTime + "\n"
                                + "subject:      " + theEvent.subject + "\n"
                                + "topic:        " + theEvent.topic + "\n"
                                + "severity:     "
                                + convertLogSeverityToString(theEvent.severity)
                                + "\n" + "user:         " + theEvent.userRole
                                + "\n" + "description:  " + loc_payload;

                        theMsg.setText(text, "UTF-8");

                        // Transport.send uses the session's mail.smtp.host, which setMailHost set.
                        Transport.send(theMsg);
                        myLogger
                                .finest(PREFIX
                                        + "email notifier was sent successfully.");
                } catch (MessagingException me) {
                        myLogger.finest(PREFIX + "threw MessagingException: "
                                + Utils.getStackTrace(me));
                        // The first argument names the notifier kind. filterMessage strips the
                        // exception class prefix from the second.
                        String[] args = { "email", filterMessage(me.getMessage()) };
                        // Each failure path publishes a WARNING event before rethrowing. If
                        // sendEvent itself fails, its exception propagates in place of the
                        // original one.
                        sendEvent(ServiceEvent.TOPIC_NOTIFIER_INVOKED,
                                "EmailNotifier", EVENT_TRINKET, severity, args);
                        final String msg = PREFIX + " notify() threw exception.";
                        throw OutboundNotificationException.createExceptionError(
                                msg, me);
                } catch (ObjectInvalidException oie) {
                        myLogger.warning(PREFIX + " failed: "
                                + oie.getMessage());
                        sendEvent(ServiceEvent.TOPIC_NOTIFIER_INVOKED,
                                "EmailNotifier", EVENT_TRINKET, severity,
                                new String[] { "email", oie.getMessage() });
                        // Rethrown unchanged, so callers can tell an invalid severity apart from a
                        // send failure.
                        throw oie;
                } catch (Throwable e) {
                        myLogger.warning(PREFIX + " failed: "
                                + e.getMessage());
                        myLogger.finest(PREFIX + "Stacktrace: "
                                + Utils.getStackTrace(e));
                        sendEvent(ServiceEvent.TOPIC_NOTIFIER_INVOKED,
                                "EmailNotifier", EVENT_TRINKET, severity,
                                new String[] { "email", e.getMessage() });
                        // Any other failure, including Errors, is wrapped with the original as its
                        // cause.
                        throw OutboundNotificationException.createExceptionError(
                                "EmailNotifier threw exception", e);
                }
        }

        /**
	 * Get and validate the Mail host.
	 */
        public void setMailHost(Properties p)
                throws OutboundNotificationException {
                // Precondition: a properties object must be supplied, and it must contain a
                // MailHost entry.
                Contract.requires(p != null,
                        "Invalid notification properties.");
                this.mailHost = p
                        .getProperty("MailHost");
                Contract.requires(mailHost != null,
                        "null mail host specified.");

                // An empty string passes the check above and is rejected here.
                if ((this.mailHost == null) || (this.mailHost.length() == 0)) {
                        throw new OutboundNotificationException(
                                "mail host is not set", null, mailHost, 0);
                } else {
                        try {
                                // Resolving the name now reports an unknown host at init time
                                // rather than on the first send.
                                InetAddress.getByName(mailHost);
                        } catch (Exception e) {
                                // An unresolvable name gets a user-facing message; any other
                                // lookup error is reported as an invalid value.
                                if (e instanceof UnknownHostException) {
                                        String msg = "The specified server ( "
                                                + mailHost
                                                + " ) is unknown. Specify a host known to the network to which the management station is connected.";
                                        throw new OutboundNotificationException(
                                                msg, e, mailHost, 0);
                                } else {
                                        String msg = "Invalid mail host:"
                                                + mailHost;
                                        throw ObjectInvalidException.createNewError(msg,
                                                mailHost);
                                }

                        }
                }

                // A fresh Properties object and session replace any earlier ones, so calling this
                // again switches the host for later messages.
                mailProperties = new Properties();
                mailProperties.put("mail.smtp.host", this.mailHost);
                mailSession = Session.getInstance(mailProperties);
                mailSession.setDebug(false);
        }

        private InternetAddress[] toAddresses(ArrayList addressList) {
                // A null list gives null, which notify treats the same as an empty result.
                if (addressList == null) {
                        return null;
                }
                Iterator it = addressList.iterator();
                // The set collapses duplicates, so an address that comes from two matching topics
                // is mailed only once.
                Set addressSet = new HashSet();
                while (it.hasNext()) {
                        try {
                                String address = (String) it.next();

                                // One stored entry may hold several comma-separated addresses, and
                                // each piece is parsed on its own.
                                if ((address != null)
                                        && (address.indexOf(",") != -1)) {
                                        String[] tmpAdds = address.split(",");
                                        if (tmpAdds != null) {
                                                // If a piece fails to parse, the exception leaves
                                                // this loop for the whole entry. Pieces before it
                                                // are kept and later ones are lost: if the second of
                                                // three pieces fails, only the first is added.
                                                for (int i = 0; i < tmpAdds.length; i++) {

                                                        addressSet
                                                                .add(new InternetAddress(
                                                                        tmpAdds[i]));
                                                }
                                        }

                                } else {
                                        // An entry that fails to parse is logged below and skipped
                                        // without failing the rest of the list.
                                        addressSet
                                                .add(new InternetAddress(address));
                                }

                        } catch (Exception e) {
                                myLogger
                                        .info(PREFIX + Utils.getStackTrace(e));
                        }
                }

                // The array order follows the set's iteration order, not the order of the input
                // list.
                return (InternetAddress[]) addressSet
                        .toArray(new InternetAddress[0]);
        }

        /**
         * Returns the text after the first "javax.mail.MessagingException: " marker, or the input
         * unchanged if it is null, empty or lacks the marker. For example, "Sending failed; nested
         * exception is: javax.mail.MessagingException: 550 rejected" gives "550 rejected".
         */
        private String filterMessage(String inMsg) {
                String outMsg = inMsg;
                String keyword = "javax.mail.MessagingException: ";
                if (inMsg != null && inMsg.length() > 0) {
                        int start = inMsg.indexOf(keyword);
                        if (start >= 0) {
                                outMsg = inMsg.substring(
                                        start + keyword.length(),
                                        inMsg.length());
                        }
                }

                return outMsg;
        }
}
