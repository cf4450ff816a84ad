package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown when a wget command fails.
 */
public class WgetFailedException extends SvrMgmtException {
    
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public WgetFailedException(final String theMessage) {
        // No argument is kept, so getArgument returns null.
        super(theMessage, null);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static WgetFailedException createWgetError(
            final String theCmd) {
        // The command is appended to a fixed prefix. For example, theCmd "a b" gives "wget command
        // failed: a b".
        return new WgetFailedException(
            "wget command failed: " + theCmd);
    }
}
