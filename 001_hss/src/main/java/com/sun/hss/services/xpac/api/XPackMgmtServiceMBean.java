package com.sun.hss.services.xpac.api;

/**
 * This API provides a JMX service that manages all of the XPacks 
 * installed on the Hub.
 */

public interface XPackMgmtServiceMBean { 

    /**
     * Item type
     */
    public static final String TYPE = "XPackMgmtServiceMBean";
    
    /** 
     * Returns an array of XPackInfo of all XPacks installed on 
     * the Hub. If no XPacks are installed, returns an empty array.
     *
     * @return array of XPacks installed on the Hub
     */
    public XPackInfo[] getInstalledXPackInfo();
    
    /** 
     * Returns an array of XPackInfo of all XPacks enabled on 
     * the Hub. If XPacks are not enabled, returns an empty array.
     *
     * @return array of XPacks enabled on the Hub
     */
    public XPackInfo[] getEnabledXPackInfo();

    /** 
     * Returns an array of XPackInfo of all known 
     * XPacks. If an XPack is known, but it is neither installed
     * nor enabled on the Hub, it is included in the return value
     * array, with the isInstalled and isEnabled fields for that
     * XPack marked false.
     *
     * @return array of all XPacks known to the Hub
     */
    public XPackInfo[] getXPackInfo();

    /**
     * Returns XPackInfo for an XPack.
     *
     * @param		XPack - the name of the XPack
     * @return		XPackInfo record
     */
    public XPackInfo getXPackInfo(String XPack)
	throws InvalidXPackException;

    /**
     * Enables the XPack
     *
     * @param		   XPack - the name of the XPack
     * @param		   passcode - a string that must be supplied correctly to
     * 	 		   enable the XPack operation.
     *
     * @exception      InvalidPasscodeException is thrown if the passcode 
     *		       argument is not correct.
     * @exception      XPackNotInstalledException is thrown if the XPack
     * 		       is not installed.
     * @exception      InvalidXPackException is thrown if the XPack is 
     *		       not valid.
     */

    public void enableXPack(String XPack, String passcode) 
	throws InvalidXPackException, InvalidPasscodeException,
	    	XPackNotInstalledException;

    /**
     * Disables operation of the XPack.
     *
     * @param		   XPack - the name of the XPack
     * @param		   passcode - a String that must be passed as an 
     *			   argument to disable XPack operation.
     *
     * @exception	 InvalidPasscodeException is thrown if the passcode
     *                    argument does not match the correct passcode for
     *                    the operation.
     * @exception	 XPackNotInstalledException is thrown if the XPack
     *		         isn't installed.
     * @exception	 InvalidXPackException is thrown if the XPack is not
     *			 valid.
     * @exception	 ReservedXPackException is thrown if the XPack is 
     * 			 reserved by the system.
     */
    
    public void disableXPack(String XPack, String passcode)
	throws InvalidXPackException, InvalidPasscodeException, 
	XPackNotInstalledException, ReservedXPackException;

}
