package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when an Authentication key has changed. 
 * Example: password has been changed.
 */
public class AuthenticationKeyChangedException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public AuthenticationKeyChangedException(final String theMessage, String arg) {
        // arg is kept as the i18n argument that getArgument returns.
        super(theMessage, arg);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static AuthenticationKeyChangedException createKeyChangedError(
            final String theMessage, String arg) {
        // Thin wrapper: the message and argument pass through unchanged.
        return new AuthenticationKeyChangedException(theMessage, arg);
    }

}
