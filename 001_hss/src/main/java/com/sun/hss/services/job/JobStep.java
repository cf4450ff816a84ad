package com.sun.hss.services.job;

import com.sun.hss.services.util.Contract;

import java.io.Serializable;
import java.util.Date;

/**
 * Class representing a job step in the context of a job.  A job
 * has one or more job steps.
 */
public class JobStep implements Serializable {

    protected static final String sccs_id =
	"@(#)JobStep.java 1.10  05/05/25 SMI";

    /**
     * The step type.
     */
    private String type_ = null;

    /**
     * The number of hosts on which this job step has started.
     */
    private int hostsStartedCount_ = 0;

    /**
     * The number of hosts on which this job step is finished.
     */
    private int hostsDoneCount_ = 0;

    /**
     * The number of hosts on which this job step has failed.
     */
    private int hostsFailedCount_ = 0;

    /**
     * The display status for this job step (Attempt#/HostCount).
     */
    private String status_ = null;

    /**
     * @serial The state of this job step.
     */
    private JobState state_ = null;

    /**
     * @serial The date the job step was started.
     */
    private Date start_ = null;

    /**
     * @serial The date the job step was completed.
     */
    private Date end_ = null;

    /**
     * @serial The description of the type of job step executed.
     */
    private String description_ = null;

    /**
     * @serial Host execution exception information detailing job step failure within the context of a host.
     */
    private String exceptionDescription_ = null;

    /**
     * @serial The PlanRun step id associated with this job step.
     */
    private String stepId_ = null;

    /**
     * Step type codes are strings and must be compared with equals.
     */
    public static final String ACQUIRE_HOST_STEP = "135";
    public static final String CALL_STEP = "102";
    public static final String CAPTURE_FILE_STEP = "118";
    public static final String CAPTURE_RESOURCE_STEP = "119";
    public static final String CAPTURE_SNAPSHOT_STEP = "122";
    public static final String CHECK_DEPENDENCY_STEP = "114";
    public static final String CHECK_HOST_CONNECTIVITY_STEP = "130";
    public static final String CHECK_HOST_PERMISSIONS_STEP = "131";
    public static final String CREATE_DEPENDENCY_STEP = "113";
    public static final String CREATE_SNAPSHOT_STEP = "116";
    public static final String DEPLOY_RESOURCE_STEP = "111";
    public static final String DEPLOY_SYSTEM_SERVICES_STEP = "134";
    public static final String DYNAMIC_CONTAINER_STEP = "136";
    public static final String EXEC_JAVA_STEP = "123";
    public static final String EXEC_NATIVE_STEP = "103";
    public static final String EXEC_SUBPLAN_STEP = "104";
    public static final String IF_STEP = "127";
    public static final String INLINE_SUBPLAN_STEP = "117";
    public static final String INSTALL_STEP = "105";
    public static final String LOCK_HOST_STEP = "132";
    public static final String PAUSE_STEP = "115";
    public static final String PROCESS_TEST_STEP = "106";
    public static final String RAISE_STEP = "124";
    public static final String REBOOT_STEP = "126";
    public static final String REMOVE_SNAPSHOT_STEP = "137";
    public static final String RETARGET_STEP = "128";
    public static final String SEND_CUSTOM_EVENT_STEP = "108";
    /**
     * The only negative code.
     */
    public static final String THIS_STEP_DOES_NOT_EXIST = "-1";
    public static final String TRANSFORM_STEP = "121";
    public static final String TRY_STEP = "125";
    public static final String UNDEPLOY_RESOURCE_STEP = "110";
    public static final String UNINSTALL_STEP = "109";
    public static final String UNLOCK_HOST_STEP = "133";
    public static final String URL_TEST_STEP = "107";

    /**
     * Constructs a JobStep object.
     *
     * @param stepType A description of the type of work this step “does”
     * @param hostStartCount  The number of hosts that this step started; equal to the “attempt number”
     * @param hostDoneCount    The number of hosts on which this step is finished (successfully or unsuccessfully)
     * @param hostFailCount  The number of hosts on which this step failed
     * @param stepStatus  Final state of this job step’s execution
     * @param startDate  Date this job step was executed
     * @param endDate  Date this job step’s execution was terminated
     * @param desc  Short, succinct description relating to this job step over all hosts targeted by the enclosing job
     * @param exceptionDesc  Step’s exception information
     * @param stepId   A unique identifier of this job step
     */

    JobStep (String stepType, int hostStartCount, int hostDoneCount,
	int hostFailCount, String stepStatus, Date startDate, Date endDate,
	String desc, String exceptionDesc, String stepId) {

	// Only the strings are required; dates may be null and the counts are not range-checked.
	Contract.requires(stepType != null, "stepType != null");
	Contract.requires(stepStatus != null, "stepStatus != null");
	Contract.requires(desc != null, "desc != null");
	Contract.requires(exceptionDesc != null, "exceptionDesc != null");
	Contract.requires(stepId != null, "stepId != null");

	type_ = stepType;
	hostsStartedCount_ = hostStartCount;
	hostsDoneCount_ = hostDoneCount;
	hostsFailedCount_ = hostFailCount;
	status_ = stepStatus;
	// Status text and state come from the same string, so getState equals the matching JobState
	// constant whenever the text matches it.
	state_ = new JobState(stepStatus);
	start_ = startDate;
	end_ = endDate;
	description_ = desc;
	exceptionDescription_ = exceptionDesc;
	stepId_ = stepId;	
	    
    }

    /**
     * Returns the job step type.
     *
     * @return The job step's type
     */
    public String getType() {
	return type_;
    }

    /**
     * Returns the number of hosts on which this job step has started.
     *
     * @return The number of hosts on which this job step has started.
     */
    public int getHostsStartCount() {
	return hostsStartedCount_;

    };

    /**
     * Returns the number of hosts on which this job step is finished.
     *
     * @return The number of hosts on which this job step is finished.
     */
    public int getHostsDoneCount() {
	return hostsDoneCount_;
    }

    /**
     * Returns the number of hosts on which this job step has failed.
     *
     * @return The number of hosts on which this job step has failed.
     */
    public int getHostsFailCount() {
	return hostsFailedCount_;
    }

    /**
     * Returns the job step status.
     *
     * @return The job step's status
     */
    public String getStatus() {
	return status_;
    }

    /**
     * Returns the job step state.
     *
     * @return The job step state
     */
    public JobState getState() {
	return state_;
    }

    /**
     * Returns the start date.
     *
     * @return Date the job step was started
     */
    public Date getStartDate() {
	return start_;
    }

    /**
     * Start date is the only field that can change after construction.
     */
    void setStartDate(Date newStart) {
	start_ = newStart;
    }

    /**
     * Returns the end date.
     *
     * @return Date the job step was completed
     */
    public Date getEndDate() {
	return end_;
    }

    /**
     * Returns a description of the job step.
     *
     * @return Description describing the job step
     */
    public String getDescription() {
	return description_;
    }

    /**
     * Returns the exception description of the job step.
     *
     * @return The exception description
     */
    public String getExceptionDescription() {
	return exceptionDescription_;
    }

    /**
     * Returns the PlanRun step identifier associated with this job step.
     *
     * @return The PlanRun step identifier
     */
    public String getStepId() {
	return stepId_;
    }

    public String toString () {

	// Status is not printed separately because STATE shows the same text; null dates print as
	// "null".
	String out = 
	    "STEP_TYPE = " +
	    type_ +
	    " HOST_START_COUNT = " +
	    hostsStartedCount_ +
	    " HOSTS_DONE_COUNT = " +
	    hostsDoneCount_ +
	    " HOSTS_FAILED_COUNT = " +
	    hostsFailedCount_ +
	    " STATE = " +
	    state_ +
	    " START_DATE = " +
	    start_ +
	    " END_DATE = " +
	    end_ +
	    " DESCRIPTION = " +
	    description_ +
	    " EXCEPTION DESCRIPTION = " +
	    exceptionDescription_ +
	    " STEP_ID = " +
	    stepId_ +
	    ".";

	return out;
    }

}
