/*
 * Stand-in for the XACML 1.x library: a match function.
 */
package com.sun.xacml.cond;

import com.sun.xacml.attr.AttributeValue;

public interface Function {

    String getIdentifier();

    boolean match(AttributeValue policyValue, AttributeValue requestValue);
}
