package com.sun.hss.services.security.accesscontrol;

import com.sun.cacao.agent.auth.AccessControlActionEnum;
import com.sun.cacao.agent.auth.CacaoCallbackHandler;
import com.sun.cacao.agent.auth.CallbackInfo;
import com.sun.cacao.agent.auth.UserPrincipal;
import com.sun.hss.services.util.Utils;

import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * This class is the singleton class in the Hss Services which handles the
 * authorization requests using XACML security.
 *
 */

public class XacmlAuthorization implements XacmlAuthorizationMBean {
    /**
     * The Logger for this class.
     */
    private static final Logger logger = Utils.getLogger();
   
	/**
     *      The singleton instance of this class.
     */
    private static XacmlAuthorization myself = null;
    
	/**
     * A boolean variable to set debug messages on or off
     */
    private static boolean debug = true;
    /**
      *The internal version id
      */
   static final String sccs_id = "@(#)XacmlAuthorization.java 1.0   06/06/04 SMI";
    
    private XacmlAuthorization() {
        }

	/**
         * Method to get the singleton instance of this class.
         */
        public synchronized static XacmlAuthorization getInstance() {
	if (myself == null) {
            myself = new XacmlAuthorization();
	 }
         return myself;
        }

	private static String getPrincipalFromAccessController() {
	AccessControlContext acc = AccessController.getContext();
	Subject subject = Subject.getSubject(acc);
	if ( subject == null ) {
	    return null;
	}
	Set principals = null;
	principals = subject.getPrincipals(UserPrincipal.class);
	if ( principals.isEmpty() ) {
	    return null;
	}
	if ( debug ) {
	    System.out.println("principal="+principals.iterator().next().toString());
	}
	return principals.iterator().next().toString();
    } // End of getPrincipalFromAccessController()


    
    /**
     * While calling the mbeans registered with Hss Framework externally, the
     * user informtion is store with CallbackHandler. This method gets the user 
     * name from the CallbackHandler and returns it. 
     *
     * @return String
     */
 
		public static String getPrincipalFromCalbackHandler(){
	         
			 CallbackInfo retci = CacaoCallbackHandler.getThreadLocalCallbackInfo();
    
			 if(retci == null)
			         { 
			           String retci1 = MyThreadLocal.getThreadLocalRoleInfo();
			            if(retci1 != null && !(retci1.equals("")))
					    return retci1;
				   logger.log(Level.INFO,"XACML: CallbackInfo is NULL");
		            	return  "NO ROLE FOUND";
			   }
		 Subject retsub = retci.getSubject();
	              if(retsub == null)
			      { 
		       		logger.log(Level.INFO,"XACML: Subject is NULL");
		                return  "NO ROLE FOUND";
				 }
			      Set prins = retsub.getPrincipals(UserPrincipal.class);
    
			       if ( prins.isEmpty() ) 
				       {
					 logger.log(Level.INFO,"XACML: ROLE FROM GETPRINCIPAL() is NULL");
					 return "NO ROLE FOUND";
				      }
		
			       return prins.iterator().next().toString();
		       }

	/**
         * Method to check authorization for the actions specified.
         */
public boolean checkAuthorizations(String userName, String classname, ObjectName objectname, AccessControlActionEnum action){

	 boolean auth = false;
	 try {
           auth = HssSecurityUtils.checkDefaultAuthorization();
	   if (auth) {
	   	if(debug){
	             System.out.println("Default Aauthorization in dispatcher is successfull");
		    }
	              }
	 else {
		if(debug){
		  System.out.println("Default Aauthorization in dispatcher is failed");
		}
	    }
	 } catch (Exception e) {
		 logger.log(Level.WARNING, e.getMessage());
	    }
	 return auth;
	 }

}
