package com.sun.hss.services.remoteaccess.api;

/**
* Indicates an invalid key was in the parameter map.
*/

public class InvalidKeyException extends RemoteCmdException {

	protected static final String  sccs_id="@(#)InvalidKeyException.java 1.2  05/01/12 SMI";

	public InvalidKeyException(String theMessage, String theArgument) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArgument});
	}
	/**Create the exception for a invalid key*/
	public static InvalidKeyException createInvalidKeyError(String theName) {
		// Pairs the fixed message with the rejected key as the argument.
		return new InvalidKeyException("The parameter map key was invalid." ,theName);
	}
}
