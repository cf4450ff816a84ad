/*
 * Reports an OS update that was already uploaded, pairing a fixed message with the duplicate's
 * name and no cause.
 */
package com.sun.hss.services.pkgdeployment.api;

public class PkgUploadDupException extends PackageDeploymentException {

    public PkgUploadDupException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static PkgUploadDupException
            createDupPkgUploadError(String theObject) {
        return new PkgUploadDupException(
                "Duplicated OS Update found.", theObject);
    }
}
