/*
 * Stand-in for the XACML 1.x library: what a match evaluates against the request.
 */
package com.sun.xacml.cond;

public interface Evaluatable {
}
