package com.sun.hss.services.exception;

/**
 * Core service exception
 *
 */
public abstract class CoreServiceException  extends Exception
{
   private String argument; 

/**
 * Core service exception
 *
 * @param argument The argument.
 */
   public CoreServiceException(String argument)
   {	
	   // The single string is stored as the argument, not the message, so getMessage() returns
	   // null for exceptions built this way.
	   this((String) null, (Throwable) null, argument); 
   }

/**
 * Core service exception
 *
 * @param cause The cause.
 * @param argument The argument.
 */

   public CoreServiceException(Throwable cause, String argument)
   {	
	   this((String) null, cause, argument); 
   }

/**
 * Core service exception
 *
 * @param cause The cause
 */

   public CoreServiceException(Throwable cause)
   {	
	   // Both the message and the argument are left null; only the cause is kept.
	   this((String) null, cause, (String) null); 
   }   

/**
 * Core service exception
 *
 * @param message the message.
  * @param argument The argument.
 */

   public CoreServiceException(String message, String argument)
   {	
	   this(message, (Throwable) null, argument); 
   }    

/**
 * Core service exception
 *
 * @param  message The message.
 * @param  cause The cause.
 * @param  argument the argument.
 */

   public CoreServiceException(String message, Throwable cause, String argument)
   {	
	   super(message, cause);
	   // The argument is kept apart from the message and is read back only through getArgument().
	   this.argument = argument;   
   }    

/**
 * The getArgument method
 *
 * @return String The message argument.
 */

   public String getArgument()
   {	
	   return argument;  
   }    
}
