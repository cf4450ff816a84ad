package com.sun.hss.services.osdeployment.api;

import com.sun.hss.services.exception.NonLocalizedException;

/**
 * An exception indicating that the MAC address mapped to by the 
 * object exists is no longer correct.  Hence operation on that
 * object can not be performed.
 */
public class MacAddressNotFoundException extends OSDeploymentException implements NonLocalizedException {

    String nonLocalizedMessageContent = "";
    
    /**
     * Private constructor 
     */
    private MacAddressNotFoundException(String aMsg, Throwable aCause) {
        // The argument is always null for this exception.
        super(aMsg, aCause, null);
        if (aCause != null) {
            // Without a cause the content stays ""; a cause whose message is null sets it to null.
            nonLocalizedMessageContent = aCause.getMessage();
        }
    }
    
    
    /**
     * Factory method
     */
    public static OSDeploymentException createMacAddressNotFoundException(String aMsg, Throwable aCause) {
    	// The constructor is private, so this factory is the only way to create one.
    	return new MacAddressNotFoundException(aMsg, aCause);
    }
    
    
    public String getNonLocalizedMessageContent() {
        return this.nonLocalizedMessageContent;
    }
}
