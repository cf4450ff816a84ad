/*
 * Stand-in for the XACML 1.x library: a typed attribute value.
 */
package com.sun.xacml.attr;

import java.net.URI;

public abstract class AttributeValue {

    private final URI type;

    protected AttributeValue(URI type) {
        this.type = type;
    }

    public URI getType() {
        return type;
    }

    /** The value as text, as it stands in XML. */
    public abstract String encode();
}
