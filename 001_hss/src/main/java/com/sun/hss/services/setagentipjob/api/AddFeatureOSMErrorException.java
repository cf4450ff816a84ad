/*
 * Exception carrying a message, plus optionally a cause and one argument, which is stored as a
 * one-element argument array.
 */
package com.sun.hss.services.setagentipjob.api;

public class AddFeatureOSMErrorException extends SetAgentIPJobCmdException  {

    public AddFeatureOSMErrorException(String theMessage) {
        super(theMessage);
    }

    public AddFeatureOSMErrorException(String theMessage, Throwable theCause, String theArgument) {
        super(theMessage, theCause, new String[] {theArgument});
    }
}
