/*
 * Stand-in for the XACML 1.x library: a policy: rules combined by a rule-combining algorithm.
 */
package com.sun.xacml;

import com.sun.xacml.combine.CombiningAlgorithm;
import com.sun.xacml.combine.RuleCombiningAlgorithm;

import java.net.URI;
import java.util.List;

public class Policy extends AbstractPolicy {

    public Policy(URI id, RuleCombiningAlgorithm algorithm, String description, Target target,
                  List rules) {
        super("Policy", id, algorithm, description, target, rules);
    }

    Policy(URI id, CombiningAlgorithm algorithm, String description, Target target, List rules) {
        super("Policy", id, algorithm, description, target, rules);
    }
}
