/*
 * Stand-in for the XACML 1.x library: an identifier (function, combining algorithm) it does not know.
 */
package com.sun.xacml;

public class UnknownIdentifierException extends Exception {

    public UnknownIdentifierException(String identifier) {
        super(identifier);
    }
}
