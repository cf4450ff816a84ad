/*
 * Abstract checked base for these security exceptions; it keeps only the message, and subclasses
 * supply the argument.
 */
package com.sun.hss.services.security.autho.exceptions;

public abstract class N1GCSecurityException extends Exception {

    static final String sccs_id = "@(#)N1GCSecurityException.java 1.0   06/06/04 SMI";

    public N1GCSecurityException(String theMessage) {
        super(theMessage);
    }

    /**
     * Declared package-private here; the subclasses widen it to public.
     */
    abstract String getArgument();
}
