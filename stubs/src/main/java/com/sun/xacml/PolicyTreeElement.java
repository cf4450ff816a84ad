/*
 * Stand-in for the XACML 1.x library: a rule, policy or policy set: encoded to XML, read back, evaluated on a request.
 */
package com.sun.xacml;

import com.sun.xacml.ctx.RequestCtx;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface PolicyTreeElement {

    /** One of the Result.DECISION_* values. */
    int evaluate(RequestCtx request);

    void encode(PrintStream out, Indenter indenter);

    /** The child elements of a node, in order. */
    static List<Element> children(Node node) {
        List<Element> children = new ArrayList<Element>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add((Element) child);
            }
        }
        return children;
    }

    static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
