package com.sun.hss.services.job;

import com.sun.hss.services.util.Contract;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * A <I>Job</I> represents a single work effort that is done via the CND
 * System.
 * 
 */
public class Job implements Serializable {

	protected static final String sccs_id = "@(#)Job.java 1.23  05/08/26 SMI";

	// Instance members

	// backing store
	private String owner_ = null;

	// backing store
	private JobResults results_ = null;

	// backing store
	private JobID jobId_ = null;

	// backing store
	private Map[] allArgs_ = null;

	// backing store
	private String type_ = null;

	private long estTimeLeft_ = 0;

	private String cmdLine_ = null; // for a remote cli command

	/**
	 * Constructor.
	 * 
	 * @param String
	 *            owner
	 * @param JobResults
	 *            results
	 * @param JobID
	 *            jobId
	 * @param Map[]
	 *            allArgs
	 * @param String
	 *            type
	 * @param long estTimeLeft
	 */
	Job(String owner, JobResults results, JobID jobId, Map[] allArgs,
			String type, long estTimeLeft) {
		this(owner, results, jobId, allArgs, type, estTimeLeft, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param String
	 *            owner
	 * @param JobResults
	 *            results
	 * @param JobID
	 *            jobId
	 * @param Map[]
	 *            allArgs
	 * @param String
	 *            type
	 * @param long estTimeLeft
	 * @param String
	 *            cmdLine
	 */
	Job(String owner, JobResults results, JobID jobId, Map[] allArgs,
			String type, long estTimeLeft, String cmdLine) {
		// Owner, results, id, args and type must not be null. The command line may be null, and
		// the six-argument constructor always passes null.
		Contract.requires(owner != null, "owner != null");
		Contract.requires(results != null, "results != null");
		Contract.requires(jobId != null, "jobId != null");
		Contract.requires(allArgs != null, "allArgs != null");
		Contract.requires(type != null, "type != null");
		owner_ = owner;
		results_ = results;
		jobId_ = jobId;
		allArgs_ = allArgs;
		type_ = type;
		estTimeLeft_ = estTimeLeft;
		cmdLine_ = cmdLine;
	}

	/**
	 * Returns the state from the job
	 * 
	 * @return JobState
	 */
	public JobState getState() {
		// Never null, because JobResults requires a non-null state.
		return results_.getState();
	}

	/**
	 * NOT_STARTED counts as running alongside the two RUNNING states, so deleteJobHistory also
	 * skips jobs that have not begun.
	 */
	public boolean isRunning() {
		return getState().equals(JobState.NOT_STARTED)
				|| getState().equals(JobState.PREFLIGHT_RUNNING)
				|| getState().equals(JobState.DEPLOYMENT_RUNNING);
	}

	/**
	 * Returns the job type identifier string.
	 * 
	 * @return String The job type indentifier.
	 */
	public String getType() {
		return type_;
	}

	/**
	 * Returns the arguments from the job
	 * 
	 * @return Map[]
	 */
	public Map[] getArgs() {
		// The stored array itself is returned, so changes made by a caller show in this job.
		return allArgs_;
	}

	/**
	 * Returns the startdate from the job
	 * 
	 * @return Date
	 */
	public Date getStartDate() {
		return results_.getStartDate();
	}

	/**
	 * Returns the endDate from the job
	 * 
	 * @return Date
	 */
	public Date getEndDate() {
		return results_.getEndDate();
	}

	/**
	 * Returns the name of the person who submitted this <I>Job</I> to be done.
	 * 
	 * @return String the name of the owner
	 */
	public String getOwner() {
		return owner_;
	}

	/**
	 * Returns the results from the job
	 * 
	 * @return JobResults
	 */
	public JobResults getResults() {
		return results_;
	}

	/**
	 * Returns the jobId that identifies this job to the CND System.
	 * 
	 * @return JobID the ID of this <I>Job</I>
	 */
	public JobID getJobId() {
		return jobId_;
	}

	/**
	 * Gets an array representing the targets for the job, taken from the
	 * TARGET entry of each argument map, in the order of the arguments.
	 * 
	 * @return array of target names
	 */
	public String[] getTargets() {
		// One entry per argument map, in the same order. An entry is null where the map has no
		// TARGET key, and a non-String value throws ClassCastException. No maps gives an empty
		// array.
		String[] allTargets = new String[allArgs_.length];
		for (int i = 0; i < allArgs_.length; i++) {
			allTargets[i] = (String) (allArgs_[i].get("TARGET"));
		}
		return allTargets;
	} // getTargets

	/**
	 * Get the estimated time left for the job to complete
	 * 
	 * @return long
	 */
	public long getEstimatedTimeLeft() {
		return estTimeLeft_;
	}

	/**
	 * Get the command line for the job, if one was given.
	 * 
	 * @return String returns the command line for the remote command job
	 */
	public String getCmdLine() {
		return cmdLine_;
	}

}
