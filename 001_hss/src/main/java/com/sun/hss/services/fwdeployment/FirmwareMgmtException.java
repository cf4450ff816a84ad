/*
 * Checked exception for firmware deployment failures that carries a message, an optional cause and
 * an optional array of string arguments, with static factories for the message-and-cause case.
 */
package com.sun.hss.services.fwdeployment;

import com.sun.hss.services.common.ServiceException;

/**
 *
 * The Firmware Mgmt Exception <br>
 *
 */
public class FirmwareMgmtException extends Exception {
    /**
     * Stays null unless one of the constructors taking args is used.
     */
    private String [] theArguments;

    public FirmwareMgmtException(final String theMessage) {
        super(theMessage);
    } 

    public FirmwareMgmtException(final String theMessage, String [] args) {
        super(theMessage);
        theArguments = args;
    } 

    public FirmwareMgmtException(final String theMessage, Throwable theCause, String [] args) {
        super(theMessage, theCause);
        theArguments = args;
    }

    public FirmwareMgmtException(final String theMessage, Throwable theCause) {
        super(theMessage, theCause);
    }

    /**
     * Wraps the ServiceException as cause with an empty message and no arguments.
     */
    public FirmwareMgmtException(final ServiceException theException) {
        super("", theException);
    }

    public static FirmwareMgmtException createJobInitiationError(final String msg, final Throwable theCause) {
        FirmwareMgmtException theException = new FirmwareMgmtException(msg, theCause);
        return theException;
    }

    public static FirmwareMgmtException createExceptionError(final String theMessage, final Throwable theCause) {
        return new FirmwareMgmtException(theMessage, theCause);
    }

    public String [] getArguments() {
        return theArguments;
    }

    /**
     * Needs a non-null, non-empty arguments array; otherwise the index access throws.
     */
    public String getArgument() {
        return theArguments[0];
    }
}
