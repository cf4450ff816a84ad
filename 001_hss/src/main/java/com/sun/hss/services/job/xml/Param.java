package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for Param element declaration.
 * <p>
 * @see ObjectFactory#createParam
 */
public interface Param
    extends Element
{


    /**
     * Returns the Param value
     * 
     */
    String getValue();

    /**
     * Sets the Param value
     * 
     */
    void setValue(String value);

}
