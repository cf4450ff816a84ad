/*
 * Stand-in for the XACML 1.x library: the decision for a request.
 */
package com.sun.xacml.ctx;

public class Result {

    public static final int DECISION_PERMIT = 0;
    public static final int DECISION_DENY = 1;
    public static final int DECISION_INDETERMINATE = 2;
    public static final int DECISION_NOT_APPLICABLE = 3;

    public static final String[] DECISIONS = {"Permit", "Deny", "Indeterminate", "NotApplicable"};

    private final int decision;

    public Result(int decision) {
        this.decision = decision;
    }

    public int getDecision() {
        return decision;
    }
}
