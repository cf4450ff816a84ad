/*
 * Checked exception that holds a message with either a single argument string or an array of
 * arguments, read back through getArgument or getArguments.
 */
package com.sun.hss.services.security.autho.exceptions;

public class NoSuchUserException extends N1GCSecurityException {

    private String theArgument = null;
    /**
     * Only the array constructor sets this, and no constructor sets both fields, so at least one
     * of getArgument and getArguments always returns null.
     */
    private String[] theArguments = null;
    static final String sccs_id = "@(#)NoSuchUserException.java 1.0   06/06/04 SMI";

    public NoSuchUserException(String theMessage) {
        super(theMessage);
    }

    public NoSuchUserException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }


    public NoSuchUserException(String theMessage, String[] theArguments) {
        super(theMessage);
        this.theArguments = theArguments;
    }

    public String getArgument() {
        return theArgument;
    }

    public String[] getArguments() {
        return theArguments;
    }
}
