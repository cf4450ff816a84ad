/*
 * Stand-in for the XACML 1.x library: the factory of the match functions a target may use (string-equal).
 */
package com.sun.xacml.cond;

import com.sun.xacml.UnknownIdentifierException;
import com.sun.xacml.attr.AttributeValue;

public class FunctionFactory {

    public static final String STRING_EQUAL = "urn:oasis:names:tc:xacml:1.0:function:string-equal";

    private static final FunctionFactory targetInstance = new FunctionFactory();

    public static FunctionFactory getTargetInstance() {
        return targetInstance;
    }

    public Function createFunction(String identity) throws UnknownIdentifierException {
        // Unlike the library's target factory, every function but string-equal throws here.
        if (!STRING_EQUAL.equals(identity)) {
            throw new UnknownIdentifierException(identity);
        }
        return new Function() {
            public String getIdentifier() {
                return STRING_EQUAL;
            }

            public boolean match(AttributeValue policyValue, AttributeValue requestValue) {
                return policyValue.encode().equals(requestValue.encode());
            }
        };
    }
}
