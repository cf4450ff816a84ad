package com.sun.hss.services.remoteaccess.api;

/**
* Indicates an invalid ip address was specified... some remote access calls accept an ip address.
*/

public class InvalidIPAddressException extends RemoteCmdException {

	protected static final String  sccs_id="@(#)InvalidIPAddressException.java 1.2  05/01/12 SMI";

	public InvalidIPAddressException(String theMessage, String theArgument) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArgument});
	}
	/**Create the exception for an invalid ip address*/
	public static InvalidIPAddressException createInvalidIPAddressError(String theName) {
		// Pairs the fixed message with the rejected address as the argument.
		return new InvalidIPAddressException("The specified ip address was invalid." ,theName);
	}
}
