package com.sun.hss.services.job;

/**
 * An exception thrown when a <I>Job</I> cannot be retrieved.
 * 
 */
public class JobRetrievalException extends JobServiceException {

	protected static final String sccs_id = "@(#)JobRetrievalException.java 1.5  05/05/25 SMI";

	/**
	 * 
	 * Query type - by jobID.
	 * 
	 */
	public static final int QUERY_BY_JOB_ID = 0;

	/**
	 * 
	 * Query type - by job state.
	 * 
	 */
	public static final int QUERY_BY_JOB_STATE = 1;

	/**
	 * 
	 * Query type - by server ID.
	 * 
	 */
	public static final int QUERY_BY_SERVER_ID = 2;

	/**
	 * 
	 * Query type - for the number of running jobs.
	 * 
	 */
	public static final int QUERY_FOR_RUNNING_COUNT = 3;

	/**
	 * Both constructors overwrite -1, so getQueryType returns whatever the caller passed, meant to
	 * be one of the QUERY_ constants.
	 */
	private int queryType = -1;

	/**
	 * 
	 * Constructor.
	 * 
	 * 
	 * 
	 * @param String
	 *            arg
	 * 
	 * 
	 * 
	 * @param int queryType
	 * 
	 */
	public JobRetrievalException(String arg, int queryType) {
		super(arg);
		this.queryType = queryType;
	}

	/**
	 * The cause is kept, so the underlying failure reaches callers.
	 */
	public JobRetrievalException(Throwable t, String arg, int queryType) {
		super(t, arg);
		this.queryType = queryType;
	}

	/**
	 * Obtains the query type.
	 */
	public int getQueryType() {
		return queryType;
	}
}
