package com.sun.hss.services.osdeployment.api;

/**
 * Partition already exists on the same disk.
 * 
 */
public class PartitionAlreadyExistsOnDiskException extends PartitionInvalidException {
	
	/**
	 * Private, so instances come only from the factories, which are declared to return
	 * PartitionInvalidException.
	 */
	private PartitionAlreadyExistsOnDiskException(String theMessage, String thePartition) {
		super(theMessage, thePartition);
	}
	
	/**
	 * Create a ParitionAlreadyExistsOnDisk Error
	 * @param The partition name which causes the exception
	 * @return A ParitionAlreadyExistsOnDisk Error Object
	 */
	public static PartitionInvalidException createParitionAlreadyExistsOnDiskError(String thePartition) {
		return new PartitionAlreadyExistsOnDiskException("Partition already exists on the same disk.",thePartition);
	}
	
	/**
	 * Create a ParitionAlreadyExistsOnDisk Error
	 * @param Detail message
	 * @param The partition name
	 * @return A ParitionAlreadyExistsOnDisk Error Object
	 */
	public static PartitionInvalidException createParitionAlreadyExistsOnDiskError(String theMsg,String thePartition) {
		// The detail follows a fixed prefix and a space: "on c0" gives "Partition already exists
		// on the same disk. on c0".
		return new PartitionAlreadyExistsOnDiskException("Partition already exists on the same disk. "+theMsg, thePartition);
	}
	
}
