/*
 * Reports an install script file that the chosen OS update cannot use; the factory stores the
 * given object name as the argument beside a fixed message.
 */
package com.sun.hss.services.pkgdeployment.api;

public class UnsupportedInstallScriptException extends PackageDeploymentException {
    public UnsupportedInstallScriptException(String theMessage, String theArgument) {
        super(theMessage, theArgument);
    }

    public static UnsupportedInstallScriptException createUnsupportException(String theObject) {
        return new UnsupportedInstallScriptException(
                "The installscriptfile is not supported for the specified os update.", theObject);
    }
}
