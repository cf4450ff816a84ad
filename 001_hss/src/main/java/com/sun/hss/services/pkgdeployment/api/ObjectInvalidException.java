/*
 * Reports an invalid object, keeping its name as the argument without a cause; one factory uses a
 * fixed message.
 */
package com.sun.hss.services.pkgdeployment.api;

public class ObjectInvalidException extends PackageDeploymentException {
    public ObjectInvalidException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static ObjectInvalidException
            createInvalidObjectError(String theObject) {
        return new ObjectInvalidException(
                "The specified object is invalid.", theObject);
    }

    /**
     * Lets callers supply their own message instead of the default one.
     */
    public static ObjectInvalidException
            createInvalidObjectError(String theMessage, String theObject) {
        return new ObjectInvalidException(theMessage, theObject);
    }
}
