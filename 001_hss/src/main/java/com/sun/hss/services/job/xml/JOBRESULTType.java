package com.sun.hss.services.job.xml;

import java.util.List;

/**
 * <p>Java content class for JOBRESULTType complex type.
 * <p>
 */
public interface JOBRESULTType {


    /**
     * 
     * Key
     * 
     */
    String getKey();

    /**
     * Sets the value of the key property.
     * 
     * <p>allowed object is {@link String }
     * 
     */
    void setKey(String value);

    /**
     * The present value of the status property.
     * 
     * <p>allowed object is int
     * 
     */
    int getStatus();

    /**
     * Sets the value of the status property.
     * 
     * <p>allowed object is int
     * 
     */
    void setStatus(int value);

    /**
     * 
     * ServerName
     * 
     */
    String getServerName();

    /**
     * Sets the value of the serverName property.
     * 
     * <p>allowed object is {@link String }
     * 
     */
    void setServerName(String value);

    /**
     * 
     * Param
     * 
     * Unmarshalling Rules:
     * 
     * Per JSR-031, for element only content model, white space is ignored. For example,
     * if the content model of a complex type is a list with one element declaration "foo",
     * then    &lt;a>    &lt;foo/>    &lt;foo/>    &lt;/a>   will be unmarshalled. Similarly, per JSR-031, for mixed content,
     * white space is preserved as long as there is at least one other non-white space text node. For example,
     * if the content model is a list with one optional element declaration "foo"&lt;a>    foo    &lt;/a>  
     * will be unmarshalled to one java.lang.String object "    foo    ".&lt;p>Marshalling Rules:&lt;p>Per JSR-031, there is no difference between text nodes and elements in the list.
     * Therefore there is no difference between element-only and mixed content when it comes to marshalling.
     * Each item in the list is processed as follows:&lt;ul>&lt;li>Element Node  If the element is just a reference to a value, follow the rules of such element,
     * otherwise this item is silently ignored. &lt;/li>&lt;li>DOM Node  If it is an element node, follow the rules above, otherwise this item is silently ignored.
     * &lt;/li>&lt;li>Text Content  A non-empty string is marshalled as SAX characters event.
     * A white space is preserved.&lt;/li>&lt;/ul>&lt;p>If there is at least one non-ignorable item in the list and this content property is bound to a schema type,
     * the instance must satisify the constraint imposed by the schema type.
     */
    List getParam();

    /**
     * 
     * StdErr
     * 
     */
    String getStdErr();

    /**
     * Sets the value of the stdErr property.
     * 
     * <p>allowed object is {@link String }
     * 
     */
    void setStdErr(String value);

    /**
     * 
     * Message
     * 
     */
    String getMessage();

    /**
     * Sets the value of the message property.
     * 
     * <p>allowed object is {@link String }
     * 
     */
    void setMessage(String value);

    /**
     * 
     * StdOut
     * 
     */
    String getStdOut();

    /**
     * Sets the value of the stdOut property.
     * 
     * <p>allowed object is {@link String }
     * 
     */
    void setStdOut(String value);

}
