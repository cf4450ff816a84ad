package com.sun.hss.services.svrmgmt.api;

/**
 * Exception thrown by the service if there is an internal exception.
 * 
 */
public class SvrMgmtException extends Exception {

    /**
     * A single i18n argument, null when none was given. Subclasses set it through the constructors
     * below.
     */
    private String myArgument;

    public SvrMgmtException(String theMessage, String theArgument) {
        // Delegates with a null cause.
        this(theMessage, null, theArgument);
    }

    public SvrMgmtException(String theMessage, Throwable theCause, String theArgument) {
        super(theMessage, theCause);
        myArgument = theArgument;
    }

    /**
     * Returns an argument for i18n.
     * 
     * @return Returns an argument for i18n
     */
    public String getArgument() {
        return myArgument;
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static SvrMgmtException createRemoteCommandFailedError(final String theCmd) {
        // The command text becomes the message, with no cause and no argument.
        return new SvrMgmtException(theCmd, null, null);
    }

    /**
     * Static factory intended for use by the exception thrower.
     */
    public static SvrMgmtException createExceptionError(final String theMessage,
            final Throwable theCause) {
        // The cause is kept, and the argument is null.
        return new SvrMgmtException(theMessage, theCause, null);
    }
}
