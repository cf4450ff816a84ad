/*
 * Reports that a server agent IP has not been initialized, keeping the IP or object name as the
 * argument and an optional underlying cause.
 */
package com.sun.hss.services.pkgdeployment.api;

/**
 * This exception indicates the specified object is uninitialized.
 */
public class UninitializedException extends PackageDeploymentException {
    public UninitializedException(String theMessage,Throwable t, String theArgument) {
        super(theMessage, t, theArgument);
    }

    public static UninitializedException
            createUninitializedError(String theObject,Throwable t) {
        return new UninitializedException(
                "The specified server agent IP has not been initialized.",
                t, theObject);
    }

    /**
     * Same fixed message as the overload above, with a null cause for callers that have no
     * underlying error.
     */
    public static UninitializedException
    createUninitializedError(String theObject) {
        return new UninitializedException(
                "The specified server agent IP has not been initialized.",
                null, theObject);
    }
}
