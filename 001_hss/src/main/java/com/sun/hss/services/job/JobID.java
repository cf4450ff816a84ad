package com.sun.hss.services.job;

import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * A <I>JobID</I> uniquely identifies a <I>Job</I>. The following methods from
 * <CODE>Object</CODE> are commonly used in generic collections: <CODE>equals</CODE>,
 * <CODE>hashCode</CODE>, and <CODE>toString</CODE>. The toString() method on
 * the JobID will return the taskId portion of the JOBID.
 */
public final class JobID implements Serializable {

	protected static final String sccs_id = "@(#)JobID.java 1.8  05/02/24 SMI";

	private static final Logger logger_ = Utils.getLogger();

	// the taskId assigned by the PlanManager
	private String taskId_ = null;

	// the internal Id from the Server Control System that identifies the job to
	// the CLI
	// or one of the special string constants
	private String internalId_ = null;

	/**
	 * Constructor. This constructor is not public and is intended to be used
	 * only from within the CND System.
	 * 
	 * @param String
	 *            internalId the internal Id from the Server Control Server
	 * @param String
	 *            taskId the taskId from the Plan Manager
	 */
	JobID(String internalId, String taskId) {
		// Both ids are stored as given, with no lookup and no null check.
		taskId_ = taskId;
		internalId_ = internalId;
	}

	/**
	 * Constructor.
	 * 
	 * @param String
	 *            internalId the internal Id from the Server Control Server
	 * @exception SQLException
	 *                an error occurred contacting the Plan Manager
	 * @exception IOException
	 *                an error occurred contacting the Plan Manager
	 */
	JobID(String internalId) throws SQLException, IOException {
		Contract.requires(internalId != null, "id != null");

		// init works from the argument, so the field can be set afterwards.
		init(internalId);
		this.internalId_ = internalId;
	}

	private void init(String internalId) throws SQLException, IOException {

		logger_.fine("JobID.init: enter with " + internalId);

		long index = JobServiceReceiver.getPm().getJobIndex(internalId);

		// -1 means no stored index. Every queued job has the internal id "queued", so each one
		// gets a new task id instead of reusing one.
		if (-1 != index && !internalId.equals(PlanPMConstants.IN_QUEUE_TASK_ID)) {
			taskId_ = Long.toString(index);
			logger_.fine("JobID.init: using existing taskId: " + this.taskId_);
		} else {
			taskId_ = JobServiceReceiver.getPm().createJobId(internalId);
			logger_.fine("JobID.init: created new taskId: " + this.taskId_);
		}
	}

	/**
	 * Compares two <I>JobID</I>s for equality.
	 */
	public boolean equals(Object obj) {
		// Equality and hashCode both use only the task id. Two JobIDs with different internal ids
		// but the same task id are equal and hash alike.
		if (obj instanceof JobID) {
			String id = ((JobID) obj).getTaskId();
			return this.taskId_.equals(id);
		}
		return false;
	}

	/**
	 * Get the Job's ID, which identifies it to the CND System. This method is
	 * public because the JobID must be available to API users that want to use
	 * it as a key for collections and the like.
	 * 
	 * @return String
	 */
	public String getTaskId() {
		return taskId_;
	}

	/**
	 * Get the Job's internal ID from the Server Control System. This method is
	 * non-public since this value does not have meaning outside of the
	 * Communication Agent/SCS layer.
	 * 
	 * @return String
	 */
	String getInternalId() {
		return internalId_;
	}

	/**
	 * Hash code of the task id.
	 */
	public int hashCode() {
		// called by hashtables
		return taskId_.hashCode();
	}

	/**
	 * Returns the JobID as a String.
	 */
	public String toString() {
		// Only the task id is shown. The internal id never appears in the string form.
		return taskId_.toString();
	}

	/**
	 * is this a real SCS Job, i.e., has a ROX CLI job ID
	 */
	boolean hasInternalIdRoxId() {
		// False for a null internal id and for the three marker values "queued", "aborted" and
		// "-".
		return !((internalId_ == null) || isInQueue() || isAbortedInQueue() || isNotStarted());
	}

	/**
	 * Is this a queued job?
	 */
	boolean isInQueue() {
		return ((internalId_ != null) && (internalId_.equals(PlanPMConstants.IN_QUEUE_TASK_ID)));
	}

	/**
	 * Is this a queued job that has already been aborted?
	 */
	boolean isAbortedInQueue() {
		return ((internalId_ != null) && (internalId_
				.equals(PlanPMConstants.QUEUED_TASK_ABORTED)));
	}

	/**
	 * Is this a job that has not been started yet?
	 */
	boolean isNotStarted() {
		return ((this.internalId_ != null) && (this.internalId_
				.equals("-")));
	}
}
