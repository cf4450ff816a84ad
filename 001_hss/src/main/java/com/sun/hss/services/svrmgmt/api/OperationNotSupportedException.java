package com.sun.hss.services.svrmgmt.api;

/**
 * Operation not supported exception
 */
public class OperationNotSupportedException extends SvrMgmtException {

    public OperationNotSupportedException (
        String theMessage,
        String theArgument)
    {
        // theArgument becomes the value getArgument returns.
        super(theMessage, theArgument);
    }

     /**
     * Static factory intended for use by the exception thrower.
     */
    public static OperationNotSupportedException createoperationgNotSupprtedError(
            final String theName) {
        // The message is fixed. theName becomes the i18n argument.
        return new OperationNotSupportedException(
            "The operation is not supported.", theName);
    }

}
