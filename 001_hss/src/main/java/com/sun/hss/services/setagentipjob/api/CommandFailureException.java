/*
 * Exception with a message and, optionally, a cause and one argument, which is wrapped into a
 * one-element arguments array.
 */
package com.sun.hss.services.setagentipjob.api;

public class CommandFailureException extends SetAgentIPJobCmdException  {

    public CommandFailureException(String theMessage) {
        super(theMessage);
    }
  
    public CommandFailureException(String theMessage, Throwable theCause, String theArgument) {
        super(theMessage, theCause, new String[] {theArgument});
    }
}
