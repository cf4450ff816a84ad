/*
 * Stand-in for the XACML 1.x library: names the request attributes (of the subject, resource or action) that a match reads.
 */
package com.sun.xacml.attr;

import com.sun.xacml.cond.Evaluatable;

import java.net.URI;

public class AttributeDesignator implements Evaluatable {

    /**
     * Unlike the library, there is no environment target, and no issuer or subject category is
     * kept or written.
     */
    public static final int SUBJECT_TARGET = 0;
    public static final int RESOURCE_TARGET = 1;
    public static final int ACTION_TARGET = 2;

    private static final String[] ELEMENTS = {
        "SubjectAttributeDesignator", "ResourceAttributeDesignator", "ActionAttributeDesignator"};

    private final int target;
    private final URI type;
    private final URI id;
    private final boolean mustBePresent;

    public AttributeDesignator(int target, URI type, URI id, boolean mustBePresent) {
        this.target = target;
        this.type = type;
        this.id = id;
        this.mustBePresent = mustBePresent;
    }

    public URI getId() {
        return id;
    }

    public String encode() {
        return "<" + ELEMENTS[target] + " AttributeId=\"" + id + "\" DataType=\"" + type + "\""
            + (mustBePresent ? " MustBePresent=\"true\"" : "") + "/>";
    }
}
