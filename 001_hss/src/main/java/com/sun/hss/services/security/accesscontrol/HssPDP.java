package com.sun.hss.services.security.accesscontrol;

import com.sun.xacml.AbstractPolicy;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.ResponseCtx;
import com.sun.xacml.ctx.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The policy decision point over a set of XACML policy files: the one top-level policy whose
 * target matches a request decides it.
 */
public class HssPDP {

    private final List<AbstractPolicy> myPolicies = new ArrayList<AbstractPolicy>();

    public HssPDP(String[] thePolicyFiles) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        for (String file : thePolicyFiles) {
            myPolicies.add(AbstractPolicy.getInstance(
                builder.parse(new File(file)).getDocumentElement()));
        }
    }

    /**
     * NotApplicable when no policy applies, Indeterminate when more than one does.
     */
    public ResponseCtx evaluate(RequestCtx theRequest) {
        List<AbstractPolicy> applicable = new ArrayList<AbstractPolicy>();
        for (AbstractPolicy policy : myPolicies) {
            if (policy.match(theRequest)) {
                applicable.add(policy);
            }
        }
        int decision = Result.DECISION_NOT_APPLICABLE;
        if (applicable.size() > 1) {
            decision = Result.DECISION_INDETERMINATE;
        } else if (applicable.size() == 1) {
            decision = applicable.get(0).evaluate(theRequest);
        }
        return new ResponseCtx(new Result(decision));
    }
}
