/*
 * Stand-in for the XACML 1.x library: a string attribute value.
 */
package com.sun.xacml.attr;

import java.net.URI;

public class StringAttribute extends AttributeValue {

    public static final String identifier = "http://www.w3.org/2001/XMLSchema#string";

    private final String value;

    public StringAttribute(String value) {
        super(URI.create(identifier));
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String encode() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof StringAttribute && value.equals(((StringAttribute) o).value);
    }

    public int hashCode() {
        return value.hashCode();
    }
}
