/*
 * Builds one XACML policy set per role and writes each to rps-<role>.xml in the policy directory.
 * createPolicyTarget gives every set a target matching subjects whose role attribute equals the
 * role name. generatePolicySets uses PPSGenerator to build the permission policy sets for the
 * role's activities without writing their files, nests them under that target with
 * permit-overrides combining, encodes the result and returns all sets in the same order as the
 * roles.
 */
package com.sun.hss.services.security.autho.policygen;

import com.sun.hss.services.security.autho.Activity;
import com.sun.hss.services.security.autho.Role;
import com.sun.hss.services.security.autho.file.HssActivity;
import com.sun.hss.services.security.autho.file.HssRole;
import com.sun.hss.util.event.PlatformProperties;
import com.sun.xacml.Indenter;
import com.sun.xacml.PolicySet;
import com.sun.xacml.Target;
import com.sun.xacml.TargetMatch;
import com.sun.xacml.attr.AttributeDesignator;
import com.sun.xacml.attr.AttributeValue;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.combine.PermitOverridesPolicyAlg;
import com.sun.xacml.cond.Function;
import com.sun.xacml.cond.FunctionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Generate a Role Permission Set (set of Permission Policy Sets) for each role.
 */

public class RPSGenerator
{

	/**
	 * Read once at class load and joined to file names with no separator added, so it must end
	 * with one: "/p/" plus "rps-admin.xml" gives "/p/rps-admin.xml".
	 */
	private static String FILE_GENERATION_DIRECTORY = PlatformProperties.getProperty("policy.dir");

    static final String sccs_id = "@(#)RPSGenerator.java 1.0   06/06/04 SMI";

	/* A convenience method to create a TargetMatch. Callers could call this method for Subject, Resource and Action. */ 

	public static TargetMatch createTargetMatch(int matchType, String matchFunctionId ,
					AttributeDesignator attrDesignator,
					AttributeValue attrValue){
		// Any exception from the function factory or the TargetMatch constructor is swallowed, and
		// null is returned in its place.
		try {
				FunctionFactory targetFactory = FunctionFactory.getTargetInstance();

				Function equalFunction = targetFactory.createFunction
					(matchFunctionId);

				return new TargetMatch(matchType, equalFunction,
									  attrDesignator, attrValue);
		} catch(Exception exp) {
		}
		return null;
	}

	/* Create a policy set target matching subjects with the given role */

	public static Target createPolicyTarget(String roleName) throws URISyntaxException{


			// Subject

			List subjects = new ArrayList();

			// The one inner list is a single subject alternative holding one match on the role
			// attribute; resources and actions are passed as null, so only the subject is
			// constrained.
			List subject = new ArrayList();

			String matchId

				= "urn:oasis:names:tc:xacml:1.0:function:string-equal";

			URI attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");

			URI attributeId = new URI("urn:someapp:attributes:role");

			AttributeDesignator attrDesignator = new AttributeDesignator

				(AttributeDesignator.SUBJECT_TARGET, attributeType, attributeId, false);

			AttributeValue attrValue = new StringAttribute(roleName);

			subject.add(createTargetMatch(AttributeDesignator.SUBJECT_TARGET, matchId, attrDesignator, attrValue) );

			subjects.add(subject);

			return new Target(subjects, null, null);

	}

	/**
	 * Create a PolicySet for each role and write it to a file
	 *
	 */

	public static PolicySet[] generatePolicySets(Role[] roles)
		throws Exception {

		PolicySet[] policysets = new PolicySet[roles.length];

		for(int i=0;i<roles.length;i++){
			FileOutputStream out;
			// The old file is deleted and recreated before anything is built, so a failure later
			// in the loop leaves an empty file; the finally block still closes the stream.
			File f = new File(FILE_GENERATION_DIRECTORY+"rps-"+roles[i].getName()+".xml");
			if(f.exists()) f.delete();
			f.createNewFile();
			out = new FileOutputStream(f);
			try {


		URI id;

			// Policy-0
		id = new URI("HSS:RPS:"+roles[i].getName()+":Role");

		URI alg1Id = new URI("urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides");
		PermitOverridesPolicyAlg alg = new PermitOverridesPolicyAlg();

			// create the target
			Target AllTarget = createPolicyTarget(roles[i].getName());

			// Get the activities for each Role
			Activity[] activities = ((HssRole)roles[i]).getHssActivitiesObjects();

			//create the policy for each of the activities.
			PolicySet[] pps = PPSGenerator.generatePolicySets(activities, false);

			// Copies the activity policy sets in order, so child m of the role set is the set
			// built for activity m.
			ArrayList policyset1 = new ArrayList(activities.length);
				for(int m=0;m<pps.length;m++){
					policyset1.add(m,pps[m]);
				}
			PolicySet ps; 
			ps = new PolicySet(id,alg, AllTarget, policyset1); 

			policysets[i] = ps;
			ps.encode(out, new Indenter());
			} finally {
				out.close();
			}


		}

		return policysets;

	}

	public static void main(String[] args) {

		try{

			HssRole role1 = new HssRole("admin");
			role1.addHssActivity(new HssActivity("001"));

			HssRole role2 = new HssRole("user");

			  role2.addHssActivity(new HssActivity("HSSShow"));

			  role2.addHssActivity(new HssActivity("HSSSet"));

			HssRole[] roles = new HssRole[] {role2};

			// Only the "user" role is passed, so this writes rps-user.xml holding two nested
			// activity policy sets.
			RPSGenerator.generatePolicySets(roles);
			
		}catch(Exception e) { e.printStackTrace(); }
    }

}
