package com.sun.hss.services.security.autho.policygen;

import com.sun.hss.services.security.autho.Activity;
import com.sun.hss.services.security.autho.file.HssActivity;
import com.sun.hss.util.event.PlatformProperties;
import com.sun.xacml.Indenter;
import com.sun.xacml.Policy;
import com.sun.xacml.PolicySet;
import com.sun.xacml.Rule;
import com.sun.xacml.Target;
import com.sun.xacml.TargetMatch;
import com.sun.xacml.attr.AttributeDesignator;
import com.sun.xacml.attr.AttributeValue;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.combine.CombiningAlgFactory;
import com.sun.xacml.combine.PermitOverridesPolicyAlg;
import com.sun.xacml.combine.RuleCombiningAlgorithm;
import com.sun.xacml.cond.Function;
import com.sun.xacml.cond.FunctionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * Generate activity specific Permission Policy Sets.
 */

public class PPSGenerator
{

	/**
	 * Read once at class load. File names are appended to this value directly, so the property
	 * must end with a path separator.
	 */
	private static String FILE_GENERATION_DIRECTORY = PlatformProperties.getProperty("policy.dir");
	/**
	 * A resource with this name, after trimming, is never added to a rule target.
	 */
	private static String DENIAL_CHECK="HDManagementSystem"; 
	private static boolean debug = false;

    static final String sccs_id = "@(#)PPSGenerator.java 1.0   06/06/04 SMI";

	/**
	 *  A convenience method to create a TargetMatch. Callers could call this method for Subject, Resource and Action. 
	 */ 

	public static TargetMatch createTargetMatch(int matchType, String matchFunctionId ,
					AttributeDesignator attrDesignator,
					AttributeValue attrValue){
		// Any failure while building the match yields null, and callers add that null to their
		// match lists unchecked.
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
	 * @param act is the activity for which we are creating the rule target.
	 */
	public static Target createRuleTarget(Activity act) throws URISyntaxException{

			Hashtable resources = new Hashtable();

			List resources1 = new ArrayList();
			List allResources = new ArrayList();
			List allActions = new ArrayList();

			// Resources

			String matchId 

			= "urn:oasis:names:tc:xacml:1.0:function:string-equal";
			URI attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");
			URI attributeId = new URI("urn:oasis:names:tc:xacml:1.0:resource:resource-id");
			AttributeDesignator attrDesignator = new AttributeDesignator 
				(AttributeDesignator.RESOURCE_TARGET, attributeType, attributeId, false);
			// The activity must be an HssActivity; any other Activity makes this cast throw
			// ClassCastException.
			String[] resourceNames = ((HssActivity)act).getResources();	
			int totalResources = resourceNames.length;

			if(debug){
				System.out.println("Total Resource add requested="+totalResources);
			}


			// Skip the denial-check resource and the activity's own name
			for(int j=0;j<totalResources;j++)
			{
				if((resourceNames[j].trim().equals(DENIAL_CHECK))) 
				{ 
					continue;	
				}
				if(resourceNames[j].trim().equals(act.getName())) {
					continue;	
				}
				AttributeValue attrValue = new StringAttribute(resourceNames[j].trim());
				// Each resource gets its own single-match list, and the outer list ORs them.
				// Resources {A, B} make the rule apply to a request for A or for B.
				resources1 = new ArrayList();
				resources1.add(createTargetMatch(AttributeDesignator.RESOURCE_TARGET, matchId, attrDesignator, attrValue) );

				allResources.add(resources1);
				if(debug){
					System.out.println("Added Resource="+resourceNames[j].trim()+" to Activity="+act.getName());
				}
			}			

			// Action

			List action = new ArrayList();

			matchId = "urn:oasis:names:tc:xacml:1.0:function:string-equal";

			attributeType = new URI("http://www.w3.org/2001/XMLSchema#string");

			attributeId = new URI("urn:oasis:names:tc:xacml:1.0:action:action-id");

			attrDesignator = new AttributeDesignator (AttributeDesignator.ACTION_TARGET, attributeType, attributeId, false);
			String[] actionNames = ((HssActivity)act).getActions();	
			int totalAction = actionNames.length;

			if(debug){
				System.out.println("Total Action add requested="+totalAction);
			}
			for(int j=0;j<totalAction;j++)
			{
				// These three action names are left out of every rule target.
				if((actionNames[j].trim().equals("HDRead"))
						||(actionNames[j].trim().equals("HDWrite"))
						||(actionNames[j].trim().equals("HDExecute"))
				  )
				{ 
					continue;	
				}
				action = new ArrayList();
				AttributeValue attrValue = new StringAttribute(actionNames[j].trim());
				action.add(createTargetMatch(AttributeDesignator.ACTION_TARGET, matchId, attrDesignator, attrValue) );
				allActions.add(action);
				if(debug){
					System.out.println("Added Action="+actionNames[j].trim()+" to Activity="+act.getName());
				}
			
			}

			// A null subject list places no constraint on the subject, so only resources and
			// actions decide whether the rule applies.
			return new Target(null, allResources, allActions);
	}

	/**
	 * Create the highest level Target, for policy set. This function returns an empty Target.
	 */
	public static Target createPolicySetTarget() throws URISyntaxException{

			// All three parts are null, so this target matches every request.
			return new Target(null,null,null);


	}

	/**
	 * Create the second level target, for policy. In our case, it is also an empty Target
	 */
	public static Target createPolicyTarget() throws URISyntaxException{
			return new Target(null,null,null);
	}

	/**
	 *  Create a Rule from an activity
	 *
	 * @param act is the object for which we will create a corresponding rule.
	 */

	public static Rule createRule(Activity act) throws URISyntaxException {

		// The activity name becomes part of a URI, so a name that is not valid URI text throws
		// URISyntaxException.
		URI ruleId = new URI(act.getName()+":privilege:requirements");
		// Effect 0 is Permit in this XACML library; the fallback rule's effect 1 is Deny.
		int permission = 0;
		Target ruleTarget = createRuleTarget(act);
		return new Rule(ruleId, permission, null, ruleTarget, null);
	}

	/**
	 * Create a PolicySet
	 *
	 * @param activities is the array of activties for which you want policySets.
	 */

	public static PolicySet[] generatePolicySets(Activity[] activities, boolean genFiles)
		throws Exception {

			// Result positions match the input order; an empty array yields an empty result and
			// writes no files.
			PolicySet[] policySets = new PolicySet[activities.length];
			for(int i=0;i<activities.length;i++)
			{
				
			URI id;

			// Policy-0
			id = new URI("Permissions:specifically:for:the:" +activities[i].getName()+":Privilege");

			URI rcaId;

			rcaId = new URI("urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides");
			RuleCombiningAlgorithm alg;
			alg = (RuleCombiningAlgorithm)
				CombiningAlgFactory.createCombiningAlg(rcaId);

			// create a Target for our policy -- all the Rules in this Policy have it
			Target policyTarget = createPolicyTarget();

			// Under permit-overrides, a request matching this rule is permitted even though the
			// target-less fallback rule below, which matches everything, denies.
			Rule rule = createRule(activities[i]);/* only one rule in this case */
			// default rule with effect 1 for requests the first rule does not match
			Rule yetAnotherRule = new Rule(new URI("FinalRule"), 1, null, null, null);

			List policyRules = new ArrayList(); 	// temp list
			policyRules.add(rule);
			policyRules.add(yetAnotherRule);

			Policy policy;
			policy = new Policy(id, alg, "just description", policyTarget, policyRules);

			// create the inner policy here --------------------

			List policySetPolicies = new ArrayList();
			policySetPolicies.add(policy);

			// add the whole Target thing at the PPS level ---------------------
			id = new URI("HSS:PPS:"+activities[i].getName()+":Privilege");

			// add the combining algorithm for policies
			PermitOverridesPolicyAlg policyAlg = new PermitOverridesPolicyAlg();

			// create the target for PPS
			Target AllTarget = createPolicySetTarget();

			PolicySet ps; 
			ps = new PolicySet(id,policyAlg, AllTarget, policySetPolicies); 
			// Callers that only need the objects pass false; RPSGenerator does this to embed the
			// sets in its own output.
			if(genFiles) {
			FileOutputStream out; 
			// One file per activity, named <policy.dir><activity name>.xml, so two activities with
			// the same name write the same file.
			File f = new File(FILE_GENERATION_DIRECTORY+activities[i].getName()+".xml");
			if(f.exists()) {
				if(debug){
					System.out.println("deleting the existing "+FILE_GENERATION_DIRECTORY+activities[i].getName()+".xml");
				}
				f.delete();
			}
			f.createNewFile();
			out = new FileOutputStream(f);
			try {
				ps.encode(out, new Indenter());
			} finally {
				out.close();
			}
			}
			
			policySets[i] = ps;
		}

		return policySets;
	}
	/**
	 * Create a PolicySet and write it to a file
	 *
	 * @param activity is the object for which we will create a corresponding policy set.
	 */

	public static PolicySet generatePolicySet(Activity activity)
		throws Exception {


			// The file is replaced before the policy is built, so an exception further down leaves
			// it empty; the stream is closed either way.
			FileOutputStream out; 
			File f = new File(FILE_GENERATION_DIRECTORY+activity.getName()+".xml");
			if(f.exists()) f.delete();
			f.createNewFile();
			out = new FileOutputStream(f);
			try {

			URI id;

			// Policy-0
			id = new URI("Permissions:specifically:for:the:" +activity.getName()+":Privilege");

			URI rcaId;

			rcaId = new URI("urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides");
			RuleCombiningAlgorithm alg;
			alg = (RuleCombiningAlgorithm)
				CombiningAlgFactory.createCombiningAlg(rcaId);

			// create a Target for our policy -- all the Rules in this Policy have it
				Target policyTarget = createPolicyTarget();

				Rule rule = createRule(activity);/* only one rule in this case */
				// default rule with effect 1 for requests the first rule does not match
				Rule yetAnotherRule = new Rule(new URI("FinalRule"), 1, null, null, null);

				List policyRules = new ArrayList(); 	// temp list
				policyRules.add(rule);
				policyRules.add(yetAnotherRule);

				Policy policy;
				policy = new Policy(id, alg, "", policyTarget, policyRules);

			// create the inner policy here --------------------

				List policySetPolicies = new ArrayList();
				policySetPolicies.add(policy);

			// add the whole Target thing at the PPS level ---------------------
				id = new URI("HSS:PPS:"+activity.getName()+":Privilege");

				// add the combining algorithm for policies
				PermitOverridesPolicyAlg policyAlg = new PermitOverridesPolicyAlg();

				// create the target
				Target AllTarget = createPolicySetTarget();

				PolicySet ps; 
				ps = new PolicySet(id, policyAlg, AllTarget, policySetPolicies); 

				ps.encode(out, new Indenter());
				return ps;
			} finally {
				out.close();
			}
	}


	/**
	 * Sample run that writes ShowHSS.xml and SetHSS.xml into policy.dir.
	 */
	public static void main(String[] args) {

		try{
			HssActivity activity1 = new HssActivity("ShowHSS","(001) HSS Show","(001) HSS Show" ,"(001) HSS Show");

			HssActivity activity2 = new HssActivity("SetHSS","(002) HSS Set","(002) HSS Set" ,"(002) HSS Set");


			Activity[] activities = new Activity[] {activity1, activity2};


			PPSGenerator.generatePolicySets(activities,true);
			
		}catch(Exception e) { e.printStackTrace(); }
    }
}
