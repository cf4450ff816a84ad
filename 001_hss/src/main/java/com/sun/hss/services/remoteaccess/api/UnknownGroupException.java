package com.sun.hss.services.remoteaccess.api;

/**
*Indicates that an invalid group was specified... this exception can be thrown by any of the group related methods.
*/

public class UnknownGroupException extends RemoteCmdException {

	protected static final String  sccs_id="@(#)UnknownGroupException.java 1.2  05/01/12 SMI";

	public UnknownGroupException(String theMessage, String theArgument) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArgument});
	}
	/**Create the exception for an unknown group*/
	public static UnknownGroupException createUnknownGroupError(String theName) {
		// Pairs the fixed message with the unknown group name as the argument.
		return new UnknownGroupException("The specified group does not exist." ,theName);
	}
}
