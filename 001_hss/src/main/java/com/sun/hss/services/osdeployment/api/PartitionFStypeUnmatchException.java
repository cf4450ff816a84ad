package com.sun.hss.services.osdeployment.api;

/**
 * Partition and filesystem type do not match.
 * 
 */
public class PartitionFStypeUnmatchException extends PartitionInvalidException {
	
	/**
	 * Private, so instances come only from the factories, which are declared to return
	 * PartitionInvalidException.
	 */
	private PartitionFStypeUnmatchException(String theMessage, String thePartition) {
		super(theMessage, thePartition);
	}
	
	/**
	 * Create a PartitionFStypeUnmatched Error
	 * @param The partition name which causes the exception
	 * @return A PartitionFStypeUnmatched Error Object
	 */
	public static PartitionInvalidException createPartitionFStypeUnmatchedError(String thePartition) {
		return new PartitionFStypeUnmatchException("Partition and type not match.",thePartition);
	}
	
	/**
	 * Create a PartitionFStypeUnmatched Error
	 * @param Detail message
	 * @param The partition name
	 * @return A PartitionFStypeUnmatched Error Object
	 */
	public static PartitionInvalidException createPartitionFStypeUnmatchedError(String theMsg,String thePartition) {
		// The detail follows a fixed prefix and a space: "ext3" gives "Partition and type not
		// match. ext3".
		return new PartitionFStypeUnmatchException("Partition and type not match. "+theMsg, thePartition);
	}
	/**
	 * Returns the full message, prefix included, as stored by the PartitionInvalidException
	 * constructor.
	 */
	public String getNonLocalizedMessageContent() {
		return this.nonLocalizedMessageContent;
	}
}
