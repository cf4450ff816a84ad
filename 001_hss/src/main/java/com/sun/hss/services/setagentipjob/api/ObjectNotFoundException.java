/*
 * Exception holding a message and one argument, which is stored as a one-element array for
 * getArguments.
 */
package com.sun.hss.services.setagentipjob.api;

public class ObjectNotFoundException extends SetAgentIPJobCmdException {


    public ObjectNotFoundException(String theMessage, String theArgument) {
        super(theMessage, new String[] {theArgument});
    }

    /**
     * Factory that fixes the message text; theName becomes the only argument.
     */
    public static ObjectNotFoundException createObjectNotFoundError(String theName) {
        return new ObjectNotFoundException("The specified object was not found", theName);
    }
}
