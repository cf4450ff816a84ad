/*
 * Stand-in for the XACML 1.x library: a policy set: policies and policy sets combined by a policy-combining algorithm.
 */
package com.sun.xacml;

import com.sun.xacml.combine.CombiningAlgorithm;
import com.sun.xacml.combine.PolicyCombiningAlgorithm;

import java.net.URI;
import java.util.List;

public class PolicySet extends AbstractPolicy {

    public PolicySet(URI id, PolicyCombiningAlgorithm algorithm, Target target, List policies) {
        super("PolicySet", id, algorithm, null, target, policies);
    }

    PolicySet(URI id, CombiningAlgorithm algorithm, String description, Target target,
              List policies) {
        super("PolicySet", id, algorithm, description, target, policies);
    }
}
