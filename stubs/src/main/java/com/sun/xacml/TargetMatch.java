/*
 * Stand-in for the XACML 1.x library: one match of a target: a function of a policy value and a request attribute.
 */
package com.sun.xacml;

import com.sun.xacml.attr.AttributeDesignator;
import com.sun.xacml.attr.AttributeValue;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.cond.Evaluatable;
import com.sun.xacml.cond.Function;
import com.sun.xacml.cond.FunctionFactory;
import com.sun.xacml.ctx.RequestCtx;

import java.net.URI;

import org.w3c.dom.Element;

public class TargetMatch {

    public static final int SUBJECT = AttributeDesignator.SUBJECT_TARGET;
    public static final int RESOURCE = AttributeDesignator.RESOURCE_TARGET;
    public static final int ACTION = AttributeDesignator.ACTION_TARGET;

    static final String[] NAMES = {"Subject", "Resource", "Action"};

    private final int type;
    private final Function function;
    private final AttributeDesignator designator;
    private final AttributeValue value;

    public TargetMatch(int type, Function function, Evaluatable eval, AttributeValue value) {
        this.type = type;
        this.function = function;
        this.designator = (AttributeDesignator) eval;
        this.value = value;
    }

    public static TargetMatch getInstance(Element root, int type) throws UnknownIdentifierException {
        Function function =
            FunctionFactory.getTargetInstance().createFunction(root.getAttribute("MatchId"));
        AttributeValue value = null;
        AttributeDesignator designator = null;
        for (Element child : PolicyTreeElement.children(root)) {
            if (PolicyTreeElement.name(child).equals("AttributeValue")) {
                // Unlike the library, which builds the value from the DataType, every value here
                // becomes a string.
                value = new StringAttribute(child.getTextContent());
            } else {
                // Any other child, even an AttributeSelector, is taken as a designator here.
                designator = new AttributeDesignator(type, URI.create(child.getAttribute("DataType")),
                    URI.create(child.getAttribute("AttributeId")),
                    "true".equals(child.getAttribute("MustBePresent")));
            }
        }
        return new TargetMatch(type, function, designator, value);
    }

    public boolean match(RequestCtx request) {
        // A missing attribute just yields false here, even with MustBePresent, where the library
        // gives Indeterminate.
        for (AttributeValue requestValue : request.getValues(type, designator.getId())) {
            if (function.match(value, requestValue)) {
                return true;
            }
        }
        return false;
    }

    public void encode(java.io.PrintStream out, Indenter indenter) {
        String indent = indenter.makeString();
        out.println(indent + "<" + NAMES[type] + "Match MatchId=\"" + function.getIdentifier() + "\">");
        out.println(indent + "  <AttributeValue DataType=\"" + value.getType() + "\">"
                    + Indenter.escape(value.encode()) + "</AttributeValue>");
        out.println(indent + "  " + designator.encode());
        out.println(indent + "</" + NAMES[type] + "Match>");
    }
}
