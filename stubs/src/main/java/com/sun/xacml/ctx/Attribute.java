/*
 * Stand-in for the XACML 1.x library: one attribute of a request.
 */
package com.sun.xacml.ctx;

import com.sun.xacml.Indenter;
import com.sun.xacml.attr.AttributeValue;

import java.net.URI;

public class Attribute {

    private final URI id;
    private final AttributeValue value;

    /**
     * Unlike the library's constructor, this takes no data type, issuer or issue instant.
     */
    public Attribute(URI id, AttributeValue value) {
        this.id = id;
        this.value = value;
    }

    public URI getId() {
        return id;
    }

    public AttributeValue getValue() {
        return value;
    }

    String encode() {
        return "<Attribute AttributeId=\"" + id + "\" DataType=\"" + value.getType() + "\">"
            + "<AttributeValue>" + Indenter.escape(value.encode()) + "</AttributeValue></Attribute>";
    }
}
