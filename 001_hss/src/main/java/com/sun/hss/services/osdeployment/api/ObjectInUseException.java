package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when an object is in use and thus cannot be modified or deleted
 */
public class ObjectInUseException extends OSDeploymentException {

	/**
	 * Constructor 
	 * @param theMessage Error message
	 * @param theArgument Name of the object in use
	 */
	public ObjectInUseException(String theMessage, String theArgument) {
		super(theMessage, theArgument);
	}
	
	/**
	 * Helper method to create an ObjectInUseException error
	 * @param theName Name of the object in use
	 * @return An ObjectInUseException object
	 */
	public static ObjectInUseException createObjectInUseError(String theName) {
		// The fixed message carries no name; the object's name is reachable only through
		// getArgument.
		return new ObjectInUseException("The specified object is in use", theName);
	}
}
