/*
 * Stand-in for the XACML 1.x library: a request: its subjects, resource, action and environment attributes.
 */
package com.sun.xacml.ctx;

import com.sun.xacml.attr.AttributeDesignator;
import com.sun.xacml.attr.AttributeValue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RequestCtx {

    private final Set<Subject> subjects;
    private final Set<Attribute> resource;
    private final Set<Attribute> action;
    private final Set<Attribute> environment;

    public RequestCtx(Set subjects, Set resource, Set action, Set environment) {
        this.subjects = subjects;
        this.resource = resource;
        this.action = action;
        this.environment = environment;
    }

    /** The values of the attribute with that id in the subjects, resource or action. */
    public List<AttributeValue> getValues(int designatorType, URI id) {
        // A lookup of the stub's own, where the library resolves designators through an evaluation
        // context; any type but subject or resource reads the action set, and environment is never
        // searched.
        List<Attribute> attributes = new ArrayList<Attribute>();
        if (designatorType == AttributeDesignator.SUBJECT_TARGET) {
            for (Subject subject : subjects) {
                attributes.addAll(subject.getAttributes());
            }
        } else {
            attributes.addAll(designatorType == AttributeDesignator.RESOURCE_TARGET
                              ? resource : action);
        }
        List<AttributeValue> values = new ArrayList<AttributeValue>();
        for (Attribute attribute : attributes) {
            if (attribute.getId().equals(id)) {
                values.add(attribute.getValue());
            }
        }
        return values;
    }

    public void encode(OutputStream output) {
        PrintStream out = new PrintStream(output);
        out.println("<Request>");
        for (Subject subject : subjects) {
            encode(out, "Subject", subject.getAttributes());
        }
        encode(out, "Resource", resource);
        encode(out, "Action", action);
        encode(out, "Environment", environment);
        out.println("</Request>");
        out.flush();
    }

    private static void encode(PrintStream out, String element, Set<Attribute> attributes) {
        out.println("  <" + element + ">");
        for (Attribute attribute : attributes) {
            out.println("    " + attribute.encode());
        }
        out.println("  </" + element + ">");
    }
}
