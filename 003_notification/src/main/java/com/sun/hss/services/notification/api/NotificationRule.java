package com.sun.hss.services.notification.api;

import com.sun.hss.services.util.Contract;

import java.io.Serializable;

/**
 * The NotificationRule is the transfer object for Notification. It contains the
 * information for a rule when the rule is used in the program.
 */
public final class NotificationRule implements Serializable {

    /**
     * Fixed so that serialized rules stay readable after compatible changes to the class. Change
     * it only when the serialized form is meant to break.
     */
    static final long serialVersionUID = 8064014973269410416L;

    /** Rule type maximum length. */
    public static final int RULE_TYPE_MAXLENGTH = 20;

    /** Rule name maximum length. */
    public static final int RULE_NAME_MAXLENGTH = 48;

    /** Rule topic maximum length. */
    public static final int RULE_TOPIC_MAXLENGTH = 255;

    /** Rule address maximum length. */
    public static final int RULE_ADDRESS_MAXLENGTH = 255;

    /** Rule description maximum length. */
    public static final int RULE_DESC_MAXLENGTH = 255;

    private String myName;
    /**
     * Null until the seven-argument constructor sets it. The five-argument constructor leaves it
     * unset.
     */
    private ID myID;
    private String myType;
    private String myTopic;
    private String myDestination_addr;
    /**
     * Optional. It may be null or empty, and only its length is checked.
     */
    private String myDescription;
    /**
     * Defaults to false, meaning not disabled, when the five-argument constructor is used.
     */
    private boolean myDisable;

    /**
     * This wraps the internal ID. Makes the internal ID opaque.
     */
    public static final class ID implements Serializable {

        /** The internal ID of the notification rule object. */
        private long theID;

        /**
         * Any long is accepted, including zero and negatives. No range is checked.
         */
        public ID(long theID) {
            this.theID = theID;
        }

        /**
         * Get the internal ID of the notification rule object that this object
         * represents.
         *
         * @return the primary key used for this distinguished object in the
         * Notification Rule Table.
         */
        public long getInternalID() {
            return theID;
        }

        /**
         * Compare two IDs are equal or not.
         *
         * @param object The Object to be compared.
         * @return true if both the primary keys are equal; false otherwise; and
         * true if both IDs are equal; false otherwise.
         */
        public boolean equals(Object object) {
            // A null argument fails at getClass() and a non-ID fails the cast. Both are caught
            // here and give false.
            try {
                ID other = (ID) object;
                String otherClassName = object.getClass().getName();
                String thisClassName = this.getClass().getName();
                // Class names are compared as well as the key.
                return (other.getInternalID() == this.getInternalID() &&
                        otherClassName.equals(thisClassName) ? true : false);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Generate a hash code for "this" object. If the two object are
         * considered equal by equals method, then the hash code methods of each
         * of these two objects must produce the same integer result. Overriding
         * of hashcode method is also needed, otherwise it will lose the
         * functionality of the Hashmap.
         *
         * @return The hash code value for this object.
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            // Agrees with equals, because equal IDs share both the key and the class. The cast
            // keeps only the low 32 bits, so 5 and 4294967301 (2^32 + 5) hash alike, which is
            // allowed for unequal objects. The addition wraps on overflow.
            return (int) this.getInternalID() + getClass().getName().hashCode();
        }

        /**
         * Prepare a string representation of the ID.
         *
         * @return String The primary key of the notification in all String Formart.
         */
        public String toString() {
            // Prints only the numeric key, e.g. "42", without the class name.
            return String.valueOf(getInternalID());
        }
    }

    // --------------- //
    // Public methods  //
    // --------------- //
    /**
     * The constructor of a new NotificationRule with rule info except
     * NotificationRule ID and disable control.
     *
     * @param name The name of the rule; a unique identifier for the rule.
     * @param notifierType The type of the notifier.
     * @param eventTopic The topic from which the target is interested in
     * receiving notifications.
     * @param destination_addr The address to which to deliver the notification
     * of a target. This should bea URL, including a protocol scheme, or an
     * email address.
     * @param description description of the rule.
     *
     * @throws NullPointerException if any of the supplied parameter is null.
     * @throws IllegalArgumentException if any of the supplied parameter is
     * empty.
     * @throws IllegalArgumentException if any of the supplied parameter
     * length exceeds the max length.
     */
    public NotificationRule(String name, String notifierType,
            String eventTopic, String destination_addr, String description) {

        // Check input precondition.
        Contract.requires((null != name && name.length() != 0),
                "name can not be null or empty.");
        Contract.requires((null != eventTopic && !eventTopic.equals("")),
                "event topic can not be null or empty.");
        Contract.requires((null != notifierType && !notifierType.equals("")),
                "notifier Type can not be null or empty.");
        Contract.requires((null != destination_addr && !destination_addr.equals("")),
                "destination address can not be null or empty.");
        // These length checks call length() on name, type, topic and address, so they must stay
        // after the null and empty checks above. Each limit is inclusive: a 48-character name
        // passes, and a 49-character name fails.
        Contract.requires((name.length() <= RULE_NAME_MAXLENGTH),
                         "Notification Rule name exceeds the max length: " +
                          RULE_NAME_MAXLENGTH);
        Contract.requires((notifierType.length() <= RULE_TYPE_MAXLENGTH),
                          "Notification Rule type exceeds the max length: " +
                          RULE_TYPE_MAXLENGTH);
        Contract.requires((eventTopic.length() <= RULE_TOPIC_MAXLENGTH),
                          "Notification Rule topic exceeds the max length: " +
                          RULE_TOPIC_MAXLENGTH);
        Contract.requires((destination_addr.length() <=  RULE_ADDRESS_MAXLENGTH),
                          "Notification Rule destination address exceeds the max length: " +
                           RULE_ADDRESS_MAXLENGTH);
        // Description is optional. A null description skips the length check, and an empty one is
        // accepted.
        if ( description != null) {
            Contract.requires((description.length() <= RULE_DESC_MAXLENGTH),
                               "Notification Rule description exceeds the max length: " +
                               RULE_DESC_MAXLENGTH);
         }
        // Strings are stored as given, with no trimming. Surrounding spaces count towards the
        // length limits and towards equals.
        this.myName = name;
        this.myType = notifierType;
        this.myTopic = eventTopic;
        this.myDestination_addr = destination_addr;
        this.myDescription = description;
    }

    /**
     * The constructor of the NotificationRule with the rule info.
     *
     * @param id the id of this rule.
     * @param name The name of the rule; a unique identifier for the rule.
     * @param notifierType The type of the notifier.
     * @param eventTopic The topic from which the target is interested in
     * receiving notifications.
     * @param destination_addr The address to which to deliver the notification
     * of a target. This should be a URL, including a protocol scheme, or an
     * email address.
     * @param description description of the rule.
     * @param disabled The disablility of this rule.
     *
     * @throws NullPointerException if any of the supplied parameter is null.
     * @throws IllegalArgumentException if any of the supplied parameter is
     * empty.
     * @throws IllegalArgumentException if any of the supplied parameter length
     * exceeds the max length.
     */
    public NotificationRule(ID id, String name, String notifierType,
            String eventTopic, String destination_addr, String description,
            boolean disabled) {

        // Java requires this() to be the first statement, so all field checks run before the ID
        // check.
        this(name, notifierType, eventTopic, destination_addr, description);

        // Unlike the five-argument constructor, this one requires an ID.
        Contract.requires(id != null, "id = null");
        myID = id;
        myDisable = disabled;
    }

    /**
     * Get the ID of the rule.
     *
     * @return the ID
     */
    public ID getID() {
        return myID;
    }

    /**
     * Get the name of the rule.
     *
     * @return name of the rule
     */
    public String getName() {
        return myName;
    }

    /**
     * Get the type of the rule.
     *
     * @return type of the rule
     */
    public String getNotifierType() {
        return myType;
    }

    /**
     * Get the event topic name.
     *
     * @return event topic name
     */
    public String getEventTopic() {
        return myTopic;
    }

    /**
     * Get the destination address of the rule.
     *
     * @return destination address of the rule
     */
    public String getAddress() {
        return myDestination_addr;
    }

    /**
     * Get the description of the rule.
     *
     * @return description of the rule
     */
    public String getDescription() {
        return myDescription;
    }

    /**
     * Get the disability of the rule.
     *
     * @return disability of the rule
     */
    public boolean getDisabled() {
        return myDisable;
    }


    /**
     * Return whether the routing information of two NotificationRules are
     * equal. Returns true if the specified Object is not null and its
     * event topic, address, and notifier type are the same; otherwise,
     * returns false.
     *
     * @param object the object to compare this rule info against
     * @return true if that the rule routing info are equal.
     */
    public boolean routeEquals(Object object) {
        // Compares only delivery routing: topic, address and notifier type. Name, ID, description
        // and disabled state are ignored, so two differently named rules can match.
        try {
            NotificationRule other = (NotificationRule) object;
            String otherClassName = object.getClass().getName();
            String thisClassName = this.getClass().getName();
            return ((otherClassName.equals(thisClassName) &&
                    other.getEventTopic().equals(this.getEventTopic()) &&
                    other.getAddress().equals(this.getAddress()) &&
                    other.getNotifierType().equals(this.getNotifierType())) ?
                    true : false);
        } catch (Throwable e) {
            // A null argument or a non-rule object ends here with false instead of an exception.
            return false;
        }
    }


    /**
      * Return whether two NotificationRules are equal. Returns true if the specified
      * Object is not null and its rule name, event topic, address, ID,
      * disability, and notifier type are the same; otherwise, returns false.
      *
      * @param object the object to compare this rule info against
      * @return true if that the rule info are equal.
      */
    public boolean equals(Object object) {
        // Compares name, topic, address, ID, disabled flag and notifier type. Description is not
        // compared, so rules that differ only in description are equal.
        try {
            NotificationRule other = (NotificationRule) object;
            String otherClassName = object.getClass().getName();
            String thisClassName = this.getClass().getName();
            return ((otherClassName.equals(thisClassName) &&
                    other.getName().equals(this.getName()) &&
                    other.getEventTopic().equals(this.getEventTopic()) &&
                    other.getAddress().equals(this.getAddress()) &&
                    (other.getID() == null ? this.getID() == null : other.getID().equals(this.getID())) &&
                    other.getDisabled() == this.getDisabled() &&
                    other.getNotifierType().equals(this.getNotifierType())) ?
                    true : false);
        } catch (Throwable e) {
            // Any exception during the comparison, such as from a null argument or a non-rule
            // object, yields false.
            return false;
        }
    }

    /**
     * Generate a hash code for "this" object. If the two object are considered
     * equal by equals method, then the hash code methods of each of these two
     * objects must produce the same integer result. Overriding of hashcode
     * method is also needed, otherwise it will lose the functionality of the
     * Hashmap.
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses only the ID key and the class name, which equal rules share, so it agrees with
        // equals. A rule built with the five-argument constructor has no ID and counts it as 0.
        return (this.getID() == null ? 0 : (int) this.getID().getInternalID()) +
                getClass().getName().hashCode();
    }

    /**
     * Prepare a string representation of this Notification Rule.
     *
     * @return String Notification Rule in String Format.
     */
    public String toString() {
        // Builds one line ending in a newline. A null ID or description prints as "null", e.g.
        // "ID: 7, Name: r1, ..., Control Disabled:false".
        StringBuffer buf = new StringBuffer();
        buf.append("ID: ").append(getID()).append(", ").
            append("Name: ").append(getName()).append(", ").
            append("Type: ").append(getNotifierType()).append(", ").
            append("Topic: ").append(getEventTopic()).append(", ").
            append("Destination Address: ").append(getAddress()).append(", ").
            append("Description: ").append(getDescription()).append(", ").
            append("Control Disabled:").append(getDisabled()).append('\n');
        return buf.toString();
    }
}
