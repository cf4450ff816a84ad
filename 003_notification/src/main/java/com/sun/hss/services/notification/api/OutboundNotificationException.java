/*
 * Base exception for the notification service, carrying a message, an optional cause, a free-form
 * argument string and a failure type code. Only the four-argument constructor sets the failure
 * type. Every other path leaves it at -1, which therefore marks an unclassified failure.
 */
package com.sun.hss.services.notification.api;

/**
 * Thrown by the NotificationService when an unexpected error occurs.
 */
public class OutboundNotificationException extends Exception {

    static final protected String sccs_id = "@(#)" + 
            "OutboundNotificationException.java 1.2  04/04/12 SMI";

    /**
     * This is the only named failure type. It is passed in through the four-argument constructor
     * and read back with getFailureType.
     */
    public static final int UNKNOWN_MAILHOST = 0;

    private int myFailureType = -1;

    private String myArgument;

    public OutboundNotificationException(String theMessage, String theArgument) {
        // Delegates with a null cause, so getCause returns null for exceptions built this way.
        this(theMessage, null, theArgument);
    }

    public OutboundNotificationException(String theMessage, Throwable theCause,
            String theArgument) {
        super(theMessage, theCause);
        myArgument = theArgument;
    }

    public String getArgument() {
        return myArgument;
    }

    public static OutboundNotificationException createExceptionError(
            String theMessage, Throwable theCause, String theArgument) {
        return new OutboundNotificationException(theMessage, theCause, theArgument);
    }

    /**
     * Leaves the argument null, so getArgument returns null for these exceptions.
     */
    public static OutboundNotificationException createExceptionError(
            String theMessage, Throwable theCause) {
        return new OutboundNotificationException(theMessage, theCause, null);
    }

    public static OutboundNotificationException createDBError(Throwable theCause,
            String theArgument) {
        return new OutboundNotificationException("encountered database error"
                , theCause, theArgument);
    }

    public static OutboundNotificationException createDBError(String theMessage,
            Throwable theCause, String theArgument) {
        return new OutboundNotificationException(theMessage, theCause, theArgument);
    }

    public OutboundNotificationException(String msg, Throwable t, String theArgument,
            int failureType) {
        super(msg, t);
        myArgument = theArgument;
        myFailureType = failureType;
    }

    public int getFailureType() {
        return myFailureType;
    }
}
