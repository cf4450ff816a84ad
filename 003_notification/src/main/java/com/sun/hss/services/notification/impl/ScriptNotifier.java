/*
 * Runs each enabled destination address as a shell script, passes the event's details to it
 * through environment variables, and reports each attempt as a service event. init only logs.
 * notify first calls the superclass and then reads the inherited myEnabledDestAddresses set. For
 * each address it builds the description, runs the script through the platform shell and records
 * the outcome in severity and args. A finally block sends that outcome even when an exception
 * propagates. A failing script throws, so addresses after it in the iteration are not run.
 */
package com.sun.hss.services.notification.impl;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invocation.InvokeCommand;
import com.sun.hss.services.locale.Localize;
import com.sun.hss.services.notification.api.ObjectInvalidException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.PlatformProperties;
import com.sun.hss.util.event.ServiceEvent;
import com.sun.hss.util.event.Severity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Logger;

import javax.management.MBeanServer;

/**
 * Notifier to execute script with event information in environment
 */

public class ScriptNotifier extends AbstractNotifier {

    /**
     * Class passed to Localize.getString to look up the text for a ServiceEvent's trinket.
     */
    private static final Class EVENT_CLASS = com.sun.hss.util.event.ServiceEvent.class;
    private static final Logger myLogger = Utils.getLogger();
    private static final String PREFIX = " |ScriptNotifier| ";
    /**
     * Trinket given to sendEvent for each per-address report of a script run.
     */
    private static final String EVENT_TRINKET = "event.notification.script";

    private String subject;
    private Locale locale;

    /**
     * Initialize the notifier using the event name to be notified.
     * @param eventType String index
     */
    @Override
    public void init(String eventType) throws OutboundNotificationException {
	myLogger.info(PREFIX + " in init: eventType is: " + eventType);

	String msg = PREFIX + " init() threw exception";
    }

    /**
     * Invokes the notification for the given event.
     * @param theEvent - the event for which this notifier will send a notification
     * @param theMbs - the MBeanServer object
     * @throws OutboundNotificationException if notification fails.
     */
    @Override
    public void notify(Event theEvent, MBeanServer theMbs) throws OutboundNotificationException, ObjectInvalidException {
        // Called before the address set is read, so the superclass handles the event even when no
        // scripts are configured.
        super.notify(theEvent, theMbs);
        printAddresses(myEnabledDestAddresses, PREFIX);

        // A null set ends notify with a warning and no report; an empty set skips the loop, which
        // also sends no report.
        if (myEnabledDestAddresses == null) {
            myLogger.warning(PREFIX + "no script to execute");
            return;
        }

        // Stays WARNING unless a script returns normally, when it becomes INFORMATION. The finally
        // block reports whatever value is current.
        int severity = Severity.WARNING;
        // Stays null until an outcome is known, then is replaced for each address so that each
        // report names its own script.
        String[] args = null;

        Iterator it = myEnabledDestAddresses.iterator();
        new HashSet();
        for (; it.hasNext();) {
            String address = (String) it.next();
            String msg = PREFIX + " notify() threw exception.";

            try {
                // Other events keep their raw payload as the description, while a ServiceEvent
                // gets text localized from its trinket and arguments in the JVM default locale.
                String loc_payload = theEvent.getPayload();
                if (theEvent instanceof ServiceEvent) {
                    loc_payload = Localize.getString(EVENT_CLASS,
                                                     ((ServiceEvent) theEvent).getTrinket(),
                                                     ((ServiceEvent) theEvent).getArguments(),
                                                     Locale.getDefault());
                }

                // event details are handed to the script through its environment
                String[] env = {
                    "N1SM_SCRIPT_SOURCE=" + theEvent.source,
                    "N1SM_SCRIPT_TIME=" + theEvent.sourceTime.toString(),
                    "N1SM_SCRIPT_SUBJECT=" + theEvent.subject,
                    "N1SM_SCRIPT_TOPIC=" + theEvent.topic,
                    "N1SM_SCRIPT_SEVERITY=" + String.valueOf(theEvent.severity),
                    "N1SM_SCRIPT_USER=" + theEvent.userRole,
                    "N1SM_SCRIPT_DESCRIPTION=" + loc_payload
                };

                // The command is the platform shell followed by the address, so the address must
                // be a path the shell can run; the env array carries the event details.
                InvocationStatus status = InvokeCommand.execute(
                        new String[] {
                         PlatformProperties.getSH(), address
                        }, env);

                // Reached only when execute returns without throwing.
                severity = Severity.INFORMATION;
                args = new String[] {
		    address, "passed."
		};

                myLogger.info(PREFIX + "successfully executed: " + address);
                // Script stdout and stderr are logged only at FINEST.
                myLogger.finest(PREFIX + "script output:   stdout=" +
                                            status.getStdout() + "  stderr=" +
                                            status.getStderr());
            } catch (InvocationException ie) {
                myLogger.warning(PREFIX +
                                 " invocation failed with InvocationException: exit code: " +
                                 Utils.getInvocationExitCode(ie) +
                                 "stderr: " + Utils.getStderrInvocationMessages(ie));
                myLogger.finest(PREFIX + "Stacktrace: " +
                                            Utils.getStackTrace(ie));
                myLogger.finest(PREFIX + "script output: " +
                                            Utils.getAllInvocationMessages(ie));

                // args is set before the throw so that the finally block reports this address with
                // its exit code; the throw then ends the loop.
                args = new String[] {
		    address, "failed: " + Utils.getInvocationExitCode(ie)};
                throw OutboundNotificationException.
                        createExceptionError("Script failed", ie);

            } catch (Throwable e) {
                // Catches any other failure, including runtime errors raised while building the
                // environment, such as a null sourceTime, and reports it with the exception's
                // message.
                myLogger.warning(PREFIX + " invokation failed: " + e.getMessage());
                myLogger.finest(PREFIX + "Stacktrace: " +
                                            Utils.getStackTrace(e));

                args = new String[] {
		    address, "failed: " + e.getMessage()};
                throw OutboundNotificationException.
                        createExceptionError("ScriptNotifier threw exception", e);
            } finally {
                // Runs once for each attempted address, whether it passed or failed, and sends
                // severity and args as they stand at that moment.
                sendEvent(ServiceEvent.TOPIC_NOTIFIER_INVOKED, "ScriptNotifier", EVENT_TRINKET, severity, args);
            }
        }
    }
}
