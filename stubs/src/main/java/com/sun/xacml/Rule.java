/*
 * Stand-in for the XACML 1.x library: a rule: its effect (0 Permit, 1 Deny) where its target matches.
 */
package com.sun.xacml;

import com.sun.xacml.cond.Apply;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.Result;

import java.io.PrintStream;
import java.net.URI;

import org.w3c.dom.Element;

public class Rule implements PolicyTreeElement {

    private final URI id;
    private final int effect;
    private final String description;
    private final Target target;

    /**
     * The condition is dropped, so a rule's effect depends on its target alone; the library's Rule
     * keeps the condition and evaluates it too.
     */
    public Rule(URI id, int effect, String description, Target target, Apply condition) {
        this.id = id;
        this.effect = effect;
        this.description = description;
        this.target = target;
    }

    /**
     * Any Condition child is skipped.
     */
    public static Rule getInstance(Element root) throws UnknownIdentifierException {
        Target target = null;
        String description = null;
        for (Element child : PolicyTreeElement.children(root)) {
            if (PolicyTreeElement.name(child).equals("Target")) {
                target = Target.getInstance(child);
            } else if (PolicyTreeElement.name(child).equals("Description")) {
                description = child.getTextContent();
            }
        }
        return new Rule(URI.create(root.getAttribute("RuleId")),
                        "Permit".equals(root.getAttribute("Effect")) ? Result.DECISION_PERMIT
                        : Result.DECISION_DENY, description, target, null);
    }

    public int evaluate(RequestCtx request) {
        return target == null || target.match(request) ? effect : Result.DECISION_NOT_APPLICABLE;
    }

    public void encode(PrintStream out, Indenter indenter) {
        String indent = indenter.makeString();
        out.println(indent + "<Rule RuleId=\"" + Indenter.escape(id.toString()) + "\" Effect=\""
                    + Result.DECISIONS[effect] + "\">");
        indenter.in();
        if (description != null) {
            out.println(indenter.makeString() + "<Description>" + Indenter.escape(description)
                        + "</Description>");
        }
        if (target != null) {
            target.encode(out, indenter);
        }
        indenter.out();
        out.println(indent + "</Rule>");
    }
}
