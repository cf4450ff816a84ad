package com.sun.hss.services.pkgdeployment.api;

/**
 * This exception indicates that the server is busy so no job can
 * be kicked off.
 */
public class JobInProgressException extends PackageDeploymentException {
    public JobInProgressException(String theMessage, String theArg) {
        super(theMessage, theArg);
    }

    /**
     * The message asks the user to cancel or wait. theArg is kept as the argument, with no cause.
     */
    public static JobInProgressException
            createJobInProgressError(String theArg) {
        return new JobInProgressException(
                "Another job is in progress on the server."
                + "  Please either cancel the job or wait till the job is complete.",
                theArg);
    }
}
