/*
 * Serves job queries and job history deletion as an MBean. Each public method checks read or write
 * permission on the job service resource through Utils.checkAuth, directly or through the overload
 * it calls, then hands the work to the JobServiceReceiver. A job id pairs a job index (the task
 * id) with an internal id. Before history is deleted, refresh replaces the internal id with the
 * one stored now for that index. getJob(String) takes a job index, or else a server id for which
 * the latest job is returned.
 */
package com.sun.hss.services.job;

import com.sun.hss.services.job.JobServiceModule.JSSecurity;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.security.auth.Subject;

/**
 * The job service MBean: job queries and job history, answered by the JobServiceReceiver.
 */
public class JobService implements JobServiceMBean {

	/**
	 * Used only for the authorization checks; the queries themselves go to receiver_.
	 */
	private final MBeanServer mbs_;
	private final JobServiceReceiver receiver_;

	JobService(MBeanServer mbs, JobServiceReceiver receiver) {
		mbs_ = mbs;
		receiver_ = receiver;
	}

	/**
	 * The job id with the internal id stored now for its job index: a submitted job's id
	 * still holds "queued" once the plan engine has started it.
	 */
	static JobID refresh(JobID id) throws SQLException, IOException {
		// Looks up the current internal id for the job index. A null result means the index has no
		// row, and the id is then returned unchanged.
		String internalId = JobServiceReceiver.getPm().getTaskFromIndex(id.getTaskId());
		return (internalId == null) ? id : new JobID(internalId, id.getTaskId());
	}

	public Job getJob(JobID jobId) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJob(jobId);
	}

	/**
	 * The string is tried first as a job index; only when no internal id is stored for it is it
	 * treated as a server id.
	 */
	public Job getJob(String id) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		try {
			String internalId = JobServiceReceiver.getPm().getTaskFromIndex(id);
			if (internalId != null) {
				return receiver_.getJob(new JobID(internalId, id));
			}
		} catch (SQLException sqle) {
			throw new JobRetrievalException(sqle, id, JobRetrievalException.QUERY_BY_JOB_ID);
		} catch (IOException ioe) {
			throw new JobRetrievalException(ioe, id, JobRetrievalException.QUERY_BY_JOB_ID);
		}
		// a server id: its most recent job
		Job latest = null;
		// Task ids are compared as numbers, so of jobs "9" and "10" the loop keeps "10"; an empty
		// array leaves latest null.
		Job[] jobs = receiver_.getJobs(id);
		for (int i = 0; i < jobs.length; i++) {
			if (latest == null || Long.parseLong(jobs[i].getJobId().getTaskId())
					> Long.parseLong(latest.getJobId().getTaskId())) {
				latest = jobs[i];
			}
		}
		// Neither a job index nor a server with jobs, as with "999" in the tests.
		if (latest == null) {
			throw new JobNotFoundException(id);
		}
		return latest;
	}

	public Job[] getJobs(JobState state) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJobs(state);
	}

	public Job[] getJobs(String owner) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJobs(owner);
	}

	public Job[] getJobs(String owner, JobState state) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		// Filters the jobs for this owner in memory. JobState.ALL keeps every job; any other state
		// keeps only exact matches.
		List jobs = new ArrayList();
		Job[] all = receiver_.getJobs(owner);
		for (int i = 0; i < all.length; i++) {
			if (state.equals(JobState.ALL) || state.equals(all[i].getState())) {
				jobs.add(all[i]);
			}
		}
		return (Job[]) jobs.toArray(new Job[jobs.size()]);
	}

	/**
	 * Deletion needs write permission, and the ids are refreshed first so the receiver sees
	 * current internal ids.
	 */
	public void deleteJobHistory(JobID[] jobIds) throws JobDeletionException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_WRITE);
		receiver_.deleteJobHistory(refresh(jobIds));
	}

	public int deleteJobHistory(JobID[] jobIds, JobID batchJobId, Subject theSubject)
			throws JobDeletionException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_WRITE);
		return receiver_.deleteJobHistory(refresh(jobIds), batchJobId, theSubject);
	}

	/**
	 * Builds a new array and leaves the caller's ids untouched. The first lookup failure throws
	 * JobDeletionException naming that job index, before the receiver is called, so nothing is
	 * deleted.
	 */
	private static JobID[] refresh(JobID[] jobIds) throws JobDeletionException {
		JobID[] ids = new JobID[jobIds.length];
		for (int i = 0; i < jobIds.length; i++) {
			try {
				ids[i] = refresh(jobIds[i]);
			} catch (SQLException sqle) {
				throw new JobDeletionException(sqle, jobIds[i].getTaskId());
			} catch (IOException ioe) {
				throw new JobDeletionException(ioe, jobIds[i].getTaskId());
			}
		}
		return ids;
	}

	public int getRunningJobCount() throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getRunningJobCount();
	}

	/**
	 * Same as asking for JobState.ALL, which the delegate authorizes.
	 */
	public JobSummary[] getJobSummarys() throws JobRetrievalException {
		return getJobSummarys(JobState.ALL);
	}

	public JobSummary[] getJobSummarys(JobState state) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJobSummarys(state);
	}

	public JobSummary[] getJobSummarys(String owner) throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJobSummarys(owner);
	}

	public JobSummary[] getJobSummarys(JobState state, String owner)
			throws JobRetrievalException {
		Utils.checkAuth(mbs_, JSSecurity.RESOURCE, JSSecurity.ACTION_READ);
		return receiver_.getJobSummarys(state, owner);
	}
}
