package com.sun.hss.services.remoteaccess.api;

import com.sun.hss.services.common.ServiceException;

/**
* The base type of errors thrown by the Remote Access service.
*/

public class RemoteCmdException extends Exception {

	/**
	 * Stays null for constructors that take no arguments array.
	 */
	private String[] theArguments;

	/**
        * Constructor that takes a message
	* @param theMessage a message describing the exception
	*/

	public RemoteCmdException(String theMessage) {
		super(theMessage);
	}
	/**
	*Constructor that takes a message an an array of message parameters
	* @param theMessage the exception message
	* @param theArguments message parameters
	*/
	public RemoteCmdException(String theMessage, String[] theArguments) {
		super(theMessage);
		// The array is stored as given, so later changes by the caller show through getArguments.
		this.theArguments = theArguments;
	}

	/**
	*Constructor that takes a message and a causing exception
	* @param theMessage the exception message
	* @param theCause original exception that caused the current error
	*/
	public RemoteCmdException(String theMessage, Throwable theCause) {
		super(theMessage, theCause);
	}
	/**
	*Constructor that takes a message, causing exception and array of message parameters
	* @param theMessage the exception message
	* @param theCause original exception that caused the current error
	* @param theArguments message parameters
	*/
	public RemoteCmdException(String theMessage, Throwable theCause, String[] theArguments) {
		super(theMessage, theCause);
		this.theArguments = theArguments;
	}

    /**
   * Exception for translating Service exceptions into remote access exceptions.
   *
   * @param theException the original service exception.
   **/
  public RemoteCmdException(ServiceException theException) {
        // Carries no message of its own. The detail lives in the wrapped service exception, kept
        // as the cause.
        super("", theException);
  }
    
	/**Create a remote access exception that takes only a message*/
	public static RemoteCmdException createExceptionError(String theMessage) {
		return new RemoteCmdException(theMessage);
	}

	/**Create a remote access exception that takes a message and a causing exception*/
	public static RemoteCmdException createExceptionError(String theMessage, Throwable theCause) {
		return new RemoteCmdException(theMessage, theCause);
	}

	/**Get the array of arguments*/
	public String[] getArguments() {
		// Returns the stored array itself, or null when none was given.
		return this.theArguments;
	}

	/**Get the first argument in the list*/
	public String getArgument() {
		// Throws NullPointerException when no arguments were given, and
		// ArrayIndexOutOfBoundsException for an empty array.
		return this.theArguments[0];
	}
}
