package com.sun.hss.services.job;

import com.sun.hss.services.util.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.security.auth.Subject;

/**
 * Deletes the history of each given job. Jobs with a real ROX CLI id are first deleted through the
 * CLI; then every job not skipped is removed from the plan persistence manager.
 */
class DeleteJobHistoryRoxCli {

	protected static final String sccs_id = "@(#)DeleteJobHistoryRoxCli.java 1.19  05/08/01 SMI";
	private static final boolean DEBUG = true;
	private static final Logger myLogger = Utils.getLogger();
	private static final String EMPTY = "";
	private JobID[] jobIds_ = null;

	/**
	 * Constructor.
	 */
	DeleteJobHistoryRoxCli(JobID[] jobIds) {
		super();
		jobIds_ = jobIds;

	} // constructor

	/**
	 * Two-argument form with no batch job, so no job is skipped as the batch itself and no abort
	 * check runs.
	 */
	void deleteJobHistory(String cliUser, String cliPass) throws JobDeletionException {
		deleteJobHistory(cliUser, cliPass, null, null);
	}

	/**
	 * Deletes the history of the jobs given to the constructor, skipping the
	 * batch job itself and any running jobs.
	 * 
	 * @return 0, or -1 if the batch job is being aborted
	 */
	int deleteJobHistory(String cliUser, String cliPass,
			JobID theBatchJobId, Subject theSubject)
			throws JobDeletionException {
		int ret_val = 0;
		String cmd[] = new String[0];
		// At most one password file exists at a time. Each job gets a fresh one and the previous
		// one is deleted first.
		String pwFile = null; // disk file that will contain the SCS password
		// Declared outside the loop so the catch blocks can report the job being processed. It is
		// null if the failure comes before the first job.
		String jobIndex = null;
		try {
			PlanPersistenceMgr pm_ = JobServiceReceiver.getPm();
			myLogger.finest("Stage 1=" + jobIds_.length);
			for (int i = 0; i < jobIds_.length; i++) {
				JobID currentID = jobIds_[i];
				Job currentJob;
				String internalId;
				jobIndex = currentID.getTaskId().trim();
				if (theBatchJobId != null) {
					myLogger.fine("batchjobid=" + theBatchJobId.getTaskId().trim());
				}
				myLogger.fine("job index=" + jobIndex);

				// The batch job never deletes its own history. Ids are compared by trimmed task
				// id.
				if (((theBatchJobId != null) && (theBatchJobId.getTaskId()
						.trim().equals(jobIndex)))) {
					myLogger.fine("jobid and batchjobid are same ... skipping deletion");
					continue;
				}

				// Jobs whose internal id is null, "queued", "aborted" or "-" have nothing to
				// delete through the CLI, so they go straight to the persistence delete below.
				if (currentID.hasInternalIdRoxId()) {
					internalId = currentID.getInternalId().trim();
					currentJob = pm_.getJob(new JobID(internalId));

					// An internal id with no stored job skips the persistence delete too, not only
					// the CLI call.
					if (currentJob == null) {
						continue;
					}

					if (currentJob.isRunning()) {
						myLogger
								.fine("Since the job is running, skipping deletion of : " +
										jobIndex);
						// A lone running job fails the whole call. In a longer list, running jobs
						// are skipped and their history stays.
						if (jobIds_.length == 1) {
							throw new JobDeletionException(jobIndex);
						}
						continue;
					}
					myLogger.finest("processing job=" + jobIndex);

					// The abort is checked before each CLI run, so it stops work between jobs.
					// Jobs already deleted stay deleted.
					if (theBatchJobId != null) {
						Job job = pm_.getJob(theBatchJobId);
						if (job.getState().equals(JobState.HD_ABORT_IN_PROGRESS)) {
							return -1;
						}
					}

					myLogger.finest("Stage 1=" + jobIndex + " - " + internalId);
					// remove the password file left from the previous job
					if (pwFile != null) {
						new File(pwFile).delete();
					}
					pwFile = Task.createRoxUserPwFile(cliUser, cliPass);
					cmd = createDeleteJobHistoryCommand(pwFile, internalId);

					// The CLI's output is discarded and its input closed, so no pipe is left open.
					Process pr = new ProcessBuilder(cmd).redirectErrorStream(true)
							.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
					pr.getOutputStream().close();
					pr.waitFor();
					// A non-zero exit is only logged. The persistence record is still deleted
					// below.
					if (pr.exitValue() != 0) {
						String commandStr = EMPTY;
						for (int j = 0; ((cmd != null) && (j < cmd.length)); j++) {
							if (j > 0) {
								commandStr += " ";
							}
							commandStr += cmd[j];
						}
						myLogger.warning("Job deletion command failed : " +
								commandStr + "\nExit status " +
								pr.exitValue());
					} // failed job deletion
				} // query the ROX client

				// Queued jobs are taken out of TaskQueue and out of persistence under one hold of
				// queueLock, so code that also synchronizes on queueLock never sees one step done
				// without the other.
				if (currentID.isInQueue()) {
					// hold the queue lock while removing the queued task and
					// its history
					synchronized (TaskQueue.queueLock) {
						TaskQueue.remove(currentID);
						pm_.delete(jobIndex);
					}
				} else {
					pm_.delete(jobIndex);
				}
			} // all jobIDs

		} catch (IOException ioe) {
			myLogger.fine("----> Stacktrace: " + Utils.getStackTrace(ioe));
			throw new JobDeletionException(ioe, jobIndex);
		} catch (SQLException sqle) {
			myLogger.fine("----> Stacktrace: " + Utils.getStackTrace(sqle));
			throw new JobDeletionException(sqle, jobIndex);
		} catch (InterruptedException intex) {
			throw new JobDeletionException(intex, jobIndex);
		} finally {
			if (pwFile != null) {
				new File(pwFile).delete();
			}
		}
		return ret_val;
	} // deleteJobHistory

	// generate the ROX CLI command that deletes a job's history
	private String[] createDeleteJobHistoryCommand(final String pwFile,
			final String taskId) {
		// Passed to exec as an array, so each element reaches the CLI as one argument. The
		// password goes in by file reference ("exp:" plus the path), not as a literal argument.
		return new String[] { PlanPMConstants.ROX_CLI.CLI, PlanPMConstants.ROX_CLI.CMD,
				PlanPMConstants.ROX_CLI.PE_P_DEL, PlanPMConstants.ROX_CLI.USE_FILE + pwFile,
				PlanPMConstants.ROX_CLI.TASK_ID, taskId
		};
	}

} // class DeleteJobHistoryRoxCli
