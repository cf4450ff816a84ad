/*
 * Checked exception that holds a message and an optional argument string, which callers read back
 * through getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class NoSuchActivityException extends N1GCSecurityException {

    /**
     * Null unless the two-argument constructor is used, so getArgument may return null.
     */
    private String theArgument = null;

    static final String sccs_id = "@(#)NoSuchActivityException.java 1.0   06/06/04 SMI";

    public NoSuchActivityException(String theMessage) {
        super(theMessage);
    }

    public NoSuchActivityException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
