package com.sun.hss.services.job;

/**
 * This class provides an operation that allows customers to check
 * for running jobs that target a given host.
 */

public class JobUtils {

    /**
     * Holds only a static method and cannot be instantiated.
     */
    private JobUtils() {}

    /**
     * Provides an array of running jobs that target a given host.
     *
     * @param targetHostName     host name to find running jobs for
     * @return                   array of running job ids
     * @throws JobRetrievalException could not retrieve running jobs
     * @see                      Job
     */
    public static final String [] getRunningJobsForTarget(String targetHostName)
                     throws JobRetrievalException {

	 String [] ret = null;

         // Any exception is wrapped, including a NullPointerException when no receiver has created
         // the persistence manager yet.
         try {
              ret = 
                  JobServiceReceiver.getPm().getRunningJobsForTarget(targetHostName);
         }
         catch (Exception ex) {
             // Lookup code 2, as for the server-id lookups, with the host name as context.
             throw new JobRetrievalException(ex, targetHostName, JobRetrievalException.QUERY_BY_SERVER_ID);
         }

         return ret;
    }

}
