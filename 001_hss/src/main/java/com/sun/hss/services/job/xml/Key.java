package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for Key element declaration.
 * <p>
 * @see ObjectFactory#createKey
 */
public interface Key
    extends Element
{


    /**
     * Returns the Key value
     * 
     */
    String getValue();

    /**
     * Sets the Key value
     * 
     */
    void setValue(String value);

}
