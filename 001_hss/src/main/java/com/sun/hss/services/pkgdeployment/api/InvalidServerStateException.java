/*
 * Reports that a server is not in a state that allows an OS update; the factory keeps the given
 * object as the argument, without a cause.
 */
package com.sun.hss.services.pkgdeployment.api;

public class InvalidServerStateException extends PackageDeploymentException {
    public InvalidServerStateException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static InvalidServerStateException
            createInvalidServerStateError(String theObject) {
        return new InvalidServerStateException(
                "The specified server is not in a valid state for os update.",
                theObject);
    }
}
