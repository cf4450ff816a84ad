/*
 * Stand-in for the XACML 1.x library: a target: subjects, resources and actions, each null for any, else a list (OR) of lists
 * (AND) of matches.
 */
package com.sun.xacml;

import com.sun.xacml.ctx.RequestCtx;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class Target {

    private final List[] sections;

    public Target(List subjects, List resources, List actions) {
        this.sections = new List[] {subjects, resources, actions};
    }

    public static Target getInstance(Element root) throws UnknownIdentifierException {
        List[] sections = new List[3];
        for (Element section : PolicyTreeElement.children(root)) {
            int type = List.of("Subjects", "Resources", "Actions").indexOf(PolicyTreeElement.name(section));
            List<List<TargetMatch>> anyOf = new ArrayList<List<TargetMatch>>();
            for (Element item : PolicyTreeElement.children(section)) {
                if (PolicyTreeElement.name(item).startsWith("Any")) {
                    anyOf = null;
                    break;
                }
                List<TargetMatch> allOf = new ArrayList<TargetMatch>();
                for (Element match : PolicyTreeElement.children(item)) {
                    allOf.add(TargetMatch.getInstance(match, type));
                }
                anyOf.add(allOf);
            }
            sections[type] = anyOf;
        }
        return new Target(sections[0], sections[1], sections[2]);
    }

    /**
     * Gives only match or no match, unlike the XACML 1.x library, whose Target.match returns a
     * MatchResult that can also be Indeterminate when an attribute cannot be evaluated.
     */
    public boolean match(RequestCtx request) {
        for (List section : sections) {
            if (section != null && !matchAny(section, request)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchAny(List<List<TargetMatch>> anyOf, RequestCtx request) {
        for (List<TargetMatch> allOf : anyOf) {
            boolean matched = true;
            for (TargetMatch match : allOf) {
                matched = matched && match.match(request);
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    public void encode(PrintStream out, Indenter indenter) {
        String indent = indenter.makeString();
        out.println(indent + "<Target>");
        for (int type = 0; type < 3; type++) {
            String name = TargetMatch.NAMES[type];
            out.println(indent + "  <" + name + "s>");
            if (sections[type] == null) {
                out.println(indent + "    <Any" + name + "/>");
            } else {
                for (Object allOf : sections[type]) {
                    out.println(indent + "    <" + name + ">");
                    indenter.in();
                    indenter.in();
                    indenter.in();
                    for (Object match : (List) allOf) {
                        ((TargetMatch) match).encode(out, indenter);
                    }
                    indenter.out();
                    indenter.out();
                    indenter.out();
                    out.println(indent + "    </" + name + ">");
                }
            }
            out.println(indent + "  </" + name + "s>");
        }
        out.println(indent + "</Target>");
    }
}
