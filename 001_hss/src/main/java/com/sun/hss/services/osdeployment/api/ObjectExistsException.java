package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when an object already exists
 */
public class ObjectExistsException extends OSDeploymentException 
{
	/**
	 * Constructor 
	 * @param theMessage Error message
	 * @param theArgument Name/id of the non-unique object
	 */
	public ObjectExistsException(String theMessage, String theArgument) 
	{
		super(theMessage, theArgument);
	}
	
	/**
	 * Helper method to create an ObjectExistsException error
	 * @param theName Name/id of the non-unique object
	 * @return An ObjectExistsException object
	 */
	public static ObjectExistsException createObjectExistsError(String theName) 
	{
		// The fixed message carries no name; the duplicate's name or id is reachable only through
		// getArgument.
		return new ObjectExistsException("The specified object already exists.", theName);
	}
}
