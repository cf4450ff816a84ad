/*
 * Accepts job submission, stop and update requests as an MBean. Each method requires write
 * permission on the job service resource and then forwards to the JobServiceReceiver.
 */
package com.sun.hss.services.job;

import com.sun.hss.services.job.JobServiceModule.JSSecurity;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.sql.SQLException;

import javax.management.MBeanServer;

/**
 * The job deployment MBean: submits, stops and updates jobs through the JobServiceReceiver.
 */
public class JobServiceDeploy implements JobServiceDeployMBean {

	private final MBeanServer mbs_;
	private final JobServiceReceiver receiver_;

	JobServiceDeploy(MBeanServer mbs, JobServiceReceiver receiver) {
		mbs_ = mbs;
		receiver_ = receiver;
	}

	public JobID submitJob(String owner, Object[] args, String jobtype)
			throws JobInitiationException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_WRITE);
		// The receiver takes the job type first and the owner third; the last argument is passed
		// as null.
		return receiver_.submitJob(jobtype, args, owner, null);
	}

	public void stopJob(JobID jobId, boolean force)
			throws JobStopException, IllegalJobStateException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_WRITE);
		try {
			// Refreshing lets a job that left the queue after the caller got its id be stopped by
			// its current internal id. Lookup failures become JobStopException naming the job
			// index.
			receiver_.stopJob(JobService.refresh(jobId), force);
		} catch (SQLException sqle) {
			throw new JobStopException(sqle, jobId.getTaskId());
		} catch (IOException ioe) {
			throw new JobStopException(ioe, jobId.getTaskId());
		}
	}

	public void updateJob(JobID jobId, String payload) throws JobUpdateException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_WRITE);
		// The id is passed as given, without refresh.
		receiver_.updateJob(jobId, payload);
	}
}
