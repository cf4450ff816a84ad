package com.sun.hss.services.xpac.api;

public final class InvalidXPackException extends N1GCXPackException {

    // the invalid XPack name
    private String xpack;

    /* Constructs an InvalidXPackException.
     * XPack is the argument of the exception.
     */
    public InvalidXPackException(String xpack) {

	// The XPack name is both the exception message and the value returned by getArgument().
	super(xpack);
	this.xpack = xpack;
    }

    // Returns the argument to the Exception
    public String getArgument() {

	return xpack;
    }
}
