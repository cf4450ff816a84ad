/*
 * Runs the three policy generators' main methods, then asks a XACML PDP loaded from one generated
 * file at a time for decisions. Old output files are deleted first, so the file checks prove this
 * run wrote them. A decision is read by searching the encoded XML response for its Decision
 * element. The last case builds a single activity and writes its policy set directly.
 */
package com.sun.hss.services.security.autho.policygen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.hss.services.security.accesscontrol.HssPDP;
import com.sun.hss.services.security.accesscontrol.RequestBuilder;
import com.sun.hss.services.security.autho.file.HssActivity;
import com.sun.xacml.ctx.RequestCtx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class PolicyGeneratorsTest {

    private static String decide(String file, java.util.Set subjects, String resource,
                                 String action) throws Exception {
        // decide builds a request from the given subjects, a resource, an action and an empty
        // environment set. It evaluates the request against a PDP over this one file and returns
        // the encoded response as text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new HssPDP(new String[] {file}).evaluate(new RequestCtx(subjects,
            RequestBuilder.setupResource(resource), RequestBuilder.setupAction(action),
            new HashSet())).encode(out);
        return out.toString();
    }

    @Test
    void mainsWritePolicyFilesThePdpReads() throws Exception {
        for (String name : new String[] {"ShowHSS", "SetHSS", "RoleAssignmentPolicy", "rps-user"}) {
            new File("/tmp/policy/" + name + ".xml").delete();
        }
        PPSGenerator.main(new String[0]);
        RAPGenerator.main(new String[0]);
        RPSGenerator.main(new String[0]);

        assertTrue(new File("/tmp/policy/ShowHSS.xml").isFile());
        assertTrue(new File("/tmp/policy/SetHSS.xml").isFile());
        // the role assignment policy lets root enable the admin role, and nobody else
        String rap = "/tmp/policy/RoleAssignmentPolicy.xml";
        // The role-auth subjects of root, asking to enable the admin role, must get Permit. The
        // same request from any other name gets Deny.
        assertTrue(decide(rap, RequestBuilder.setupSubjectsForRoleAuth("root"), "admin", "enable")
                   .contains("<Decision>Permit</Decision>"));
        assertTrue(decide(rap, RequestBuilder.setupSubjectsForRoleAuth("nobody"), "admin", "enable")
                   .contains("<Decision>Deny</Decision>"));
        // the role's policy set applies to its role alone
        assertTrue(decide("/tmp/policy/rps-user.xml", RequestBuilder.setupSubjects("admin"), "x", "y")
                   .contains("<Decision>NotApplicable</Decision>"));

        // an action given with spaces around it permits the action itself
        HssActivity activity = new HssActivity("TrimHSS", "", "", "");
        activity.addHssResource("HSS");
        // The action is stored with surrounding spaces. The request below asks for the bare
        // "report", and it must still be permitted.
        activity.addHssAction(" report ");
        // The policy set is written as /tmp/policy/<activity name>.xml. The finally block deletes
        // it whether or not the check passes.
        PPSGenerator.generatePolicySet(activity);
        try {
            assertTrue(decide("/tmp/policy/TrimHSS.xml", RequestBuilder.setupSubjects("admin"), "HSS",
                              "report").contains("<Decision>Permit</Decision>"));
        } finally {
            new File("/tmp/policy/TrimHSS.xml").delete();
        }
    }
}
