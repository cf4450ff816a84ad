package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when an object is not in the 
 * SD database 
 */
public class ObjectNotFoundException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public ObjectNotFoundException(final String theMessage, String theArgument) {
        // theArgument becomes the value getArgument returns.
        super(theMessage, theArgument);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static ObjectNotFoundException createObjectNotFoundError(
                           final String theName) {
        // The message is fixed. theName becomes the i18n argument.
        return new ObjectNotFoundException(
            "The specified object was not found", theName);
    }

}
