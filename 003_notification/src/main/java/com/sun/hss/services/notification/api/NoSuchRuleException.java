package com.sun.hss.services.notification.api;

/**
 * Thrown when update, delete, control, or test rule but the rule id or name can not
 * be found from the map.
 */
public class NoSuchRuleException extends OutboundNotificationException {

    static final protected String sccs_id = "@(#)" + 
            "NoSuchRuleException.java 1.2  04/04/12 SMI";

    public NoSuchRuleException(String theMessage,
            String theArgument) {
        super(theMessage, theArgument);
    }

    /**
     * Uses a fixed message. theArgument holds the rule ID or name that was not found, and
     * getArgument() returns it.
     */
    public static NoSuchRuleException createNewError(String theArgument) {
        return new NoSuchRuleException(
                "Rule ID not found from the map.", theArgument);
    }

}
