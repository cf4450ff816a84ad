package com.sun.hss.services.remoteaccess.api;

/**
* Indicates an invalid timeout value was specified.
*/

public class InvalidTimeoutException extends RemoteCmdException {

	protected static final String  sccs_id="@(#)InvalidTimeoutException.java 1.2  05/01/12 SMI";

	public InvalidTimeoutException(String theMessage, String theArgument) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArgument});
	}
	/**Create the exception for a invalid timeout value*/
	public static InvalidTimeoutException createInvalidTimeoutError(String theName) {
		// Pairs the fixed message with the rejected timeout value as the argument.
		return new InvalidTimeoutException("The specified timeout value was invalid." ,theName);
	}
}
