/*
 * Reports a missing object. createNotFoundError fixes the message, keeps the given object string
 * as the argument, and attaches no cause.
 */
package com.sun.hss.services.notification.api;

public class ObjectNotFoundException extends OutboundNotificationException {
    public ObjectNotFoundException(String theMessage,
            String theArgument) {
        super(theMessage, theArgument);
    }

    public static ObjectNotFoundException createNotFoundError(
            String theObject) {
        return new ObjectNotFoundException("The specified object is not found.",
                theObject);
    }
}
