package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when an IP address is already in use
 */
public class IPAddressInUseException extends OSDeploymentException {
	private String[] conflictingIPAddresses;
	
	/**
	 * Constructor to create a IPAddressInUseException
	 * @param theMessage Error message
	 * @param conflictingIPs Array of conflicting IP addresses
	 */
	public IPAddressInUseException(String theMessage, String[] conflictingIPs) {
		// No argument is passed up, so getArgument returns null; the addresses are kept in
		// conflictingIPAddresses.
		super(theMessage);
		this.conflictingIPAddresses = conflictingIPs;
	}
	
	/**
	 * Get the conflicting IP addresses
	 * @return array of conflicting IP addresses
	 */
	public String[] getConflictingIPAddresses() {
		return conflictingIPAddresses;
	}
	
	/**
	 * Get the conflicting IP addresses
	 * @return all the IP addresses in a string which are separated by space
	 */
	public String getIPAddressesAsString()
	{
	    if(conflictingIPAddresses == null)
            return "";
	    
		StringBuffer buf = new StringBuffer();
		// Each address, the last included, is followed by a space: {"x", "y"} gives "x y ". A null
		// or empty array gives "".
		for(int i = 0; i < conflictingIPAddresses.length; i++)
		{
			buf.append(conflictingIPAddresses[i]);
			buf.append(" ");
		}
		return buf.toString();
	}
	
	/**
	 * set the conflicting IP addresses
	 * @param conflictingIPs
	 */
	public void setConflictingIPAddresses(String[] conflictingIPs)
	{
	    this.conflictingIPAddresses = conflictingIPs;
	}
}
