package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for StdOut element declaration.
 * <p>
 * @see ObjectFactory#createStdOut
 */
public interface StdOut
    extends Element
{


    /**
     * Returns the StdOut value
     * 
     */
    String getValue();

    /**
     * Sets the StdOut value
     * 
     */
    void setValue(String value);

}
