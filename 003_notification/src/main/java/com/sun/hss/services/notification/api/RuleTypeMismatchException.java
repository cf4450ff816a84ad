package com.sun.hss.services.notification.api;

/**
 * Thrown when update a notification rule but cannot update
 * the rule because of the type mismatch between second created rule.
 */
public class RuleTypeMismatchException extends OutboundNotificationException {

    static final protected String sccs_id = "@(#)" + 
            "RuleTypeMismatchException.java 1.2  04/04/12 SMI";
    
    public RuleTypeMismatchException(String theMessage,
            String theArgument) {
        super(theMessage, theArgument);
    }

    /**
     * Fixed message: an update may not change the notifier type or the topic of an existing rule.
     */
    public static RuleTypeMismatchException createNewError(
            String theArgument) {

        return new RuleTypeMismatchException(
                "Rule type and topic are not allowed to change.", theArgument);
    }

}
