/*
 * Signals that a notification rule names a notifier type that cannot be found. Both createNewError
 * factories attach the same fixed message, and one of them also keeps an underlying cause.
 */
package com.sun.hss.services.notification.api;

/**
 * Thrown when create a notification rule but the rule type can not be found
 */
public class NotifierTypeNotFoundException extends OutboundNotificationException {

    static final protected String sccs_id = "@(#)" + 
            "NotifierTypeNotFoundException.java 1.2  04/04/12 SMI";

    /**
     * Shared by both factories, so callers see identical wording whether or not a cause is
     * supplied.
     */
    private static final String MESSAGE = 
            "Notifier type is not found. Please add the type and try again.";
    
    public NotifierTypeNotFoundException(String theMessage,
            String theArgument) {
        super(theMessage, theArgument);
    }

    public NotifierTypeNotFoundException(String theMessage, Throwable theCause,  
            String theArgument) {
        super(theMessage, theCause, theArgument);
    }
    
    /**
     * The argument is passed up to OutboundNotificationException, where getArgument returns it.
     */
    public static NotifierTypeNotFoundException createNewError(Throwable theCause,  
            String theArgument) {
        return new NotifierTypeNotFoundException(
                MESSAGE, theCause, theArgument);
    }
    
    public static NotifierTypeNotFoundException createNewError(        
            String theArgument) {
        return new NotifierTypeNotFoundException(
                MESSAGE, theArgument);
    }

}
