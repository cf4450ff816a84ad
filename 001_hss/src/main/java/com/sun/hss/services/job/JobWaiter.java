/*
 * Watches one job until it ends or runs out of time, then announces the outcome as a JMX job
 * event. run() re-reads the job state every WAIT_TIME milliseconds. Once the state reports
 * incomplete or complete, or the summed sleep time reaches MAX_WAIT_TIME, it calls fireAndForget()
 * at most once and stops. fireAndForget() turns a trinket into a JobEvent carrying the targets
 * from specifics_, then publishes it through a JobPublisherMBean proxy. Whatever happens, run()
 * ends by telling TaskQueue that taskName_ has finished.
 */
package com.sun.hss.services.job;

import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.agent.JmxClient;
import com.sun.hss.services.common.CommonProperties;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;
import com.sun.hss.util.event.JMXTransportMapper;
import com.sun.hss.util.event.JobEvent;
import com.sun.hss.util.event.Severity;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.ObjectName;

public class JobWaiter implements Runnable {

	protected static final String sccs_id = "@(#)JobWaiter.java 1.18  06/02/22 SMI";
	
	private static final Logger logger_ = Logger.getLogger("AppDeployWaiter");
	// Used to refer to MBean Server
	private static MBeanServer mbs_ = null;

	// Job id definition, specs for job etc...
	private JobID jobId_ = null;
	/**
	 * Each map is read only for its HD_KEYS.JOB_ARG_TARGET entry, which must be a String, giving
	 * one event target per map.
	 */
	private Map specifics_[] = null;
	private String taskName_ = null;

	// Sleep wait time between two polls of the job state
	private static final long WAIT_TIME = 30000L;
	// Job timeout value taken from CommonProperties
	private static final long MAX_WAIT_TIME = CommonProperties
			.getStepTimeoutInMilliSec();

	// Construct a job waiter to monitor job execution progress
	JobWaiter(JobID jobId, Map specifics[], String taskName, MBeanServer mbs) {

		jobId_ = jobId;
		specifics_ = specifics;
		taskName_ = taskName;
		// mbs_ is static, so each new waiter replaces the server that every waiter uses for later
		// events.
		mbs_ = mbs;
	}

	public void run() {

		long timeout = 0L;
		boolean startEventSent = false;

		try {
			do {

				// The job is re-read from the store on every pass, so state changes made elsewhere
				// show up at the next poll.
				PlanPersistenceMgr pm = JobServiceReceiver.getPm();
				Job job = pm.getJob(jobId_);
				JobState state = job.getState();

				// Job is still running, or in a passing state such as "Abort in Progress"...
				if (state.isNotFinished() || !(state.isIncomplete() || state.isComplete())) {
					try {
						// Sleep until next poll
						Thread.sleep(WAIT_TIME);

					    // Specified timeout exceeded, send event...
						timeout += WAIT_TIME;
						// timeout counts only completed sleeps. With a 90000 ms limit, the third
						// 30000 ms sleep reaches it, and the timed-out event is sent without a
						// further state check.
						if (timeout >= MAX_WAIT_TIME) {
							logger_.warning("Job " + jobId_ + " timed out...");

							fireAndForget(PlanPMConstants.TRINKET_JOB_TIMED_OUT);
							break;
						}
					} catch (InterruptedException ie) {
						// An interrupted sleep skips the timeout increment and re-polls at once,
						// so interruptions lengthen the total wait.
						continue;
					}
				} // job finished: fire the matching completion event
			    else {
					// Incomplete is tested before complete, so a state reporting both yields the
					// failure event.
					if (state.isIncomplete()) {
						fireAndForget(PlanPMConstants.TRINKET_JOB_FINISH_FAIL);
						break;
					}
					if (state.isComplete()) {
					fireAndForget(PlanPMConstants.TRINKET_JOB_FINISH);
					break;
					}
				}
			} while (true);
		} catch (SQLException sqle) {
			logger_.log(Level.WARNING, "Job " + jobId_ + " could not be read", sqle);
		} catch (IOException ioe) {
			logger_.log(Level.WARNING, "Event for job " + jobId_ + " could not be sent", ioe);
		} finally {
			// Runs on normal exit, on the caught exceptions and on unchecked ones, so the queue
			// entry is released in every case.
			TaskQueue.jobFinished(taskName_);
		}
	}

	// called when events are fired off
	void fireAndForget(String trinket) throws IOException {

		int sev = Severity.INFORMATION;

		String taskId = jobId_.getTaskId();

		// Generate a list of targets that were deployed to
		String targets[] = new String[specifics_.length];
		for (int i = 0; i < specifics_.length; i++) {
			targets[i] = (String) specifics_[i].get(PlanPMConstants.HD_KEYS.JOB_ARG_TARGET);
		}

		String role = HssSecurityUtils.getPrincipalFromAccessController();
		String args[] = { taskName_, role, taskId };

		// Only the failure trinket raises severity to WARNING; every other trinket stays
		// INFORMATION.
		if (trinket.equals(PlanPMConstants.TRINKET_JOB_FINISH_FAIL)) {
			sev = Severity.WARNING;
		}

		String topic;
		// Both finish trinkets, and any unrecognized one, map to the completed topic, while the
		// trinket itself still tells success from failure.
		if (trinket.equals(PlanPMConstants.TRINKET_JOB_TIMED_OUT)) 
			topic = JobEvent.TOPIC_JOB_TIMED_OUT;
		else if (trinket.equals(PlanPMConstants.TRINKET_JOB_START)) 
			topic = JobEvent.TOPIC_JOB_STARTED;
		else if (trinket.equals(PlanPMConstants.TRINKET_JOB_SUBMITTED))
			topic = JobEvent.TOPIC_JOB_SUBMITTED;
		else
			topic = JobEvent.TOPIC_JOB_COMPLETED;

		JobEvent je = new JobEvent("Job Service", new Date(), taskName_,
				topic, sev, null, role, trinket, args, targets);

		ObjectName publisherName = new ObjectNameFactory(JobPublisherMBean.class
				.getPackage().getName()).getObjectName(JobPublisherMBean.class,
				null);
		// Without an MBean server nothing is published, though the event is still built.
		if (mbs_ != null) {
			JobPublisherMBean publisher = (JobPublisherMBean) JmxClient
					.getMBeanProxy(
							mbs_,
							new ObjectNameFactory(
									JobPublisherMBean.class.getPackage()
											.getName()), JobPublisherMBean.class,
							null, false);

			Notification notification = JMXTransportMapper.getNotification(
					publisherName, je);

			publisher.publish(notification);
		}

		return;
	}	
}
