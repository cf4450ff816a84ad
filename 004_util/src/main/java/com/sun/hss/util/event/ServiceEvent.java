package com.sun.hss.util.event;

import java.util.Date;
import java.util.Locale;

/** 
 * This is the base class that encapsulates the generic properties of
 * Software Events.
 * Note: This class defines certain topic string constants.
 */
public class ServiceEvent extends Event {
    // standard event topic strings...

    /** A constant to indicate service has been discovered.*/
    public static final String TOPIC_DISCOVERED =
	"Action.Physical.Discovered";

    /** Constant indicating server deletion */
    public static final String TOPIC_SERVER_DELETED = 
	"Action.Physical.ServerDelete";

    /** Constant indicating group deletion */
    public static final String TOPIC_GROUP_DELETED = 
	"Lifecycle.Logical.DeleteGroup";

    /** Constant indicating group addition */
    public static final String TOPIC_GROUP_CREATED = 
	"Lifecycle.Logical.CreateGroup";

    /** Constant indicating creation of OS update object */
    public static final String TOPIC_OSUPDATE_CREATED = 
	"Lifecycle.Logical.CreateUpdate";

    /** Constant indicating deletion of OS update object */
    public static final String TOPIC_OSUPDATE_DELETED = 
	"Lifecycle.Logical.DeleteUpdate";

    /** Constant indicating the firing of a notifier */
    public static final String TOPIC_NOTIFIER_INVOKED =
	"Action.Logical.NotifierInvoked";

    //
    // The trinket is used as the key in the message resource bundle,
    // identifying an event type specific text identifier.
    // 
    public ServiceEvent(String sourceName, Date sourceTime,
			String eventSubject,
			String eventTopic, int severity,
			String hyperDomain, String userRole,
			String trinket, String[] args) 
    {
	super(sourceName, sourceTime, eventSubject, 
			eventTopic, severity, 
			hyperDomain, userRole);
	this.trinket = trinket;
	this.arguments = args;
	this.Payload = "";
    }

    /** Returns the  key to be used in looking up event text from a resource
     * bundle. 
     */
    public String getTrinket () {
	return this.trinket;
    }

    /**
     * Returns the arguments that can be substituted into the message, represented
     * by the trinket. 
     */
    public String [] getArguments () {
	return this.arguments;
    }


    /**
     * Returns a description of this event. In the case of Service events,
     * this is the <i>payload</i> formatted to indicate the lookup key
     * into the message resource bundle, and the list of parameters.
     * @param locale Requested locale
     * @return  A description of the event.
     */
    public String getVerbose(java.util.Locale locale) {
	// The locale is ignored, so every locale gets the same raw payload text rather than resolved
	// message text.
	return getPayload();
    }

    /**
     * Returns the same text as getVerbose, i.e. the payload.
     * @param locale Requested locale.
     * @return A short description of the event.
     */
    public String getTerse(java.util.Locale locale) {
	return getPayload();
    }

    /** 
     * Returns the payload of this event. The payload is a generic 
     * structure holding the key to derive the text of the event message
     * and a list of arguments to go in the variable part of the event
     * message.
     * 
     * @return the payload.
    */ 
    public String getPayload() {
	// Example: trinket "disk.full" with args {"a","b"} gives "message=`disk.full`
	// reason=``a``b``". A null trinket with null args gives just "reason=``".
	StringBuffer payload = new StringBuffer();
	// Allow null trinket for Attributes change, job Failure.
	if (this.getTrinket() != null && 
	    !this.getTrinket().trim().equals("")) {
	    // A null or blank trinket leaves out the message section. A non-blank trinket is appended
	    // as given, without trimming.
	    payload.append("message=`" + this.getTrinket() + "` ");
	}
        // The reason section is always written, even when there are no arguments, so the output
        // never comes back empty.
        payload.append("reason=``");
	if (this.arguments != null) {
	    for (int i = 0; i < this.arguments.length; i++) {
	        // Each argument ends with two backticks. A null element is written as the text "null".
	        payload.append(this.arguments[i] + "``");
	    }
	}
	return payload.toString();
    }


    // Payload specific:
    /** The trinket that holds the key to the message resource bundle, 
     * along with the list of substitute argument values. 
     */ 
    private String trinket = null;
    private String[] arguments = null;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    static final long serialVersionUID = -3536737088640400354L;
    public final String Payload;
    public static final String sccs_id = "@(#)ServiceEvent.java 1.7 06/05/15 SMI";
}
