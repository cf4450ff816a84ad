package com.sun.hss.util.event;

import java.util.Date;
import java.util.Locale;

/**
 * Represents a Service Event.
 *
 * Properties include:
 * Event type
 * String[] parameters.
 *
 * Example of message is: "Failed to configure IPaddress {1} because {0}.
 *
 * Arguments are parameters that are substituted into the message argument.
 *
 * This is the base class that encapsulates the generic properties of
 * Software Events.
 * Note: This class defines certain topic string constants.
 */
public class ServiceEvent extends Event {

    // standard event topic strings...

    /** A constant to indicate service has been discovered.*/
    public static final String TOPIC_DISCOVERED = "Action.Physical.Discovered";
    /** Constant indicating server deletion */
    public static final String TOPIC_SERVER_DELETED = "Action.Physical.ServerDelete";
    /** Constant indicating group deletion */
    public static final String TOPIC_GROUP_DELETED = "Lifecycle.Logical.DeleteGroup";
    /** Constant indicating group addition */
    public static final String TOPIC_GROUP_CREATED = "Lifecycle.Logical.CreateGroup";
    /** Constant indicating creation of OS update object */
    public static final String TOPIC_OSUPDATE_CREATED = "Lifecycle.Logical.CreateUpdate";
    /** Constant indicating deletion of OS update object */
    public static final String TOPIC_OSUPDATE_DELETED = "Lifecycle.Logical.DeleteUpdate";
    /** Constant indicating the firing of a notifier */
    public static final String TOPIC_NOTIFIER_INVOKED = "Action.Logical.NotifierInvoked";


    // Payload specific:
    /** The trinket that holds the key to the message resource bundle, 
     * along with the list of substitute argument values. 
     */ 
    private String trinket = null;             // String that describes the event.
    private String[] arguments = null;         // array of arguments

    /**
     * Fixed so that serialized ServiceEvents stay readable across builds.
     * Changing this value stops previously serialized instances from deserializing.
     */
    static final long serialVersionUID = -3536737088640400354L;
    public final String Payload;
    public static final String sccs_id = "@(#)ServiceEvent.java 1.7 06/05/15 SMI";

    /**
     * Event Constructor.
     *
     * @param source       The source caller of this Service method. Defines the source which logic called this event
     * @param sourceTime   The sourceTime parameter of the Service Event
     * @param subject      Defines the subject to which some state/configuration change occurred which resulted in event  It contains the name of the concept, entity or object that is expected through receipt, inspection, help text or some kind of state examination to know more (5 W's + How applied to event.subject = who, what, where, when, why, how)
     * @param topic        The event type (severity defined via member variable severity).
     * @param severity     The severity of the Service Event (Syslog notation).A severity code, see w:Syslog for more info. The defined levels:0 Emergency: system is unusable1 Alert: action must be taken immediately2 Critical: critical conditions3 Error: error conditions4 Warning: warning conditions5 Notice: normal but significant condition6 Info: informational messages7 Debug: debug-level messages
     * @param hyperdomain  The hyperdomain defines the hyperdomain this event applies to. It is an aggregation of contexts that acts as a hypernym (or aggregation of context).
     * @param userRole     Defines the userRole this event applies to. It is a user role that provides additional background with respect to the event.
     * @param trinket      The longer generic description of the event. Can be used to localized
     * @param args         Used to localize trinket and can be a single String[] with any number of entries
     */
    public ServiceEvent(String source, Date sourceTime, String subject,
                        String topic, int severity, String hyperdomain,
                        String userRole, String trinket, String args[]) {
        // The superclass rejects null source, time, subject or topic and severities outside 0 to
        // 7. trinket and args may be null.
        //
        // The trinket is used as the key in the message resource bundle,
        // identifying an event type specific text identifier.
        // 
        super(source, sourceTime, subject, topic, severity, hyperdomain, userRole);
        this.trinket = trinket;
        this.arguments = args;
        this.Payload = "";
    }




    // **** ServiceEvent functions start here ***

    /**
     * Returns the trinket of the ServiceEvent.
     * Returns the  key to be used in looking up event text from a resource
     * bundle. 
     */
    public String getTrinket() {
        return trinket;
    }

    /**
     * Returns the arguments of a ServiceEvent.
     * Returns the arguments that can be substituted into the message, represented
     * by the trinket. 
     */
    public String[] getArguments() {
        return arguments;
    }

    /**
     * Returns a description of this event. In the case of Service events,
     * this is the <i>payload</i> formatted to indicate the lookup key
     * into the message resource bundle, and the list of parameters.
     * Encodes the controller Event into a verbose String that can be sent to a display.
     * For example:
     * " Session ID: 311842 XCon server opened.  Target host-a.example/1920.  Client host-b.example/980.
     *
     * This can be null if the event can be implied by other information, or if there is already localized text available.
     *
     * @param locale Requested locale
     * @param locale: specify the locale or null for default locale.
     * @return  A description of the event.
     * @return String in English or null if we cannot describe it.
     */
    public String getVerbose(Locale locale) {
        // The verbose text is the same as getPayload(), and the locale is ignored.
        return getPayload();
    }


    /**
     * Returns the same text as getVerbose, i.e. the payload.
     * Encodes the Event into a terse String that can be sent to a display
     *
     * @param locale Requested locale.
     * @param locale: specify the locale or null for default locale.
     * @return A short description of the event.
     * @return String in English or null if we cannot describe it.
     */
    public String getTerse(Locale locale) {
        // Same text as getVerbose, and the locale is ignored here as well.
        return getPayload();
    }

    /**
     * Returns the payload of this event. The payload is a generic
     * structure holding the key to derive the text of the event message
     * and a list of arguments to go in the variable part of the event
     * message.
     * Encodes the Event into a String that can be sent to a display
     *
     * @return the payload.
     * @return the trinket and arguments as a String.
     */
    public String getPayload() {
        StringBuffer payload = new StringBuffer();
	// Allow null trinket for Attributes change, job Failure.
        // A null, empty or whitespace-only trinket leaves out the message part entirely.
        if (getTrinket() != null && !getTrinket().trim().equals("")) {
            payload.append("message=`" + getTrinket() + "` ");
        }
        // The reason part is always present, so with null or empty arguments the text ends in
        // "reason=``".
        payload.append("reason=``");
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++) {
                // Placeholders are not substituted. Trinket "Failed {0}" with args {"a","b"} gives
                // "message=`Failed {0}` reason=``a``b``", and a null element appears as "null".
                payload.append(arguments[i] + "``");
            }
        }
        return payload.toString();
    }

}
