package com.sun.hss.services.pkgdeployment.impl;

import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.pkgdeployment.api.PackageDeployConstants;
import com.sun.hss.services.util.Utils;

import java.util.Date;
import java.util.logging.Logger;

/**	The PkgDeployExecutor does the work of invoking the command to
*	perform the execute.  It is the Actual Executor class.
*	It is called by the agent after getting the task details from the console.
*
*   <p>
*   Title: Pkgdeployment Plan Activity Plug-In.<br>
*   <p>
*   @see  PkgDeployExecutorFactory

**/

public class PkgDeployExecutor extends CommonExecutor {

	private static final Logger myLogger = Utils.getLogger();
	
    /**
    * This member holds a reference to the MBean impl
    **/
	protected PrivatePkgDeployMBean myMBean = null;
	
    private static final String PREFIX = " |PkgDeployExecutor| ";
    
	private boolean isInstall;
	
	/**
    * the jvm context
    */
    private ActualAgentContext myAgentContext;

   	private String parm_file;

	protected static final String sccs_id="@(#)PkgDeployExecutor.java 1.10  05/01/13 SMI";
   	
    /**
    *  constructor .
    *
    * @param parm_file  the search key of the deploy-packages 
	*		  device key attribute 
	*		  selected with the parameter map of pkgdeployment task.
	* @param isInstall If true a package install is done.
	*				If false a pkg uninstall is done
	* @param aac       the agent context.
    */
    public PkgDeployExecutor (String parm_file, boolean isInstall, ActualAgentContext aac) {
		
		this.parm_file = parm_file;
		this.isInstall = isInstall;
		myAgentContext = aac;
		
	}
	
	
    /**
    * the execute method is called by the Agent framework, executed on
    * the Agent and invokes the method in the MBean.
    * @return null since an Executor must return a Object, but
    *         is ignored by this plug-in.
    * @exception ExecutionException is thrown by the plug-in if the plug-in
    *            method has failed.
    */


    public RPCSerializable execute() throws ExecutionException {

		// Starts as a prefix. When the MBean is missing, the reason is appended here before
		// throwing, because the catch block below rebuilds the final message from this text.
		String stderr = PackageDeployConstants.ERROR_PREFIX;
		
		try {

			// The lookup result is cached in myMBean, so later calls on this executor reuse the
			// same proxy.
			myMBean = getPrivatePkgDeployMBean();
            
            if (myMBean == null) {
                System.err.println(PREFIX + "PrivatePkgDeployMBean is null. ");
                stderr += " PrivatePkgDeployMBean is null";
                // This exception is caught by the Throwable handler below and rethrown as a new
                // ExecutionException, so callers never see this message directly.
                throw new ExecutionException (new PluginMessage(PREFIX + "PrivatePkgDeployMBean is null"));
            }
            
            myMBean.execTask(parm_file, isInstall);
        }
        catch (Throwable e) {
            // Every failure, including a null MBean, leaves through the single throw below. The
            // thrown message carries only the stderr text, while the underlying message goes to
            // the agent's error stream.
            System.err.println(PREFIX + (new Date()) + "   Exception occured: " + e.getMessage());
            System.err.println(PREFIX + (new Date()) + "   cause: " + e.getCause());
            System.err.println(PREFIX + " Stacktrace: " + Utils.getStackTrace(e));
            myAgentContext.getErrorStream().println(stderr + e.getMessage() + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
            throw new ExecutionException (new PluginMessage(PREFIX + " Exception occurred: " + stderr));
        }
        
        finally {
            // Close jmx connector
	    	closeJMXConnector();
        }
        
	
		// Success is signalled only by returning normally. The result is always null.
		return null;	
   	}


	/**
	 * Lazily fetches the MBean proxy and caches it. If the lookup yields null, nothing is cached
	 * and the next call tries again.
	 */
	public PrivatePkgDeployMBean getPrivatePkgDeployMBean() {
	
		if (myMBean == null) {
	
			// get a proxy to the MBean from the MBeanServer.
            Object proxy = getMBeanProxyFromCACAO(PrivatePkgDeployMBean.class.getPackage().getName(),
				PrivatePkgDeployMBean.class);
			if (proxy != null) {
				myMBean = (PrivatePkgDeployMBean)proxy;
			}
		}
		
		return myMBean;
	}	
	
}
