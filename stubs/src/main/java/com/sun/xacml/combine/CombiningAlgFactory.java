/*
 * Stand-in for the XACML 1.x library: the factory of combining algorithms (permit-overrides).
 */
package com.sun.xacml.combine;

import com.sun.xacml.UnknownIdentifierException;

import java.net.URI;

public class CombiningAlgFactory {

    public static final String PERMIT_OVERRIDES_RULE =
        "urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides";

    public static CombiningAlgorithm createCombiningAlg(URI identifier)
        throws UnknownIdentifierException {
        if (PERMIT_OVERRIDES_RULE.equals(identifier.toString())) {
            return new RuleCombiningAlgorithm(identifier);
        }
        if (PermitOverridesPolicyAlg.algId.equals(identifier.toString())) {
            return new PermitOverridesPolicyAlg();
        }
        // Unlike the library, deny-overrides, first-applicable and other algorithms throw here.
        throw new UnknownIdentifierException(identifier.toString());
    }
}
