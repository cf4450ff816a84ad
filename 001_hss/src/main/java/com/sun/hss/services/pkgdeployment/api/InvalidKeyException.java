/*
 * Signals a rejected parameter map key: createInvalidKeyError pairs a fixed message with the
 * offending name as the argument and attaches no cause.
 */
package com.sun.hss.services.pkgdeployment.api;

public class InvalidKeyException extends PackageDeploymentException {
    protected static final String sccs_id =
        "@(#)InvalidKeyException.java 1.0  05/01/12 SMI";

    public InvalidKeyException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static InvalidKeyException
            createInvalidKeyError(String theName) {
        return new InvalidKeyException(
                "The parameter map key was invalid.", theName);
    }
}
