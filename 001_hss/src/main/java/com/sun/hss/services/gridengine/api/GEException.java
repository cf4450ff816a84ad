package com.sun.hss.services.gridengine.api;

import com.sun.hss.services.exception.CoreServiceException;

/**
 * The GEException is the exception class used by the Grid Engine Service. <br>
 *
 */
public class GEException extends  CoreServiceException {

/**
 * The constructor
 *
 * @param theMessage the message
 */
   public GEException(final String theMessage) {
   	super(theMessage, theMessage);
   }
   
/**
 * The constructor
 *
 * @param theCause the cause
 */

   public GEException(Throwable theCause) {
   	// The message and the argument are both null; only the cause is kept.
   	super(null, theCause, null);
   }


/**
 * The constructor
 *
 * @param theMessage the message.
 * @param theArgument the message argument.
 */

   public GEException(String theMessage, String theArgument) {
   	// Keeps theMessage as the message.
   	super(theMessage, theArgument);
   }


/**
 * The constructor
 *
 * @param theMessage the message.
 * @param theCause the cause.
 * @param  theArgument the message argument.
 */

   public GEException(String theMessage, final Throwable theCause,
	String theArgument) {
   	super(theMessage, theCause, theArgument);
   }


/**
 * The createExceptionError method
 *
 * @param theMessage The message.
 * @param theCause the cause.  
 * @return GEException The exception
 */


    public static GEException createExceptionError(final String theMessage, final Throwable theCause) {
        // The argument is left null.
        return new GEException(theMessage, theCause, null);
    }

}
