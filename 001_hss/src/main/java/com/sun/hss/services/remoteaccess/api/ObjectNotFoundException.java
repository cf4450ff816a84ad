package com.sun.hss.services.remoteaccess.api;

/**
* Indicates that the object was not found
*/

public class ObjectNotFoundException extends RemoteCmdException {

	public ObjectNotFoundException(String theMessage, String theArgument) {
		// The argument is wrapped in a one-element array, so getArgument returns it.
		super(theMessage, new String[] {theArgument});
	}
	/**Create the exception for an object not there error*/
	public static ObjectNotFoundException createObjectNotFoundError(String theName) {
		// Pairs the fixed message with the missing object's name as the argument.
		return new ObjectNotFoundException("The specified object was not found" ,theName);
	}

}
