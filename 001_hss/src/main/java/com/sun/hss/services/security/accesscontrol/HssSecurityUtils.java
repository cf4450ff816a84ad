package com.sun.hss.services.security.accesscontrol;

import com.sun.cacao.agent.auth.UserPrincipal;
import com.sun.hss.services.security.autho.AuthorizationManager;
import com.sun.hss.services.security.autho.AuthorizationManagerMBean;
import com.sun.hss.services.security.autho.User;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.PlatformProperties;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.ResponseCtx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.security.auth.Subject;

public class HssSecurityUtils {
    private static String POLICY_DIRECTORY = PlatformProperties.getProperty("policy.dir");
    private static boolean RefreshPDP = false;
    private static HssPDP pdp = null;
    private static long RefreshPDPTimeStamp = 0L;
    private static boolean debug = true;
    private static Locale locale;
    private static String XACML_RAP_POLICYFILE = POLICY_DIRECTORY + "/RoleAssignmentPolicy.xml";
    private static final Logger logger = Utils.getLogger();


    public static void setRefreshPDP(boolean theValue) {
	RefreshPDP = theValue;
    } // ENd of setRefreshPDP()


    public static boolean getRefreshPDP(boolean theValue) {
	return RefreshPDP;
    } // End of getRefreshPDP()

    private static HssPDP getFreshHssPDP() {
	HssPDP pdp = null;
	try {
	    if ( debug ) {
		System.out.println("getFreshHssPDP() Entered successfully");
	    }
	    File tempDir = new File(POLICY_DIRECTORY);
	    List ppsFiles = HssFileListing.getFileListing(tempDir);
	    Iterator filesIter = ppsFiles.iterator();

	    // Keep only the policy files whose names contain "rps-"
	    List fileList = new ArrayList();
	    int preindex = 0;
	    while ( filesIter.hasNext() ) {
		String fileNameWithDir = filesIter.next().toString();
		if ( fileNameWithDir.indexOf("rps-") != -1 ) {
		    fileList.add(preindex,fileNameWithDir);
		    ++preindex;
		    if ( debug ) {
			System.out.println(fileNameWithDir);
		    }
                }
            }
	    String[] fileNames = new String[fileList.size()];
	    int index=0;
	    for ( filesIter = fileList.iterator(); filesIter.hasNext(); ) {
		fileNames[index] = filesIter.next().toString();
		index++;
	    }
	    pdp = new HssPDP(fileNames);
	} // End of try
	catch(Exception e) {
	    // no PDP: every access check fails until the policies load
	    logger.log(Level.WARNING, "getFreshHssPDP() could not load the policies of " + POLICY_DIRECTORY, e);
	    return null;
	} // End of catch

	if ( debug ) {
	    System.out.println("getFreshHssPDP() Completed successfully");
	} // End of if
	setRefreshPDP(false);
	return pdp;
    } // End of getFreshHssPDP()

    public static boolean checkDefaultAuthorization() {
	boolean grant = false;
	if ( debug ) {
	    System.out.println("checkDefaultAuthorization() Entered successfully");
	}
	String resource = "HDManagementSystem";
	String action ="HDRead";

	String result = getAuthorizationResult(resource, action);

	if ( result.indexOf("Permit") != -1 ) {
	    grant = true;
	}
	else {
	    grant = false;
	}
	if ( debug ) {
	    System.out.println("checkDefaultAuthorization() Completed successfully");
	}
	return grant;
    } // End of checkDefaultAuthorization()

    public static boolean checkAuthorization(String theResource, String theAction) {
	boolean grant = false;
	if ( debug ) {
	    System.out.println("checkAuthorization() Entered successfully");
	}
	String result = getAuthorizationResult(theResource, theAction);

	if ( result.indexOf("Permit") != -1 ) {
	    grant = true;
	}
	else {
	    grant = false;
	}
	if ( debug ) {
	    System.out.println("checkAuthorization() Completed successfully");
	}
	return grant;
    } // End of checkAuthorization()

    public static String getAuthorizationResult(String theResource, String theAction) {
	String result = "";
	try {
	    // the session role, else the default role of the current user
	    String role = getRoleFromAccessController();
	    if ( role == null || role.equals("") ) {
		String userString = getPrincipalFromAccessController();
		if ( userString == null || userString.equals("") ) {
		    userString = XacmlAuthorization.getPrincipalFromCalbackHandler();
		}
		ObjectName objname = new ObjectName("com.sun.hss.services.security.autho:type=com.sun.hss.services.security.autho.AuthorizationManagerMBean");
		AuthorizationManagerMBean mgr = MBeanServerInvocationHandler.newProxyInstance(AuthorizationManager.getMBeanServer(), objname, AuthorizationManagerMBean.class, false);
		role = mgr.retrieveUser(mgr.getUserID(userString)).getDefaultRole();
	    }
	    RequestCtx ctxrequest = new RequestCtx(RequestBuilder.setupSubjects(role), RequestBuilder.setupResource(theResource), RequestBuilder.setupAction(theAction), new HashSet());
	    if ( pdp == null || RefreshPDP || refreshPDP() ) {
		pdp = getFreshHssPDP();
	    }
	    ByteArrayOutputStream byteout = new ByteArrayOutputStream();
	    pdp.evaluate(ctxrequest).encode(byteout);
	    result = byteout.toString();
	}
	catch(Exception e) {
	    logger.log(Level.FINEST,"Exception in getAuthorizationResult() thus failing the authorization check :"+e);
	}
	return result;
    }  // End of getAuthorizationResult()

    /**
     * While calling the mbeans registered with Hss Framework internally, the
     * user informtion is store with Access Controler. This method gets the user 
     * name from the Access Controler and returns it. 
     *
     * @return String
     */

    public static String getPrincipalFromAccessController() {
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
     * While calling the mbeans registered with Hss Framework internally, the
     * role information is store with Access Controler. This method gets the role 
     * from the Access Controler and returns it. 
     *
     * @return String
     */
    
    public static String getRoleFromAccessController() {
	AccessControlContext acc = AccessController.getContext();
	Subject subject = Subject.getSubject(acc);
	if ( subject == null ) {
	    return null;
	}
	Set principals = null;
	principals = subject.getPrincipals(HssRolePrincipal.class);
	if ( principals.isEmpty() ) {
	    return null;
	}
	if ( debug ) {
	    logger.log(Level.FINEST,"number of objects in principal set="+principals.size());
	}
	String role = ((HssRolePrincipal)principals.iterator().next()).roleName;
	if ( debug ) {
	    logger.log(Level.FINEST,"role from access controler="+role+"==");
	}
	return role;
    } // End of getRoleFromAccessController()
  
    /**
     * This method handles the authorization checks pretaining to the 
     * role assignement.
     * 
     * @param theUser 
     * @param theResource 
     * @param theAction 
     * @return boolean
     */
    
    public static boolean getUserRoleAuthorizationResult(String theUser, String theResource, String theAction) {

	Subject subject = null;
	boolean grant = false;
	String result = "";
	if ( debug ) {
            System.out.println("getUserRoleAuthorizationResult() Entered successfully");
        } // End of if(debug)
	try {
	    String[] policyFiles = {(new String(XACML_RAP_POLICYFILE))};
	    HssPDP apdp = new HssPDP(policyFiles);

	    new RequestBuilder();
	    if ( debug ) {
		System.out.println("RequestBuilder instantiated..");
	    }
	    System.out.println(theUser+":"+theResource+":"+theAction);
	    // Build a request based on the input parameters
	    RequestCtx ctxrequest = new RequestCtx(RequestBuilder.setupSubjectsForRoleAuth(theUser), RequestBuilder.setupResource(theResource), RequestBuilder.setupAction(theAction), new HashSet());
	    // Encode the request
	    ctxrequest.encode(System.out);
	
	    // Obtain a response from the PDP
	    ResponseCtx ctxresponse = apdp.evaluate(ctxrequest);
	    ctxresponse.getResults();

	    // Encode the response into a byte stream
	    ByteArrayOutputStream  byteout = new ByteArrayOutputStream();
	    ctxresponse.encode(byteout);
	    result  = byteout.toString();

	    if ( debug ) {
		System.out.println("result="+result);
	    }
	    // Close the stream
	    byteout.close();

	    // Check if Decision is permitted or not
	    if ( result.indexOf("Permit") != -1 ) {
		grant = true;
	    }
	    else {
		grant = false;
	    }
	}  // End of try block
	catch(Exception e) {
	    e.printStackTrace();
	} // End of catch

	if ( debug ) {
	    System.out.println("getUserRoleAuthorizationResult() Completed successfully");
	} // End of if(debug)
	return grant;
    } // End of getUserRoleAuthorizationResult()


    private static File getActivitiesFile() throws Exception {
	File f = new File("/tmp/activities");
	f.createNewFile();
	return f;
    }

    private static File getRolesFile() throws Exception {
	File f = new File("/tmp/roles");
	f.createNewFile();
	return f;
    }

    private static File getUsersFile() throws Exception {
	File f = new File("/tmp/users");
	f.createNewFile();
	return f;
    }

    /**
     * This method handles the authorization checks pretaining to the 
     * role Management
     * 
     * @param serv
     * @param theResource 
     * @param theAction 
     * @return boolean
     */
    
    public static boolean getRoleMgtAuthorization(MBeanServer serv, String theResource, String theAction) {
	
	String userString = getPrincipalFromAccessController();

	Subject subject = null;
	String result = "";
	boolean grant = false;

	if ( debug ) {
	   System.out.println("getRoleMgtAuthorization() Entered successfully");
	} // End of if(debug)
	
	try {
             new RequestBuilder();

	     if ( debug ) {
		 System.out.println("RequestBuilder instantiated..");
	     } // End of if(debug)

	     String temp = "com.sun.hss.services.security.autho:type=com.sun.hss.services.security.autho.AuthorizationManagerMBean";
	     ObjectName objname = new ObjectName(temp);
	     logger.log(Level.FINEST,"Class Name="+AuthorizationManagerMBean.class.getPackage().getName());

	     AuthorizationManagerMBean mgr = MBeanServerInvocationHandler.newProxyInstance(serv,objname,AuthorizationManagerMBean.class,false);

	     // get the set session role from CLI
	     String role = mgr.getCLISessionRole();
	     if(role == null || role.equals("")){
	       //  get the default role from user db if session role is null or empty
	         if ( debug ) {
		     logger.log(Level.FINEST,"Role from access controller is NULL");
		 }
	         if(userString == null || userString.equals("")){
			 // get the user name from the handler.
                         logger.log(Level.FINEST,"HssSecurityUtils: user from getPrincipalFromAccessController() is null");
			 userString = XacmlAuthorization.getPrincipalFromCalbackHandler();
		         if(userString == null || userString.equals("")){
			     logger.log(Level.FINEST,"HssSecurityUtils: user from getPrincipalFromCalbackHandler() is null");
			     return false;
		           }
	        	}
		 String userid = mgr.getUserID(userString);
		 
	         if ( debug ) {
		     logger.log(Level.FINEST,"name of user="+userString+"=="+userid);
		 }

                 
		 User user =  mgr.retrieveUser(userid);
		 role = user.getDefaultRole();

		 if ( debug ) {
			 logger.log(Level.FINEST,"default role="+role+"==");
		   }
                 if(role == null || role.equals(""))
                    { 
                     throw new SecurityException("Session role and default role are NULL,please set your session role");
		    } 
	     }   
	     
	     logger.log(Level.FINEST,role+":"+theResource+":"+theAction);
	     RequestCtx ctxrequest = new RequestCtx(RequestBuilder.setupSubjects(role),RequestBuilder.setupResource(theResource),RequestBuilder.setupAction(theAction), new HashSet());
	     HssPDP hssPDP = getFreshHssPDP();

	     // Obtain a response from the PDP
	     ResponseCtx ctxresponse = hssPDP.evaluate(ctxrequest);
	     ctxresponse.getResults();

	     // Encode the response into a byte stream
	     ByteArrayOutputStream  byteout = new ByteArrayOutputStream();
	     ctxresponse.encode(byteout);
	     result  = byteout.toString();

	     if ( debug ) {
		 logger.log(Level.FINEST,"result="+result);
	     }
	     // Close the stream
	     byteout.close();

	     if(debug){
		 logger.log(Level.FINEST,"Closed the ByteArrayOutputStream");
		 }
		

	     // Check if Decision is permitted or not
	     if ( result.indexOf("Permit") != -1 ) {
		 grant = true;
	      }
	      else {
	      grant = false;
	      }
	      if(debug){
		logger.log(Level.FINEST,"returning boolean value"+grant);
	     }
	} // End of try block
	catch(Exception e) {
	    logger.log(Level.FINEST,"Exception in getRoleMgtAuthorization() thus failing the authorization check :"+e);
	    return grant;
	} // End of catch

	if ( debug ) {
            logger.log(Level.FINEST,"getRoleMgtAuthorization() Completed successfully");
        } // End of if(debug)

	return grant;
    } // End of getRoleMgtAuthorization()


    private static boolean refreshPDP() {
	File policyDir = new File(POLICY_DIRECTORY);
	long currentTimeStamp = policyDir.lastModified();
	if ( RefreshPDPTimeStamp == 0 ) {
	    logger.finest("Policy dir timestap checked for the first time. Need to refresh PDP");
	    RefreshPDPTimeStamp = currentTimeStamp;
	    return true;
	}
	else if ( RefreshPDPTimeStamp == currentTimeStamp ) {
	    logger.finest("Timestamp for policy dir has not changed. NO Need to refresh PDP");
	    return false;
	}
	logger.finest("Timestamp for policy dir has changed. Need to refresh PDP");
	RefreshPDPTimeStamp = currentTimeStamp;
	return true;
    }  // End of refreshPDP()
    

    public static String getUserRole(MBeanServer serv) {
	MBeanServer mbs = serv;
	String info = "";
	try {
	    String temp = "com.sun.hss.services.security.autho:type=com.sun.hss.services.security.autho.AuthorizationManagerMBean";
	    ObjectName objname = new ObjectName(temp);
             AuthorizationManagerMBean mgr = MBeanServerInvocationHandler.newProxyInstance(mbs,objname,AuthorizationManagerMBean.class,false);
	    String userString = getPrincipalFromAccessController();
	    logger.log(Level.FINEST,"USER**="+userString);
	    info = mgr.getUser(mgr.getUserID(userString)).getDefaultRole();

	    logger.log(Level.FINEST,"ROLE**="+info);
	    return info;
	}
	catch(Exception e) {
	    logger.log(Level.FINEST,"Exception in getUserRole():"+e);
	}
	logger.log(Level.FINEST,"ROLE1**="+info);
	return info;
    }  // End of getUserRole()


}
