package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for Message element declaration.
 * <p>
 * @see ObjectFactory#createMessage
 */
public interface Message
    extends Element
{


    /**
     * Returns the Message value
     * 
     */
    String getValue();

    /**
     * Sets the Message value
     * 
     */
    void setValue(String value);

}
