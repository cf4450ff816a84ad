package com.sun.hss.services.pkgdeployment.api;

/**
 * This exception indicates that the specified object does not exist.
 */
public class ObjectNotFoundException extends PackageDeploymentException {
    public ObjectNotFoundException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    /**
     * No cause is attached; theObject becomes the argument returned by getArgument.
     */
    public static ObjectNotFoundException
            createNotFoundError(String theObject) {
        return new ObjectNotFoundException(
                "The specified object is not found.", theObject);
    }
}
