/*
 * Package deployment exception for database failures; createDataBaseError gives a fixed message,
 * the underlying cause and the affected object name as the argument.
 */
package com.sun.hss.services.pkgdeployment.api;

public class DataBaseErrorException extends PackageDeploymentException {
    public DataBaseErrorException(String theMessage,Throwable theCause,
            String theArgument) {
        super(theMessage, theCause, theArgument);
    }

    public static DataBaseErrorException
            createDataBaseError(Throwable theCause, String theObject) {
        return new DataBaseErrorException(
                "database error is encountered.",theCause,theObject);
    }
}
