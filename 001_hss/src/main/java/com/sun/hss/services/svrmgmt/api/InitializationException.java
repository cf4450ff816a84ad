package com.sun.hss.services.svrmgmt.api;

/**
 * Initialization Exception thrown when a host was not initialized.
 */
public class InitializationException extends SvrMgmtException {

   
    /**
     * Constructor to be called by the Service to report the exception
     * 
     * @param theMessage
     *            The exception message, with language agnostic tokens for use
     *            during message i18n
     */
    public InitializationException(final String theMessage, String theArg) {
        // theArg becomes the value getArgument returns.
        super(theMessage, theArg);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static InitializationException createInitializationError(
            final String theArg) {
        // The message is fixed English text. Only theArg varies, so callers cannot supply their
        // own message here.
        return new InitializationException(
            "The host was not initialized.", theArg);
    }

}
