package com.sun.hss.services.osdeployment.api;

/**
 * OS deployment base exception class.
 */
public class OSDeploymentException extends Exception {

	/**
	 * May be null; only the constructors that take theArgument set it.
	 */
	private String myArgument;
	
	/**
	 * Creates the exception and it sets the message but without a getCause.
	 * 
	 * @param theMessage Message set for the exception will be a localized message.
	 */
	public OSDeploymentException(String theMessage) {
		// Every constructor chains to the three-argument one; here cause and argument are both
		// null.
		this(theMessage, null, null);
	}

	/**
	 * Creates the exception loading the real or actual argument that produces
	 * the error (e.g. physical server name, phantom name, etc.), and sets the 
	 * message without getCause.
	 * 
	 * @param theMessage Message set for the exception will be a localized message.
	 * @param theArgument The actual argument (e.g. loginId, hostname, etc) that 
	 *                    produces the error.
	 */
	public OSDeploymentException(String theMessage, String theArgument) {
		this(theMessage, null, theArgument);
	}
	
	/**
	 * Creates the exception loading the real or actual argument that produces
	 * the error (e.g. physical server name, phantom name, etc.), and sets the 
	 * message and getCause.
	 * 
	 * @param theMessage Message set for the exception will be a localized message.
	 * @param theCause The cause of the error.
	 * @param theArgument The actual argument (e.g. loginId, hostname, etc) that 
	 *                    produces the error.
	 */
	public OSDeploymentException(String theMessage, Throwable theCause, String theArgument) {
		// The cause may be null and is handed to Exception unchanged.
		super(theMessage, theCause);
		myArgument = theArgument;
	}

	/**
	 * Returns the actual argument (e.g. loginId, hostname) that produces
	 * the error.
	 * 
	 * @return String - represents the actual argument that produces the error.
	 */
	public String getArgument() {
		return myArgument;
	}
	
	/**
	 * Helper method that replicates creating an "OSDeploymentException."
	 * 
	 * @param theMessage Exception's message (explanation of the error and what caused it).
	 * @param theCause The cause of the exception.
	 * @return An OSDeploymentException object.
	 */
	public static OSDeploymentException createExceptionError(String theMessage, Throwable theCause) {
		// Leaves the argument null; getArgument on the result returns null.
		return new OSDeploymentException(theMessage, theCause, null);
	}
}
