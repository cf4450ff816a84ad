package com.sun.hss.util.event;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * The abstract base class from which all N1CG events are derived.
 * <p>This class is intended to be a top-level model for all application events
 *    in this product.</p>
 * <p/>
 * The package-private constructor ensures that an
 * instance of this class can only be instantiated by a derivative
 * within this package.
 * <p/>
 * Class and derivatives are immutable.
 */
public abstract class Event implements Serializable {
    /**
     * Defines the signature for this event, which consists of:
     * The source and source time that uniquely identifies this event.
     * The subject is the name of the concept, entity or object that is expected through receipt, inspection, help text or some kind of state examination to know more.
     */

    public final String source;
    public final Date sourceTime;
    public final String subject;

    /**
     * The topic that can be used to identify the event in
     * an Event Notification System.
     * The topic should be a structure of names separated by dots, to provide common understanding of the domain/subdomain in which the event occurs.
     * For example: "Management.Platform.Initialized"
     */
    public final String topic;


    public final int severity;

    /**
     * An aggregation of contexts that form a hyperdomain that acts as a hypernym (or
     * aggregation of context).
     */
    public final String hyperdomain;
    /**
     * A user role that provides additional background with respect to the event.
     */
    public final String userRole;

    /**
     * Fixed so that serialized events stay readable. Changing the serialized fields without care
     * breaks deserialization.
     */
    static final long serialVersionUID = 530443538653581013L;
    public static final String sccs_id = "%Z%%M% %I% %E% SMI";

    /**
     * The Event constructor.
     * <p/>
     * It is package-private. So, only a sub-class in this package can instantiate it.
     *
     * @param source       Defines the source system that caused the event
     * @param sourceTime   Defines the time at the source system that caused the event
     * @param subject      Defines the subject to which some state/configuration change occurred which resulted in event  It contains the name of the concept, entity or object that is expected through receipt, inspection, help text or some kind of state examination to know more (5 W's + How applied to event.subject = who, what, where, when, why, how)
     * @param topic        Defines the Topic that event applies to or came through on.
     * @param severity     Defines the severity criticality (Syslog, 0 to 7) defining how the recipient should react
     * @param hyperdomain   Defines the hyperdomain to which this event applies an aggregation of contexts that acts as a hypernym (or aggregation of context).
     * @param userRole      Defines the userRole this event applies to.
     * @exception IllegalArgumentException if source, sourceTime, subject or topic is null,
     *            or severity is outside 0 to 7
     */
    Event(String source, Date sourceTime, String subject, String topic, int severity, String hyperdomain, String userRole)
            throws IllegalArgumentException {

        // source, sourceTime, subject and topic are never null once an Event exists, which lets
        // equals() call their methods directly.
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }

        if (sourceTime == null) {
            throw new IllegalArgumentException("sourceTime == null");
        }

        if (subject == null) {
            throw new IllegalArgumentException("subject == null");
        }

        if (topic == null) {
            throw new IllegalArgumentException("topic == null");
        }

        // Severity uses the syslog range 0 (emergency) to 7 (debug), both inclusive. Values such
        // as -1 or 8 are rejected.
        if ((severity < Severity.MIN) || (severity > Severity.MAX)) {
            throw new IllegalArgumentException("severity == null");
        }

        this.source = source;
        this.sourceTime = sourceTime;
        this.subject = subject;
        this.topic = topic;
        this.severity = severity;
        // hyperdomain and userRole are not checked and may be null.
        this.hyperdomain = hyperdomain;
        this.userRole = userRole;
    }


    /**
     * Every event must know how to return a verbose English description.
     *
     * @param locale the locale
     * @return description the description
     */
    abstract public String getVerbose(Locale locale);

    /**
     * Every event must know how to return a terse English description.
     *
     * @param locale the locale
     * @return description the description
     */
    abstract public String getTerse(Locale locale);

    /**
     * The equals method that is used to determine if two events are equal.
     *
     * @param obj the object to be compared
     * @return true if the objects are equal; false otherwise
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Any Event subclass can match, so events of different subclasses with the same four
        // fields are equal.
        if (obj instanceof Event) {
            Event thatObj = (Event) obj;
            // Only source, sourceTime, subject and topic are compared. Events that differ only in
            // severity, hyperdomain, userRole or subclass data are equal.
            if (this.source.equals(thatObj.source) &&
                    this.sourceTime.equals(thatObj.sourceTime) &&
                    this.subject.equals(thatObj.subject) &&
                    this.topic.equals(thatObj.topic)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Built from the four fields that equals compares, so equal events hash alike.
     *
     * @return the hash code of this event
     */
    public int hashCode() {
        return source.hashCode() ^ sourceTime.hashCode() ^ subject.hashCode() ^ topic.hashCode();
    }

    /**
     * Method that returns a String describing this event's payload.
     * This is the content or implementation subclass specific data that occurs between ( = time of occurrance and how severe it is etc) event specific classes or hardware/platform, software, function event details
     *
     * @return the payload data
     */
    abstract public String getPayload();

}
