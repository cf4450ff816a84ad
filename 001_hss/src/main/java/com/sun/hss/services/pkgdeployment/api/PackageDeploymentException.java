package com.sun.hss.services.pkgdeployment.api;

import com.sun.hss.services.common.ServiceException;

/**
 * This class represents an exception to be thrown by the pkg deployment service.
 */
public class PackageDeploymentException extends Exception {

    /**
     * Null when built from a ServiceException or by factories that pass null.
     */
    private String myArgument;

    /**
     * build foundation exception
     * @param theMessage error message
     * @param theArgument object specified
     */
    public PackageDeploymentException(String theMessage, String theArgument) {
        // Delegates with a null cause.
        this(theMessage, null, theArgument);
    }

    /**
     * build foundation exception
     * @param theMessage error message
     * @param theCause exception that occured
     * @param theArgument object specified
     */
    public PackageDeploymentException(String theMessage, Throwable theCause,
            String theArgument) {
        super(theMessage, theCause);
        this.myArgument = theArgument;
    }

    public PackageDeploymentException(ServiceException theException) {
        // Copies the message and the inner cause but does not keep theException itself as the
        // cause. myArgument stays null.
        super(theException.getMessage(), theException.getCause());
    }

    /**
     * get the object specified for this exception
     * @return String object specified
     */
    public String getArgument() {
        return this.myArgument;
    }

    /**
     * The argument is fixed text rather than an object name.
     */
    public static PackageDeploymentException createExceptionError(
            String theMessage,
            Throwable theCause) {
         return new PackageDeploymentException(
                 theMessage,theCause,
                 "unknown exception");
     }

    public static PackageDeploymentException createNeedResponseFileError(
            String location) {

        return( new PackageDeploymentException(
                "Install response file is needed, but not provided",
                null, location));
    }

    public static PackageDeploymentException createLocationError(
                String location) {

        return new PackageDeploymentException(
                "Unable to load from the location.",null,location);
    }

    /**
     * The stderr text itself becomes the message, with no cause or argument.
     */
    public static PackageDeploymentException createMultiplePkgError(String inStderr) {

        return new PackageDeploymentException(
                inStderr, null, null);
    }

    public static PackageDeploymentException createMissingInstallScript() {
        return new PackageDeploymentException(
                "Missing installscript when updatetype is other",
                null, null);
    }

} // base class
