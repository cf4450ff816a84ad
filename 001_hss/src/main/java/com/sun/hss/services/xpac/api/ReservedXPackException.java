package com.sun.hss.services.xpac.api;

/**
 * The ReservedXPackException is thrown when operations are
 * performed on reserved Xpacks.
 */

public final class ReservedXPackException extends N1GCXPackException {
    
    // the reserved XPack name
    private String xpack;

    /* Constructs a ReservedXPackException.
     * Exception argument is the xpack 
     */
    public ReservedXPackException(String xpack) {

	// disableXPack declares this exception for XPacks reserved by the system. The name is passed
	// on as the message and kept for getArgument().
	super(xpack);
	this.xpack = xpack;
    }

    // Returns the argument to the Exception
    public String getArgument() {
	
	return xpack;
    }
}
