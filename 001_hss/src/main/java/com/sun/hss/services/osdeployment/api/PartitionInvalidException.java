package com.sun.hss.services.osdeployment.api;

import com.sun.hss.services.exception.NonLocalizedException;

/**
 * <br>This exception is thrown when there is an invalid filesystem
 * information. 
 * 
 * <br>This exception is derived from OSDeploymentException and inherits the following data members: <ul>
 * <li> Error Message
 * <li> Argument that caused this exception</ul>
 * 
 *  
 */
public class PartitionInvalidException extends OSDeploymentException implements NonLocalizedException {
	
	/**
	 * Package-visible, so subclasses in this package read it directly.
	 */
	String nonLocalizedMessageContent = "";
	
	/**
	 * Protected so subclasses can extend it; every subclass instance passes through here.
	 */
	protected PartitionInvalidException(String theMessage, String thePartition) {
		super(theMessage, thePartition);
		// The whole message, detail included, becomes the non-localized content.
		nonLocalizedMessageContent = theMessage;
		
	}
	
	/**
	 * Create a PartitionInvalid Error
	 * @param The partition name which causes the exception
	 * @return A PartitionInvalid Error Object
	 */
	public static PartitionInvalidException createPartitionInvalidError(String thePartition) {
		return new PartitionInvalidException("Partition is invalid.", thePartition);
	}
	/**
	 * Create a PartitionInvalid Error
	 * @param Detail message
	 * @param The partition name
	 * @return A PartitionInvalid Error Object
	 */
	public static PartitionInvalidException createPartitionInvalidError(String theMsg,String thePartition) {
		// The detail follows a fixed prefix and a space: ("bad size", "/var") gives message
		// "Partition is invalid. bad size" and argument "/var".
		return new PartitionInvalidException("Partition is invalid. "+theMsg, thePartition);
	}
	
	public String getNonLocalizedMessageContent() {
		return this.nonLocalizedMessageContent;
	}
}
