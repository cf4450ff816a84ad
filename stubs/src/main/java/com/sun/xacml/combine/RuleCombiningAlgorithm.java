/*
 * Stand-in for the XACML 1.x library: a rule-combining algorithm.
 */
package com.sun.xacml.combine;

import java.net.URI;

public class RuleCombiningAlgorithm extends CombiningAlgorithm {

    public RuleCombiningAlgorithm(URI identifier) {
        super(identifier);
    }
}
