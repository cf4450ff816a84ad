package com.sun.hss.services.xpac.api;

/**
 * Thrown when the passcode given to enableXPack or disableXPack is wrong.
 */
public final class InvalidPasscodeException extends N1GCXPackException {

    // the argument to the exception
    private String passcode;

    /* Constructs an InvalidPasscodeException with the
     * passcode as argument.
     */
    public InvalidPasscodeException(String passcode) {

	// The passcode becomes the exception message, so getMessage() and toString() show it as well
	// as getArgument().
	super(passcode);
	this.passcode = passcode;
    }

    // Returns the argument to the Exception
    public String getArgument() {

	return passcode;
    }
}
