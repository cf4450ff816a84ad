/*
 * Stand-in for the XACML 1.x library: a combining algorithm; permit-overrides is the one served.
 */
package com.sun.xacml.combine;

import com.sun.xacml.ctx.Result;

import java.net.URI;
import java.util.List;

public abstract class CombiningAlgorithm {

    private final URI identifier;

    protected CombiningAlgorithm(URI identifier) {
        this.identifier = identifier;
    }

    public URI getIdentifier() {
        return identifier;
    }

    /** Permit-overrides: any Permit wins, then any Deny, then any Indeterminate. */
    public int combine(List<Integer> decisions) {
        for (int decision : new int[] {Result.DECISION_PERMIT, Result.DECISION_DENY,
                                       Result.DECISION_INDETERMINATE}) {
            if (decisions.contains(decision)) {
                return decision;
            }
        }
        return Result.DECISION_NOT_APPLICABLE;
    }
}
