package com.sun.hss.services.security.accesscontrol;

import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.ctx.Attribute;
import com.sun.xacml.ctx.Subject;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the parts of an XACML request, with the attribute ids that the policy generators write
 * into their targets.
 */
public class RequestBuilder {

    static final String ROLE_ID = "urn:someapp:attributes:role";
    static final String SUBJECT_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    static final String RESOURCE_ID = "urn:oasis:names:tc:xacml:1.0:resource:resource-id";
    static final String ACTION_ID = "urn:oasis:names:tc:xacml:1.0:action:action-id";

    private static Set attribute(String theId, String theValue) {
        Set attributes = new HashSet();
        attributes.add(new Attribute(URI.create(theId), new StringAttribute(theValue)));
        return attributes;
    }

    /** The subjects of a request made in a role. */
    public static Set setupSubjects(String theRole) {
        Set subjects = new HashSet();
        subjects.add(new Subject(attribute(ROLE_ID, theRole)));
        return subjects;
    }

    /** The subjects of a request made by a user, for the role assignment policy. */
    public static Set setupSubjectsForRoleAuth(String theUser) {
        Set subjects = new HashSet();
        subjects.add(new Subject(attribute(SUBJECT_ID, theUser)));
        return subjects;
    }

    public static Set setupResource(String theResource) {
        return attribute(RESOURCE_ID, theResource);
    }

    public static Set setupAction(String theAction) {
        return attribute(ACTION_ID, theAction);
    }
}
