package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when an IP address is unreachable.
 */
public class IpUnreachableException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public IpUnreachableException(final String theMessage) {
        // No argument is kept, so getArgument returns null.
        super(theMessage, null);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static IpUnreachableException createIpUnreachableError(
                           final String theMessage) {
        // Same result as calling the constructor directly.
        return new IpUnreachableException(theMessage);
    }

}
