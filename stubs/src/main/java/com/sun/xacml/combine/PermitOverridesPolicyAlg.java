/*
 * Stand-in for the XACML 1.x library: the permit-overrides policy-combining algorithm.
 */
package com.sun.xacml.combine;

import java.net.URI;

public class PermitOverridesPolicyAlg extends PolicyCombiningAlgorithm {

    public static final String algId =
        "urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:permit-overrides";

    public PermitOverridesPolicyAlg() {
        super(URI.create(algId));
    }
}
