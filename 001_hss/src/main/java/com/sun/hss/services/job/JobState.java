package com.sun.hss.services.job;

import java.io.Serializable;

/**
 * Class representing the state of the job.
 */
public class JobState implements Serializable {

    protected static final String sccs_id =
	"@(#)JobState.java 1.9  05/08/01 SMI";

    /** The internal string representation of the JobState. */
    private String state_ = null;

    /**
     * Text of the ALL pseudo state; it matches none of the state tests below.
     */
    private static final String ALL_STATES = "ALL_STATES";

    /**
     * Protected constructor for JobState. Prevents instances from being
     * created outside the package and subclasses. Compare JobStates with
     * equals(), not '=='.
     *
     * @param state A String representing the state.
     */
    protected JobState(String state) {
	// No null check; a null state would make equals and hashCode throw NullPointerException.
	state_ =  state;
    }

    /** Not Started JobState. */
    public static final JobState NOT_STARTED = new JobState("Not Started");

    /** Preflight Running State. */
    public static final JobState PREFLIGHT_RUNNING =
	new JobState("Preflight Running");

    /** Deployment Running State. */
    public static final JobState DEPLOYMENT_RUNNING =
	new JobState("Deployment Running");

    /** Complete State. */
    public static final JobState COMPLETE = new JobState("Complete");

    /** Complete with Warnings State. */
    public static final JobState COMPLETE_WITH_WARNINGS =
	new JobState("Complete With Warnings");

    /** Incomplete Aborted State. */
    public static final JobState INCOMPLETE_ABORTED =
	new JobState("Incomplete - Aborted");

    /** Incomplete Timed Out State. */
    public static final JobState INCOMPLETE_TIMED_OUT =
	new JobState("Incomplete - Timed Out");

    /** Incomplete Error State. */
    public static final JobState INCOMPLETE_ERROR =
	new JobState("Incomplete - Error");

    /** Pseudo state matching all states. */
    public static final JobState ALL = new JobState(ALL_STATES);

    /** Abort in Progress State. */
    public static final JobState HD_ABORT_IN_PROGRESS =
        new JobState("Abort in Progress");

    /**
     * Returns whether this is equal to the given object.
     *
     * @param obj A given object.
     * @return True if the object is equal to this one.
     */
    public boolean equals(Object obj) {
	// Equality is by state text, so a JobState built from a stored string, as JobStep does, equals
	// the matching constant.
	if (obj == this)
	    return true;
	else if (obj instanceof JobState) {
	    String state = ((JobState)obj).getState();
	    return state_.equals(state);
	} else {
	    return false;
	}
    }

    /**
     * Indicates whether the job is in not-yet-finished state.
     * @return boolean : true if job is not finished and false otherwise.
     */
    public boolean isNotFinished() {
	// HD_ABORT_IN_PROGRESS and ALL return false here and from every other test below.
	return (equals(NOT_STARTED) || isRunning());
    }

    /**
     * Indicates whether the job is running.
     *
     * @return boolean : true if job is running.
     */
    public boolean isRunning() {
	return (equals(PREFLIGHT_RUNNING) || equals(DEPLOYMENT_RUNNING));
    }

    /**
     * Indicates whether the job is in an incomplete state.
     *
     * @return boolean : true if job is in any incomplete state.
     */
    public boolean isIncomplete() {
	return (equals(INCOMPLETE_ABORTED) || equals(INCOMPLETE_ERROR)
	    || equals(INCOMPLETE_TIMED_OUT));
    }

    /** 
     * Indicates whether the job is in an completely done state.
     *
     * @return boolean : true if job is in complete stat.
     */
    public boolean isComplete() {
        return (equals(COMPLETE) || equals(COMPLETE_WITH_WARNINGS));
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return Hash code for this instance.
     */
    public int hashCode() {
        // Derived from the state text only, consistent with equals.
        return state_.hashCode();
    }

    /**
     * Returns a String rep of the this JobState.
     *
     * @return The String rep of this JobState.
     */
    public String toString() {
        return (state_.toString());
    }

    /**
     * Returns the protected state string.
     * @return A string represening the state.
     */
    protected String getState() {
	// Protected, yet other classes in this package use it as context for exceptions.
	return state_;
    }

}
