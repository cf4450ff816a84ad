/*
 * Stand-in for the XACML 1.x library: what a policy and a policy set share: an id, a combining algorithm, a target and the
 * children whose decisions it combines.
 */
package com.sun.xacml;

import com.sun.xacml.combine.CombiningAlgFactory;
import com.sun.xacml.combine.CombiningAlgorithm;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.Result;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public abstract class AbstractPolicy implements PolicyTreeElement {

    private final String element;
    private final URI id;
    private final CombiningAlgorithm algorithm;
    private final String description;
    private final Target target;
    private final List<PolicyTreeElement> children;

    protected AbstractPolicy(String element, URI id, CombiningAlgorithm algorithm,
                             String description, Target target, List children) {
        this.element = element;
        this.id = id;
        this.algorithm = algorithm;
        this.description = description;
        this.target = target;
        this.children = children;
    }

    /** Reads a Policy or a PolicySet element back. */
    public static AbstractPolicy getInstance(Element root) throws UnknownIdentifierException {
        boolean isSet = PolicyTreeElement.name(root).equals("PolicySet");
        Target target = null;
        String description = null;
        List<PolicyTreeElement> children = new ArrayList<PolicyTreeElement>();
        for (Element child : PolicyTreeElement.children(root)) {
            String name = PolicyTreeElement.name(child);
            if (name.equals("Target")) {
                target = Target.getInstance(child);
            } else if (name.equals("Description")) {
                description = child.getTextContent();
            } else if (name.equals("Rule")) {
                children.add(Rule.getInstance(child));
            } else if (name.equals("Policy") || name.equals("PolicySet")) {
                // PolicyIdReference and PolicySetIdReference children fall through and are dropped
                // here, while the library resolves them through its policy finder.
                children.add(getInstance(child));
            }
        }
        CombiningAlgorithm algorithm = CombiningAlgFactory.createCombiningAlg(URI.create(
            root.getAttribute(isSet ? "PolicyCombiningAlgId" : "RuleCombiningAlgId")));
        URI id = URI.create(root.getAttribute(isSet ? "PolicySetId" : "PolicyId"));
        return isSet ? new PolicySet(id, algorithm, description, target, children)
            : new Policy(id, algorithm, description, target, children);
    }

    public boolean match(RequestCtx request) {
        return target == null || target.match(request);
    }

    public int evaluate(RequestCtx request) {
        if (!match(request)) {
            return Result.DECISION_NOT_APPLICABLE;
        }
        List<Integer> decisions = new ArrayList<Integer>();
        for (PolicyTreeElement child : children) {
            decisions.add(child.evaluate(request));
        }
        return algorithm.combine(decisions);
    }

    public void encode(OutputStream output, Indenter indenter) {
        PrintStream out = new PrintStream(output);
        encode(out, indenter);
        out.flush();
    }

    public void encode(PrintStream out, Indenter indenter) {
        String indent = indenter.makeString();
        boolean isSet = element.equals("PolicySet");
        out.println(indent + "<" + element + " xmlns=\"urn:oasis:names:tc:xacml:1.0:policy\" "
                    + element + "Id=\"" + Indenter.escape(id.toString()) + "\" "
                    + (isSet ? "Policy" : "Rule") + "CombiningAlgId=\"" + algorithm.getIdentifier()
                    + "\">");
        indenter.in();
        if (description != null) {
            out.println(indenter.makeString() + "<Description>" + Indenter.escape(description)
                        + "</Description>");
        }
        (target == null ? new Target(null, null, null) : target).encode(out, indenter);
        for (PolicyTreeElement child : children) {
            child.encode(out, indenter);
        }
        indenter.out();
        out.println(indent + "</" + element + ">");
    }
}
