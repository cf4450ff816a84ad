package com.sun.hss.services.osdeployment.api;

/**
 * Partition and size option do not match.
 * 
 */
public class PartitionSizeOptionUnmatchException extends PartitionInvalidException {
	
	/**
	 * Private, so instances come only from the factories, which are declared to return
	 * PartitionInvalidException.
	 */
	private PartitionSizeOptionUnmatchException(String theMessage, String thePartition) {
		super(theMessage, thePartition);
	}
	
	/**
	 * Create a ParitionSizeOptionUnmatched Error
	 * @param The partition name which causes the exception
	 * @return A ParitionSizeOptionUnmatched Error Object
	 */
	public static PartitionInvalidException createPartitionSizeOptionUnmatchedError(String thePartition) {
		return new PartitionSizeOptionUnmatchException("Partition and size option not match.",thePartition);
	}
	
	/**
	 * Create a ParitionSizeOptionUnmatched Error
	 * @param Detail message
	 * @param The partition name
	 * @return A ParitionSizeOptionUnmatched Error Object
	 */
	public static PartitionInvalidException createPartitionSizeOptionUnmatchedError(String theMsg,String thePartition) {
		// The detail follows a fixed prefix and a space: "min" gives "Partition and size option
		// not match. min".
		return new PartitionSizeOptionUnmatchException("Partition and size option not match. "+theMsg, thePartition);
	}
	
}
