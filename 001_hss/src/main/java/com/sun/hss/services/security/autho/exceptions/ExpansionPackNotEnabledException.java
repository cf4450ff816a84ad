/*
 * Checked exception that holds a message plus an optional argument string, returned unchanged by
 * getArgument.
 */
package com.sun.hss.services.security.autho.exceptions;

public class ExpansionPackNotEnabledException extends N1GCSecurityException {

    /**
     * Remains null unless the two-argument constructor supplies a value, so callers of getArgument
     * must allow for null.
     */
    private String theArgument = null;

    static final String sccs_id = "@(#)ExpansionPackNotEnabledException.java 1.0   06/06/04 SMI";

    public ExpansionPackNotEnabledException(String theMessage) {
        super(theMessage);
    }

    public ExpansionPackNotEnabledException(String theMessage, String theArgument) {
        super(theMessage);
        this.theArgument = theArgument;
    }

    public String getArgument() {
        return theArgument;
    }
}
