package com.sun.hss.services.xpac.api;

/**
 * The XPackNotInstalledException is thrown when an operation
 * requires an Xpack to be installed but it is not.
 */

public final class XPackNotInstalledException extends N1GCXPackException {
    
    // the XPack name that is not installed
    private String xpack;

    /* Constructs an XPackNotInstalledException.
     * Exception argument is the xpack 
     */
    public XPackNotInstalledException(String xpack) {

	// enableXPack and disableXPack declare this exception. The name of the XPack that is not
	// installed becomes the message and the argument.
	super(xpack);
	this.xpack = xpack;
    }

    // Returns the argument to the Exception
    public String getArgument() {
	
	return xpack;
    }
}
