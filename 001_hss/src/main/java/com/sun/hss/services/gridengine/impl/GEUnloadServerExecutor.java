/*
 * Runs one Grid Engine host-unload step: it gets the Grid Engine MBean proxy, calls unloadServer
 * with the parameter key, and maps the returned integer status onto the plugin result. A return of
 * -1 raises an error ExecutionException with a fixed message that is also printed to the agent
 * error stream, -2 raises a warning-severity ExecutionException with its own fixed message, and
 * any other value, for example 0 or 3, counts as success and yields null. The JMX connector is
 * closed on every path after the lookup, and the proxy is cached in a field.
 */
package com.sun.hss.services.gridengine.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

/**
 * This services invoker is responsible putting together calls to 
 * the MBean.  It is used to invoke operations to unload a Grid Engine host.
 * 
 */
public class GEUnloadServerExecutor extends CommonExecutor {
	private static final Logger myLogger = Utils.getLogger();
    /**
     * Status codes from unloadServer; only these two values lead to an exception.
     */
    private static final int ERROR_STATUS= -1;
    private static final int WARNING_STATUS= -2;
	private ActualAgentContext myAgentContext;
    private String parameterKey;
    private PrivateGEServiceMBean myMBean;
	 /**
	  * Holds the source-control identifier string; the shown code does not read it.
	  */
	 static final String sccs_id = "@(#)GEUnloadServerExecutor.java 1.4    06/03/14 SMI";

    /**  Constructor
     */
	public GEUnloadServerExecutor(String parmKey, ActualAgentContext aContext) {
    	this.parameterKey = parmKey;
    	this.myAgentContext = aContext;
    }

    /**
	* Invokes the corresponding MBean method to perform Grid Engine
	* operations
	*
    * @return RPCSerializable  Not used.
    * @throws ExecutionException  If error occurs during invocation of MBean method.
    *
	*/
    public RPCSerializable execute() throws ExecutionException {
		// Overwritten on each failure path below, so the marker text reaches a message only when
		// the proxy is missing.
		String errMesg="FILTER_STACKTRACE_FROM_THIS_POINT_ON";
      try {
          this.myMBean = getPrivateGEServiceMBean();
          if (this.myMBean == null) {
              // Closed here because this throw comes before the inner try, so its finally does not
              // run.
              closeJMXConnector();
              errMesg = errMesg + " PrivateGEServiceMBean is null";
              PluginMessage pm = new PluginMessage(errMesg);
              throw new ExecutionException(pm);
          }
      
        try {
        	int result=0;
        	try {  
            	result=myMBean.unloadServer(this.parameterKey);
            
                } catch (Throwable t) {
                    if (t.getMessage() == null) {
                    	errMesg = "";
                    }
                    else {
                        errMesg = t.getMessage();
                	}
	                myAgentContext.getErrorStream().println(errMesg + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                    PluginMessage pm = new PluginMessage(errMesg);
                    throw new ExecutionException(pm);
                	}
            if (result == ERROR_STATUS) {  
                errMesg = "Problem encountered unloading Grid Engine host";
           	    myAgentContext.getErrorStream().println(errMesg + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                PluginMessage pm = new PluginMessage(errMesg);
                throw new ExecutionException(pm);
       	    	}
            else if (result == WARNING_STATUS)
                {
                // Unlike the error case, the warning text is not printed to the error stream.
                errMesg = "Warning encountered unloading Grid Engine host";
                throw new ExecutionException( new PluginMessage(errMesg), Severity.WARN);
				}
    	  }
	    finally {
	  	    // Runs after success, a caught throwable, and the -1 and -2 results alike.
	  	    closeJMXConnector();
	      }
        }
	    catch(Exception ex) {
        	throw (ex);
        }
	    catch(Error er){
        	throw er;
        }
	    return null;
    }

    public PrivateGEServiceMBean getPrivateGEServiceMBean() {
        // Only a non-null proxy is cached, so a failed lookup is retried on the next call.
        if (this.myMBean == null) {
            PrivateGEServiceMBean tmpMBean = (PrivateGEServiceMBean) 
                getMBeanProxyFromCACAO(PrivateGEServiceMBean.class.getPackage().getName(), 
			PrivateGEServiceMBean.class);
            if (tmpMBean != null) {
                this.myMBean = tmpMBean;
            }
        }
        return this.myMBean;
    }
    
    
}
