/*
 * Reports an invalid object and keeps the supplied argument for getArgument. The two factories
 * differ only in whether the message is fixed or given by the caller.
 */
package com.sun.hss.services.notification.api;

public class ObjectInvalidException extends OutboundNotificationException {

    static final protected String sccs_id = "@(#)" + 
            "ObjectInvalidException.java 1.2  04/04/12 SMI";
    
    public ObjectInvalidException(String theMessage,
            String theArgument) {
        super(theMessage, theArgument);
    }

    /**
     * No cause is ever attached here, so getCause returns null.
     */
    public static ObjectInvalidException createNewError(String theArgument) {
        return new ObjectInvalidException(
                "Invalid object specified.", theArgument);
    }
    
    public static ObjectInvalidException createNewError(String theMessage,
            String theArgument) {
        return new ObjectInvalidException(theMessage, theArgument);
    }

}
