package com.sun.hss.services.job;

import javax.security.auth.Subject;

/**
 * The JobServiceMBean JMX Management Bean accepts <I>Job</I> specifications
 * and manages queues of <I>Job</I>s.
 */
public interface JobServiceMBean {

	String sccs_id = "@(#)JobServiceMBean.java 1.22  05/02/22 SMI";
	/**
	 * TYPE holds the interface's own simple name.
	 */
	String TYPE = "JobServiceMBean";

	/**
	 * Get the details for a specific <I>Job</I>.
	 * 
	 * @param JobID
	 *            jobId the JobId of the <I>Job</I> that should be returned.
	 * @return Job the object containing all of the details of the specified
	 *         <I>Job</I>, or null if the <I>Job</I> is not found.
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining the <I>Job</I>.
	 */
	public Job getJob(JobID jobId)
			throws JobRetrievalException, SecurityException;

	/**
	 * Get the details for a specific <I>Job</I>. This is similar to the
	 * getJob(JobID) method, however, either the jobId or serverId can be passed
	 * in. If the serverId is specified, then the jobId of the most recent job
	 * for the server (if any) is returned.
	 * 
	 * @param String
	 *            id the jobId identifier for the <I>Job</I> or it could be a
	 *            serverId .
	 * @return Job the object containing the details of the requested <I>Job</I>,
	 *         or null if the <I>Job</I> can't be found.
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining the <I>Job</I>.
	 */
	public Job getJob(String id) throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I>s in order from the most to the
	 * least recent in the specified <I>JobState</I>.
	 * 
	 * @param JobState
	 *            state the JobState of the <I>Job</I>s to be returned
	 * @return Job[] list containing the results of the query
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public Job[] getJobs(JobState state)
			throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I>s in order from the most to the
	 * least recent for the specified owner.
	 * 
	 * @param String
	 *            owner the owner of the <I>Job</I>s to be returned
	 * @return Job[] list containing the results of the query
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public Job[] getJobs(String owner)
			throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I>s in order from the most to the
	 * least recent in the specified <I>JobState</I> for the specified owner.
	 * 
	 * @param String
	 *            owner the owner of the <I>Job</I>s to be returned
	 * @param JobState
	 *            state the JobState of the <I>Job</I>s to be returned
	 * @return Job[] list containing the results of the query
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public Job[] getJobs(String owner, JobState state)
			throws JobRetrievalException, SecurityException;

	/**
	 * Delete the history of the given <I>Job</I>s.
	 * 
	 * @param jobId The ids of the jobs.
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobDeletionException
	 *             if an error occurs deleting the <I>Job</I>
	 */
	public void deleteJobHistory(JobID[] jobId)
			throws JobDeletionException, SecurityException;

	/**
	 * Delete the history of the given <I>Job</I>s on behalf of a batch job.
	 * 
	 * @param jobId The ids of the jobs.
	 * @param batchJobId The id of the batch job doing the deletion.
	 * @param theSubject The caller's subject.
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobDeletionException
	 *             if an error occurs deleting the <I>Job</I>
	 */
	int deleteJobHistory(JobID[] jobId, JobID batchJobId, Subject theSubject)
			throws JobDeletionException, SecurityException;

	/**
	 * Get the count of jobs that are currently running.
	 * 
	 * @return int
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public int getRunningJobCount() throws JobRetrievalException,
			SecurityException;

	/**
	 * Gets an array of all of the <I>Job</I> summaries in any <I>JobState</I>.
	 * 
	 * @return JobSummary[] array containing the results of the query, or null if no
	 *         <I>Job</I>s were found
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public JobSummary[] getJobSummarys()
			throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I> summaries in order from the most
	 * to the least recent in the specified <I>JobState</I>.
	 * 
	 * @param JobState
	 *            state the JobState of the <I>Job</I>s for which to get summaries
	 * @return JobSummary[] array containing the results of the query, or null if no
	 *         <I>Job</I>s were found
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public JobSummary[] getJobSummarys(JobState state)
			throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I> summaries in order from the most
	 * to the least recent for the specified job owner.
	 * 
	 * @param String
	 *            owner the owner of the <I>Job</I>s for which to get summaries
	 * @return JobSummary[] array containing the results of the query, or null if no
	 *         <I>Job</I>s were found
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public JobSummary[] getJobSummarys(String owner)
			throws JobRetrievalException, SecurityException;

	/**
	 * Get an array of all of the <I>Job</I> summaries in order from the most
	 * to the least recent in the specified <I>JobState</I> for the specified
	 * job owner.
	 * 
	 * @param JobState
	 *            state the JobState of the <I>Job</I>s for which to get summaries
	 * @param String
	 *            owner the owner of the <I>Job</I>s for which to get summaries
	 * @return JobSummary[] array containing the results of the query, or null if no
	 *         <I>Job</I>s were found
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobRetrievalException
	 *             if there was a problem obtaining one or more of the <I>Job</I>s.
	 */
	public JobSummary[] getJobSummarys(JobState state, String owner)
			throws JobRetrievalException, SecurityException;

}
