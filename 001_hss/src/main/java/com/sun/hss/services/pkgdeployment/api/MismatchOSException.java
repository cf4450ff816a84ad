/*
 * Reports an update that does not fit a target server's operating system, carrying the server name
 * as the base argument and the update name separately.
 */
package com.sun.hss.services.pkgdeployment.api;

public class MismatchOSException extends PackageDeploymentException {
    private String myServer;
    private String myUDName;
    public MismatchOSException(String theMessage, String theArgument,String theUDName) {
        super(theMessage, theArgument);
        myServer = theArgument;
        myUDName = theUDName;
    }

    public static MismatchOSException
            createMismatchOSError(String theSvrName, String theUpdateName) {
        return new MismatchOSException(
                "the update is not compatible with one or more of target servers' operating system.",
                theSvrName, theUpdateName);
    }

    /**
     * Reads the base class argument, which holds the same server name that the constructor also
     * stores in myServer.
     */
    public String getServer() {
        return getArgument();
    }

    public String getUpdateName() {
        return myUDName;
    }
}
