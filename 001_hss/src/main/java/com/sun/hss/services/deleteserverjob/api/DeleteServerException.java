package com.sun.hss.services.deleteserverjob.api;

import com.sun.hss.services.common.ServiceException;

/**
 * An exception that may occur during a delete server job run.
 */
public class DeleteServerException extends Exception {
    /**
     * The arguments (if any).
     */
    private String[] theArguments;

    /**
     * Creates an instance for given error message.
     *
     * @param theMessage the error message.
     */
    public DeleteServerException(String theMessage) {
        super(theMessage);
    }

    /**
     * Creates an instance for given error message and its arguments.
     *
     * @param theMessage   the error message.
     * @param theArguments the arguments.
     */
    public DeleteServerException(String theMessage, String[] theArguments) {
        super(theMessage);
        // The array reference is kept as given, so later changes by the caller show through.
        this.theArguments = theArguments;
    }

    /**
     * Creates an instance for given error message and its cause.
     *
     * @param theMessage the error message.
     * @param theCause   the root cause.
     */
    public DeleteServerException(String theMessage, Throwable theCause) {
        super(theMessage, theCause);
    }

    /**
     * Creates an instance for given error message and its cause.
     *
     * @param theMessage   the error message.
     * @param theCause     the root cause.
     * @param theArguments the arguments.
     */
    public DeleteServerException(String theMessage, Throwable theCause, String[] theArguments) {
        super(theMessage, theCause);
        this.theArguments = theArguments;
    }

    /**
     * Creates an instance from another <code>ServiceException</code>.
     *
     * @param theException the <code>ServiceException</code>.
     */
    public DeleteServerException(ServiceException theException) {
        // The message is empty, so the detail is only reachable through getCause(). The arguments
        // stay null.
        super("", theException);
    }

    /**
     * Creates an instance for the given error that occured.
     *
     * @param theMessage the error message.
     * @param theCause   the root cause.
     */
   public static DeleteServerException createExceptionError(String theMessage, Throwable theCause) {
        return new DeleteServerException(theMessage, theCause);
    }

    /**
     * Returns the arguemnts.
     *
     * @return the arguemnts.
     */
    public String[] getArguments() {
        // Returns the stored array itself, or null unless a constructor taking arguments was used.
        return theArguments;
    }

    /**
     * Returns the first argument.
     *
     * @return the first argument.
     */
    public String getArgument() {
        // Throws NullPointerException when the exception was built without an arguments array, and
        // ArrayIndexOutOfBoundsException when that array is empty.
        return theArguments[0];
    }
}
