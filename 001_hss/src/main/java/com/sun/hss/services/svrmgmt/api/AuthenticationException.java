package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when an Authentication Error occurs. 
 * Example: password(default/wrong password).
 */
public class AuthenticationException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public AuthenticationException(String theMessage) {
        // No i18n argument is kept, so getArgument returns null. The message alone carries the
        // detail.
        super(theMessage, null);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static AuthenticationException createAuthenticationError(
            final String theMessage) {
        // Same result as calling the constructor directly.
        return new AuthenticationException(theMessage);
    }

}
