/*
 * Stand-in for the XACML 1.x library: the attributes of one subject of a request.
 */
package com.sun.xacml.ctx;

import java.util.Set;

public class Subject {

    private final Set<Attribute> attributes;

    public Subject(Set<Attribute> attributes) {
        this.attributes = attributes;
    }

    public Set<Attribute> getAttributes() {
        return attributes;
    }
}
