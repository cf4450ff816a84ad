package com.sun.hss.services.util;

/**
 * Class that defines methods to assist in design by contract coding. Eg:
 * requires();
 * 
 * 
 */
public class Contract {
    // sccs keyword
    protected static final String sccs_id = "@(#)Contract.java 1.3  05/01/12 SMI";

    /**
     * Method that checks PRE conditions, by throwing a runtime exception if
     * precondition is not met. The runtime exception can be caught and logged
     * or handled.
     * 
     * @param precondition
     *            Contractual condition that must be true. When false an exception
     *            will be thrown.
     * @param msg
     *            Context enhancing string that clarifies the need for this
     *            require.
     */
    public final static void requires(final boolean precondition,
            final String msg) {
        // A false precondition throws an unchecked IllegalArgumentException carrying msg. A true
        // one returns with no effect.
        if (!precondition)
            throw new IllegalArgumentException(msg);
    }
}
