package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when an object is not found
 */
public class ObjectNotFoundException extends OSDeploymentException {

	/**
	 * Constructor 
	 * @param theMessage Error message
	 * @param theArgument Name/id of the object that was not found
	 */
	public ObjectNotFoundException(String theMessage, String theArgument) {
		super(theMessage, theArgument);
	}
	
	/**
	 * Helper method to create an ObjectNotFoundException error
	 * @param theName Name/id of the object that was not found
	 * @return An ObjectNotFoundException object
	 */
	public static ObjectNotFoundException createObjectNotFoundError(String theName) {
		// The fixed message carries no name; the missing object's name or id is reachable only
		// through getArgument.
		return new ObjectNotFoundException("The specified object was not found", theName);
	}
}
