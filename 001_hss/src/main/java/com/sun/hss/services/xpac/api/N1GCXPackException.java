package com.sun.hss.services.xpac.api;

/**
 * The base class of all XPack management Exceptions.
 */
public abstract class N1GCXPackException extends Exception {

    /**
     * The single argument becomes the message. Subclasses also keep it for getArgument().
     */
    public N1GCXPackException (String xpack) {
	super(xpack);
    }

    // Returns the argument of the Exception
    abstract String getArgument();
}
