/*
 * Signals a duplicate rule name. The argument carries the value the caller passed, and the
 * factories supply either a fixed message or the caller's own.
 */
package com.sun.hss.services.notification.api;

/**
 * Thrown when cannot create a notification rule
 * because of rule name duplicated.
 */
public class RuleAlreadyExistsException extends OutboundNotificationException {

    static final protected String sccs_id = "@(#)" + 
            "RuleAlreadyExistsException.java 1.2  04/04/12 SMI";

    public RuleAlreadyExistsException(String theMessage,
            String theArgument) {
        super (theMessage, theArgument);
    }

    /**
     * Only this constructor keeps a cause. Neither createNewError factory reaches it, so
     * exceptions they build have a null cause.
     */
    public RuleAlreadyExistsException(String theMessage, Throwable theCause,
            String theArgument) {
        super (theMessage, theCause, theArgument);
    }

    public static RuleAlreadyExistsException createNewError(
            String theArgument) {

        return new RuleAlreadyExistsException(
                "rule name already exists", theArgument);
    }
    
    public static RuleAlreadyExistsException createNewError(
            String theMessage, String theArgument) {
        return new RuleAlreadyExistsException(theMessage, theArgument);
    }

}
