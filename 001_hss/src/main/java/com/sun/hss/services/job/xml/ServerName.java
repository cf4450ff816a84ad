package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for ServerName element declaration.
 * <p>
 * @see ObjectFactory#createServerName
 */
public interface ServerName
    extends Element
{


    /**
     * Returns the ServerName value
     * 
     */
    String getValue();

    /**
     * Sets the ServerName value
     * 
     */
    void setValue(String value);

}
