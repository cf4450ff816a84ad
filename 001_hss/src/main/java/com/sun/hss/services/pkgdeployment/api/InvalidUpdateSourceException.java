/*
 * Reports an unsupported OS update; createInvalidFileTypeError wraps the given object name with a
 * fixed message and no cause.
 */
package com.sun.hss.services.pkgdeployment.api;

public class InvalidUpdateSourceException extends PackageDeploymentException {
    public InvalidUpdateSourceException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static InvalidUpdateSourceException
            createInvalidFileTypeError(String theObject) {
        return new InvalidUpdateSourceException(
                "The specified os update is not supported.", theObject);
    }
}
