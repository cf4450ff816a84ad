/*
 * A ServiceEvent for job lifecycle notifications that also carries the job's targets. The four
 * topic constants cover submitted, started, completed and timed-out jobs. TASKNAME, ROLE and
 * TASKID are the indexes 0 to 2 below ARGS_LENGTH, which is 3.
 */
package com.sun.hss.util.event;

import java.util.Date;

public class JobEvent extends ServiceEvent {
     
    public static String TOPIC_JOB_SUBMITTED  = "Action.Logical.JobSubmitted";
    public static String TOPIC_JOB_STARTED  = "Action.Logical.JobStarted";
    public static String TOPIC_JOB_COMPLETED = "Action.Logical.JobCompleted";
    public static String TOPIC_JOB_TIMED_OUT = "Action.Logical.JobTimedOut";

    public static final int ARGS_LENGTH = 3;
    public static final int TASKNAME    = 0;
    public static final int ROLE        = 1;
    public static final int TASKID      = 2;

    /**
     * Holds the array passed to the constructor; getJobTargets returns that same reference, or
     * null when none was given.
     */
    private String[] myJobTargets = null;

    /**
     * Fixed stream ID; serialized JobEvents read back only while the serialized fields stay
     * compatible with it.
     */
    static final long serialVersionUID = -8536214973205425967L;

    public static final String sccs_id = "@(#)JobEvent.java 1.1 04/10/20 SMI";

    public JobEvent(final String source,
		    final Date sourceTime,
		    final String subject,
		    final String topic,
		    final int severity,
		    final String hyperdomain,
		    final String userRole,
		    final String trinket,
		    final String[] args,
		    final String[] targets) {

	super(source, sourceTime, subject, topic, severity, hyperdomain,
	      userRole, trinket, args);
	myJobTargets = targets;
    }

    public String[] getJobTargets() {
	return myJobTargets;
    }
}
