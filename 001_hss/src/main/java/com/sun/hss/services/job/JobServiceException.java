package com.sun.hss.services.job;

/**
 * Base class for exceptions thrown by the <I>JobService</I>.
 * 
 */
public abstract class JobServiceException extends java.lang.Exception {

	private String argument = null;

	/**
	 * Constructor.
	 * 
	 * @param String
	 *            arg the argument from the failed query
	 */
	protected JobServiceException(String arg) {
		// No message is passed to Exception, so getMessage returns null. The detail is available
		// only through getArgument.
		argument = arg;
	}

	/**
	 * Constructor.
	 * 
	 * @param Throwable
	 *            t the underlying exception
	 * @param String
	 *            arg the argument from the failed query
	 */
	protected JobServiceException(Throwable t, String arg) {
		// Exception(Throwable) takes the cause's toString as its message.
		super(t);
		argument = arg;
	}

	/**
	 * Obtains the argument that was specified in the failed query.
	 * 
	 * @return String the input argument that was used for the query
	 */
	public String getArgument() {
		return argument;
	}
}
