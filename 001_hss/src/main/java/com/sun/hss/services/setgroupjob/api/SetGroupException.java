package com.sun.hss.services.setgroupjob.api;

import com.sun.hss.services.common.ServiceException;

/**
 * Exception thrown by the set group job MBean
 */
public class SetGroupException extends Exception {

	/**
	 * Optional i18n arguments. They are null when a constructor without arguments was used.
	 */
	private String[] theArguments;

	public SetGroupException (String theMessage){
		super(theMessage);
	}

	public SetGroupException (String theMessage, String[] theArguments){
		super(theMessage);
		this.theArguments = theArguments;
	}

	public SetGroupException(String theMessage,
            Throwable theCause) {
        	super(theMessage, theCause);
	}

	public SetGroupException(String theMessage,
            Throwable theCause, String[] theArguments) {
        	super(theMessage, theCause);
		this.theArguments = theArguments;
	}

	/**
	 * The message is left empty. The wrapped ServiceException is kept as the cause and carries the
	 * detail.
	 */
	public SetGroupException(ServiceException theException){
		super("", theException);
	}

	public static SetGroupException createExceptionError(
		String theMessage, Throwable theCause){

		return new SetGroupException(theMessage, theCause);
	}

	/**
         * Returns an array containing the arguments for i18n
	 *
         * @return Returns an array containing the arguments for i18n, if any
         */
	public String[] getArguments(){
		// Returns the stored array itself, not a copy, or null.
		return theArguments;
	}

	/**
         * Returns the argument, if any, for i18n
	 *
         * @return Returns the argument for i18n, or null if there is none
         */
	public String getArgument(){
		// Null and empty arrays both yield null, so callers need only one check.
		if (theArguments == null || theArguments.length == 0) {
			return null;
		}
		return theArguments[0];
	}

}
