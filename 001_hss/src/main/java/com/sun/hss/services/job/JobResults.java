package com.sun.hss.services.job;

import com.sun.hss.services.util.Contract;

import java.io.Serializable;
import java.util.Date;

/**
 * The <I>JobResults</I> for a <I>Job</I> include the state of the <I>Job</I>,
 * its start and end dates, error and warning counts, an array of
 * <I>JobSteps</I> and the results text.
 * 
 */
public class JobResults implements Serializable {

	protected static final String sccs_id = "@(#)JobResults.java 1.13  05/01/12 SMI";

	// backing store
	private JobState state_ = null;
	// backing store
	private Date startDate_ = null;
	// backing store
	private Date endDate_ = null;
	// backing store
	private int errors_ = 0;
	// backing store
	private int warnings_ = 0;
	// backing store
	private JobStep steps_[] = null;
	// backing store
	private String resultsText_ = null;

	/**
	 * Constructor.
	 * 
	 * @param JobState
	 *            state
	 * @param Date
	 *            start
	 * @param Date
	 *            end
	 * @param int errorCount
	 * @param int warningCount
	 * @param JobStep[]
	 *            steps
	 * @param String
	 *            resultsText
	 */
	JobResults(JobState state, java.util.Date start, java.util.Date end,
			int errorCount, int warningCount, JobStep[] steps,
			String resultsText) {

		// Only state and steps are required. Either date and the results text may be null, and the
		// counts are not range-checked.
		Contract.requires(state != null, "status != null");
		Contract.requires(steps != null, "steps != null");

		state_ = state;
		startDate_ = start;
		endDate_ = end;
		errors_ = errorCount;
		warnings_ = warningCount;
		// The steps array is stored as given, and getSteps returns that same array.
		steps_ = steps;
		resultsText_ = resultsText;
	}

	/**
	 * Returns the state of the <I>Job</I>.
	 * 
	 * @return JobState the <I>Job</I>'s state
	 */
	public JobState getState() {
		return state_;
	}

	/**
	 * Returns the start date of when the job was begun. This could be null if
	 * the job has not yet started. Always check for null before using the Date.
	 * 
	 * @return Date
	 */
	public Date getStartDate() {
		return startDate_;
	}

	/**
	 * Returns the end date of when the job finished. This could be null if the
	 * job has not yet finished. Always check for null before using the Date.
	 * 
	 * @return Date
	 */
	public Date getEndDate() {
		return endDate_;
	}

	/**
	 * Return the number of errors encountered during the job execution
	 * 
	 * @return int
	 */
	public int getErrors() {
		return errors_;
	}

	/**
	 * Return the number of warnings encountered during the job execution
	 * 
	 * @return int
	 */
	public int getWarnings() {
		return warnings_;
	}

	/**
	 * Return an array of steps for the job
	 * 
	 * @return JobStep[]
	 */
	public JobStep[] getSteps() {
		return steps_;
	}

	/**
	 * Return the results text for the job
	 * 
	 * @return text for the job results, or null if none exists
	 */
	public String getResultsText() {
		return resultsText_;
	}

}
