/*
 * Stand-in for the XACML 1.x library: a rule's condition (the rules here have none).
 */
package com.sun.xacml.cond;

public class Apply {
}
