package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for StdErr element declaration.
 * <p>
 * @see ObjectFactory#createStdErr
 */
public interface StdErr
    extends Element
{


    /**
     * Returns the StdErr value
     * 
     */
    String getValue();

    /**
     * Sets the StdErr value
     * 
     */
    void setValue(String value);

}
