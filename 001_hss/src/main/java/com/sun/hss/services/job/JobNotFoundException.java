package com.sun.hss.services.job;

/**
 * An exception thrown when the <I>JobID</I> doesn't map to a <I>Job</I>.
 * 
 */
public class JobNotFoundException extends JobRetrievalException {

	public JobNotFoundException(String arg) {
		// Always tagged QUERY_BY_JOB_ID. arg is the id that matched no job.
		super(arg, JobRetrievalException.QUERY_BY_JOB_ID);
	}
}
