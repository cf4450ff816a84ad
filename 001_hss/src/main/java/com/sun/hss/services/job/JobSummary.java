package com.sun.hss.services.job;

import java.io.Serializable;
import java.util.Date;

/**
 * This class allows for a detail-free view of a given job. This class is
 * to be used for situations where high performance is desired for reading large
 * numbers of jobs.
 */
public class JobSummary implements Serializable {
    
    /**
     * All fields are final and set only by the package-private constructor.
     */
    private final String taskId;
    private final Date start;
    private final Date end;
    private final String type;
    private final JobState state;
    private final String owner;

    JobSummary(String taskId, Date start, Date end, String type, JobState state, String owner) {
	this.taskId = taskId;
	this.start = start;
	this.end = end;
	this.type = type;
	this.state = state;
	this.owner = owner;
    }

    /**
     * Returns the task ID for this job.
     *
     * @return The task ID for this job
     */
    public String getTaskId() {
	return taskId;
    }

    /**
     * Returns the start Date for this job.
     *
     * @return The start Date for this job
     */
    public Date getStartDate() {
	return start;
    }

    /**
     * Returns the end Date for this job.
     *
     * @return The end Date for this job
     */
    public Date getEndDate() {
	return end;
    }

    /**
     * Returns the type for this job.
     *
     * @return The type for this job
     */
    public String getType() {
	return type;
    }

    /**
     * Returns the state for this job.
     *
     * @return The state for this job
     */
    public JobState getState() {
	return state;
    }

    /**
     * Returns the owner for this job.
     *
     * @return The owner for this job
     */
    public String getOwner() {
	return owner;
    }
    /**
     * Each summary ends with a newline, so the output of several can be joined into one listing.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append( "taskID: ").append(getTaskId()).append(", ")
            .append( "Type: ").append(getType()).append(", ")
            .append( "StartDate: ").append(getStartDate()).append(", ")
            .append( "EndDate: ").append(getEndDate()).append(", ")
            .append( "Owner: ").append(getOwner()).append(", ")
            .append( "State: ").append(getState()).append('\n');

        return buf.toString();

    }    

}
