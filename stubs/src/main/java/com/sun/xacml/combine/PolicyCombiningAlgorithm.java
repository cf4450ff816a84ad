/*
 * Stand-in for the XACML 1.x library: a policy-combining algorithm.
 */
package com.sun.xacml.combine;

import java.net.URI;

public class PolicyCombiningAlgorithm extends CombiningAlgorithm {

    public PolicyCombiningAlgorithm(URI identifier) {
        super(identifier);
    }
}
