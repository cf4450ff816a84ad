package com.sun.hss.services.security.autho.policygen;

import com.sun.hss.services.security.autho.Role;
import com.sun.hss.services.security.autho.User;
import com.sun.hss.services.security.autho.file.HssRole;
import com.sun.hss.services.security.autho.file.HssUser;
import com.sun.hss.util.event.PlatformProperties;
import com.sun.xacml.Indenter;
import com.sun.xacml.Policy;
import com.sun.xacml.Rule;
import com.sun.xacml.Target;
import com.sun.xacml.TargetMatch;
import com.sun.xacml.attr.AttributeDesignator;
import com.sun.xacml.attr.AttributeValue;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.combine.CombiningAlgFactory;
import com.sun.xacml.combine.RuleCombiningAlgorithm;
import com.sun.xacml.cond.Function;
import com.sun.xacml.cond.FunctionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * Generate a Policy, with Rules for each of the user roles having defined permissions on the activities. This represents role-user mapping. 
 */

public class RAPGenerator
{

	/**
	 * File names are appended to this value directly, so the property must end with a path
	 * separator.
	 */
	private static String FILE_GENERATION_DIRECTORY = PlatformProperties.getProperty("policy.dir");
	private static boolean debug = false;
    static final String sccs_id = "@(#)RAPGenerator.java 1.0   06/06/04 SMI";

	/* A convenience method to create a TargetMatch. Callers could call this method for Subject, Resource and Action. */ 

	public static TargetMatch createTargetMatch(int matchType, String matchFunctionId ,
					AttributeDesignator attrDesignator,
					AttributeValue attrValue){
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

	

	/**
	 * Create a rule target.
	 *
	 * @param rolename is the role for which we are creating the rule target.
	 * @param nameUser are the names of the users having this role; each one becomes a subject.
	 */
	public static Target createRuleTarget(String rolename, String[] nameUser) throws URISyntaxException{

			// Subject
			
			List subjects = new ArrayList();
			
			// Each user gets a separate inner list, so the rule applies when the subject id equals
			// any one of the given names.
			for(int u=0;u<nameUser.length;u++)
			{
				List subject = new ArrayList();

				String matchId 

					= "urn:oasis:names:tc:xacml:1.0:function:string-equal";

				URI attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");

				URI attributeId = new URI("urn:oasis:names:tc:xacml:1.0:subject:subject-id");

				AttributeDesignator attrDesignator = new AttributeDesignator 
					(AttributeDesignator.SUBJECT_TARGET, attributeType, attributeId, false);

				AttributeValue attrValue = new StringAttribute(nameUser[u]);

				subject.add(createTargetMatch(AttributeDesignator.SUBJECT_TARGET, matchId, attrDesignator, attrValue) );

				subjects.add(subject);

			}

			// Resources

			List resources = new ArrayList();

			List actions = new ArrayList();

			List resource = new ArrayList();

			String matchId 

				= "urn:oasis:names:tc:xacml:1.0:function:string-equal";

			URI attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");

			URI attributeId = new URI("urn:oasis:names:tc:xacml:1.0:resource:resource-id");

			AttributeDesignator attrDesignator = new AttributeDesignator 

				(AttributeDesignator.RESOURCE_TARGET, attributeType, attributeId, false);

			// The role name is the resource and "enable" is the action. The rule therefore permits
			// "enable" on the role to each listed user.
			AttributeValue attrValue = new StringAttribute(rolename);

			resource.add(createTargetMatch(AttributeDesignator.RESOURCE_TARGET, matchId, attrDesignator, attrValue) );

			// Action

			List action = new ArrayList();

			matchId = "urn:oasis:names:tc:xacml:1.0:function:string-equal";

			attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");

			attributeId = new URI("urn:oasis:names:tc:xacml:1.0:action:action-id");

			attrDesignator = new AttributeDesignator 

				(AttributeDesignator.ACTION_TARGET, attributeType, attributeId, false);

			attrValue = new StringAttribute("enable");

			action.add(createTargetMatch(AttributeDesignator.ACTION_TARGET, matchId, attrDesignator, attrValue) );

			resources.add(resource);
			actions.add(action);

			return new Target(subjects, resources, actions);
	}


	/**
	 * Create the higest level Target. This function returns an empty Target.
	 */
	public static Target createPolicyTarget() throws URISyntaxException{


			return new Target(null,null,null);


	}

	/**
	 *  Create a Rule from a user Role
	 *
	 * @param rolename is the object for which we will create a corresponding rule.
	 */

	public static Rule createRule(String rolename, String[] nameUser) throws URISyntaxException {

		URI ruleId = new URI(rolename+":role:requirements");
		int permission = 0;
		Target ruleTarget = createRuleTarget(rolename,nameUser);
		return new Rule(ruleId, permission, null, ruleTarget, null);
	}

	/**
	 * Create a Policy and write it to a file
	 *
	 * @param policyName is the name of the file you want to save this Policy as, without the ".xml" extension.
	 * @param roles that are the inputs to the function.
	 */
	
	public static void generatePolicy(String policyName, Role[] roles, User[] users)
		throws Exception {


			FileOutputStream out; 
			File f = new File(FILE_GENERATION_DIRECTORY+policyName+".xml");
			if(f.exists()) f.delete();
			f.createNewFile();
			out = new FileOutputStream(f);
			try {
			
			URI id;

			// Policy-0
			id = new URI("Role:Assignment:Policy");

			URI rcaId;

			rcaId = new URI("urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides");

			RuleCombiningAlgorithm alg;
			alg = (RuleCombiningAlgorithm)
				CombiningAlgFactory.createCombiningAlg(rcaId);

			String description = new String("This policy applies to HSS system. The users assigned to roles in this policy will be allowed to access the PPS assigned to those roles. This policy will be user mainly for user-role authentication.");

			// create a Target for our policy -- all the Rules in this Policy have it
			Target policyTarget = createPolicyTarget();

			// One rule per role, in the order of the roles array.
			Rule[] rules = new Rule[roles.length];

			for(int i=0;i<roles.length;i++){
				// The HashSet drops duplicate user names. Its iteration order is unspecified, so
				// the subject order in the output may vary.
				HashSet users1 = new HashSet();
				int allUserForRole = 0;
				for(int j=0;j<users.length;j++){
					// Every user must be an HssUser, or this cast throws ClassCastException.
					if(((HssUser)users[j]).hasHssRole(roles[i].getName())){
            if(debug){
						  System.out.println("user="+users[j].getName()+" has role="+roles[i].getName());
            }
            users1.add(users[j].getName());
            allUserForRole++;
					}else {
            if(debug){
						    System.out.println("user="+users[j].getName()+" does not have role="+roles[i].getName());
            }
          }
				}
				// toArray gives Object[], so each element is converted one by one into the
				// String[] that createRule expects.
				Object[] u1 = users1.toArray();
				String [] u2 = new String[u1.length];
				for(int k=0;k<u1.length;k++){
					u2[k]=u1[k].toString();
				}

				rules[i] = createRule(roles[i].getName(),u2);
			}
			// default rule with effect 1 for requests no role rule matches
				Rule yetAnotherRule = new Rule(new URI("FinalRule"), 1, null, null, null);

				List policyRules = new ArrayList(); 	// temp list
				// The deny rule follows every role rule. Under permit-overrides, any matching role
				// rule still permits, so the repeats change no decision. With no roles the list
				// stays empty and the policy has no rules at all.
				for(int j=0;j<rules.length;j++){
					policyRules.add(rules[j]);
					policyRules.add(yetAnotherRule);
				}

				Policy policy;
				policy = new Policy(id, alg, description, policyTarget, policyRules);

				// The policy is written to <policy.dir><policyName>.xml.
				policy.encode(out, new Indenter());
			} finally {
				out.close();
			}
	}


	/**
	 * Sample run: root holds both roles, the other two users hold only "user".
	 */
	public static void main(String[] args) {

		try{
			HssRole hssrole1 = new HssRole("admin");

			HssRole hssrole2 = new HssRole("user");

			HssRole[] roles = new HssRole[] {hssrole1, hssrole2};
			
			HssUser admin11 = new HssUser("1213","root");
			admin11.addHssRole(hssrole1);
			admin11.addHssRole(hssrole2);
			
			HssUser admin12 = new HssUser("12134","operator01");
			admin12.addHssRole(hssrole2);

			HssUser admin13 = new HssUser("121345","n1gsps");
			admin13.addHssRole(hssrole2);

			HssUser[] users = new HssUser[] {admin11, admin12, admin13};
	
			generatePolicy("RoleAssignmentPolicy",roles,users);
			
		}catch(Exception e) { e.printStackTrace(); }
    }

}
