package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for Status element declaration.
 * <p>
 * @see ObjectFactory#createStatus
 */
public interface Status
    extends Element
{


    /**
     * Returns the Status value
     * 
     */
    int getValue();

    /**
     * Sets the Status value
     * 
     */
    void setValue(int value);

}
