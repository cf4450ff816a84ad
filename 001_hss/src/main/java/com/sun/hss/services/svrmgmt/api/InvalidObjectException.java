package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when the specified object is invalid.
 */
public class InvalidObjectException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public InvalidObjectException(final String theMessage, String theArgument) {
        // theArgument becomes the value getArgument returns.
        super(theMessage, theArgument);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static InvalidObjectException createInvalidObjectError(
            final String theName) {
        // The message is fixed. theName becomes the i18n argument.
        return new InvalidObjectException(
            "The specified object is invalid.", theName);
    }

}
