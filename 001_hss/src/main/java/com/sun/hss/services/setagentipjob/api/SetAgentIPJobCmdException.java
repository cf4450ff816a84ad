/*
 * Base checked exception for the set-agent-IP job classes, offering two separate ways to carry
 * detail: a code plus a string exposed by getErrorCode and getArgument, or an arguments array
 * exposed by getArguments. Each constructor fills only one of these, so the other getters return 0
 * or null.
 */
package com.sun.hss.services.setagentipjob.api;

import com.sun.hss.services.common.ServiceException;
import com.sun.hss.services.pkgdeployment.api.PackageDeploymentException;

public class SetAgentIPJobCmdException extends Exception {
    
    public static final int SERVER_NOT_FOUND = 1;
    private int errorCode;
    private String arg;
    
    /**
     * The string goes to arg rather than to the superclass, so getMessage() returns null for
     * exceptions built this way.
     */
    public SetAgentIPJobCmdException(String message, int code) {
        super();
        errorCode = code;
        arg = message;
    }

    /**
     * Null unless one of the array-taking constructors was used.
     */
    private String[] theArguments;

    public SetAgentIPJobCmdException(String theMessage) {
        super(theMessage);
    }

    public SetAgentIPJobCmdException(String theMessage, String[] theArguments) {
        super(theMessage);
        this.theArguments = theArguments;
    }


    public SetAgentIPJobCmdException(String theMessage, Throwable theCause) {
        super(theMessage, theCause);
    }

    public SetAgentIPJobCmdException(String theMessage, Throwable theCause, String[] theArguments) {
        super(theMessage, theCause);
        this.theArguments = theArguments;
    }

    /**
     * A null exception yields an empty message and a null cause.
     */
    public SetAgentIPJobCmdException(ServiceException theException) {
        super(theException != null ? theException.getMessage() : "", theException);

    }
    
    public SetAgentIPJobCmdException(PackageDeploymentException theException) {
        super(theException != null ? theException.getMessage() : "", theException);
    }
    

    public static SetAgentIPJobCmdException createExceptionError(String theMessage, Throwable theCause) {
        return new SetAgentIPJobCmdException(theMessage, theCause);
    }

    public static SetAgentIPJobCmdException createExceptionError(String theMessage) {
        return new SetAgentIPJobCmdException(theMessage);
    }

    public String[] getArguments() {
        return this.theArguments;
    }
    public String getArgument(){
        return arg;
    }
    
    public int getErrorCode(){
        return errorCode;
    }
    
}
