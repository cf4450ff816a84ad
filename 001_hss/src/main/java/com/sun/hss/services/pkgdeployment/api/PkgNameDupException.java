/*
 * Reports a duplicate name, either among packages, where callers are asked to add the package type
 * as a second identifier, or among OS update names.
 */
package com.sun.hss.services.pkgdeployment.api;

public class PkgNameDupException extends PackageDeploymentException {
    public PkgNameDupException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static PkgNameDupException
            createDupPkgNameError(String theObject) {
        return new PkgNameDupException(
                "Duplicated Package Names found. Please"
                +" supply the package type as the second identifier.",
                theObject);
    }

    /**
     * Builds the message from the name itself, so a null name appears as the text null.
     */
    public static PkgNameDupException
            createDupUDNameError(String theObject) {
        return new PkgNameDupException(
                "Please specify another OS Update Name. "+theObject+" already exists."
                , theObject);
    }
}
