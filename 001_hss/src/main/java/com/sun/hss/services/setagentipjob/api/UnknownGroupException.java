/*
 * Exception that stores one argument string as a one-element array returned by getArguments; it
 * has no cause.
 */
package com.sun.hss.services.setagentipjob.api;

public class UnknownGroupException  extends SetAgentIPJobCmdException  {

    protected final static String sccs_id = "@(#)UnknownGroupException.java 1.0  05/01/12 SMI"; 

    public UnknownGroupException(String theMessage, String theArgument) {
        super(theMessage, new String[] {theArgument});
    }

    /**
     * Factory that fixes the message text; theName is the sole argument.
     */
    public static UnknownGroupException createUnknownGroupError(String theName) {
        return new UnknownGroupException("The specified group does not exist.", theName);
    }
}
