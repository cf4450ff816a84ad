package com.sun.hss.services.job;

/**
 * The JobServiceDeployMBean JMX Management Bean accepts <I>Job</I> specifications
 * and manages queues of <I>Job</I>s.
 */
public interface JobServiceDeployMBean {

	String sccs_id = "@(#)JobServiceDeployMBean.java 1.9  05/09/02 SMI";
	/**
	 * TYPE holds the interface's own simple name.
	 */
	String TYPE = "JobServiceDeployMBean";

	/**
	 * Submits a <I>Job</I> for execution, putting it in a queue of <I>Job</I>s
	 * awaiting execution. This is an asynchronous operation.
	 * 
	 * 
	 * @param String
	 *            jobtype The type of job to be submitted.
	 * @param String
	 *            owner Name of the user requesting the <I>Job</I>
	 * @param Object[]
	 *            args Array of zero or more attribute lists, one for each server
	 *            targeted by the <I>Job</I> for deployment.
	 * @return JobID The id of the submitted <I>Job</I>, or null is returned if the
	 *         Job submission was not accepted.
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.JobInitiationException
	 *             if the job couldn't be submitted
	 */
	public JobID submitJob(String owner, Object args[], String jobtype)
			throws JobInitiationException, SecurityException;

	/**
	 * Stop the execution of a specific <I>Job</I>.
	 * 
	 * @param JobID
	 *            jobId the JobId of the job to stop
	 * @param boolean
	 *            force if true, then force the JobStop
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @throws com.sun.hss.services.job.IllegalJobStateException
	 *             if the <I>Job</I> is not running
	 * @exception com.sun.hss.services.job.JobStopException
	 *                if there was a problem stopping the <I>Job</I>
	 */
	public void stopJob(JobID jobId, boolean force)
			throws JobStopException, IllegalJobStateException, SecurityException;

	/**
	 * Updates a job's info
	 * 
	 * @param JobID
	 *            jobId the JobID of the job to update
	 * @param String
	 *            payload Data associated with this operation: typically, updated
	 *            PM data for this job
	 * @throws SecurityException
	 *             if caller's role isn't authorized for this method.
	 * @exception com.sun.hss.services.job.JobUpdateException
	 *                if there was a problem updating the <I>Job</I>
	 */
	public void updateJob(JobID jobId, String payload) throws JobUpdateException, SecurityException;

}
