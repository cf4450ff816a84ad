package com.sun.hss.services.security.accesscontrol;

import com.sun.cacao.agent.auth.AccessControlActionEnum;

import javax.management.ObjectName;

/**
 * This is the management interface for the XacmlAuthorization MBean.
 *
 */

public interface XacmlAuthorizationMBean {

    /**
     * The string constituting the type attribute in the object name that
     * identifies the XacmlAuthirization MBean.
     */
    String TYPE = "xacml";

    /**
      *The internal version id
      */   
    String sccs_id = "@(#)XacmlAuthorizationMBean.java 1.0   06/06/04 SMI";


    boolean checkAuthorizations(String userName, String classname, ObjectName target, AccessControlActionEnum action);

}
