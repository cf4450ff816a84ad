package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when an object is invalid
 */
public class InvalidObjectException extends OSDeploymentException {

	/**
	 * Constructor 
	 * @param theMessage Error message
	 * @param theArgument Name/id of the invalid object
	 */
	public InvalidObjectException(String theMessage, String theArgument) {
		super(theMessage, theArgument);
	}
	
	/**
	 * Helper method to create an InvalidObjectException error
	 * @param theName Name/id of the invalid object
	 * @return An InvalidObjectException object
	 */
	public static InvalidObjectException createInvalidObjectError(String theName) {
		// The fixed message carries no name; the object's name or id is reachable only through
		// getArgument.
		return new InvalidObjectException("The specified object was invalid.", theName);
	}
}
