/*
 * Runs one firmware deployment step by fetching the deployment MBean proxy, passing it the
 * parameter key supplied by the factory, and mapping the outcome to the plugin result: null on
 * success, an ExecutionException on failure, and a warning-severity ExecutionException when the
 * MBean returns false. The proxy is looked up lazily and cached in a field, and the JMX connector
 * is closed on every path once the lookup has run.
 */
package com.sun.hss.services.fwdeployment.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

/**
 * This class is used for invoking the MBean method.  It is used to deploy
 * firmware on a specified storage arrays.
 *
 */
public class FirmwareMgmtExecutor extends CommonExecutor {

	private static final Logger myLogger = Utils.getLogger();
	/**
	 * Supplies the error stream that failure text is printed to.
	 */
	private ActualAgentContext myAgentContext;
    private String parameterKey;
    private PrivateFirmwareMgmtServiceMBean myMBean;
    protected static final String sccs_id = "@(#)FirmwareMgmtExecutor.java 1.2  06/03/14 SMI";

    /**  Constructor
     */
    public FirmwareMgmtExecutor(String parmKey, ActualAgentContext aContext) {
        this.parameterKey = parmKey;
        this.myAgentContext = aContext;
    }

    /**
     * Invokes the corresponding MBean method to perform firmware 
     * deployment.
     *
     * @return RPCSerializable  Not used.
     * @throws ExecutionException  If error occurs during invocation of MBean method.
     *
     */

    public RPCSerializable execute() throws ExecutionException {
      // Keeps this marker text unless a throwable is caught, so it is also the message of the
      // warning raised for a false result.
      String errMesg = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
      try {
          this.myMBean = getPrivateFirmwareMgmtMBean();
          if (this.myMBean == null) {
              // Closed here because this throw comes before the inner try, whose finally would not
              // run.
              closeJMXConnector();
              errMesg = errMesg + " PrivateFirmwareMgmtServiceMBean is null";
              PluginMessage pm = new PluginMessage(errMesg);
              throw new ExecutionException(pm);
          }
      
        try {
            boolean result = true;
            try {  
                result = myMBean.deployServers(this.parameterKey);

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
            if (!result) {
                throw new ExecutionException( 
               	        new PluginMessage(errMesg), Severity.WARN);
                }
     	  }
	    finally {
	  	    // Runs after success, the caught-throwable path and the false-result path alike.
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

    /**
     * Returns PrivateFirmwareMgmtServiceMBean
     *
     * @return  PrivateFirmwareMgmtServiceMBean.
     */

    public  PrivateFirmwareMgmtServiceMBean  getPrivateFirmwareMgmtMBean() {
        // Only a non-null proxy is cached, so a failed lookup is retried on the next call.
        if (this.myMBean == null) {
            PrivateFirmwareMgmtServiceMBean tmpMBean = (PrivateFirmwareMgmtServiceMBean) 
                getMBeanProxyFromCACAO(PrivateFirmwareMgmtServiceMBean.class.getPackage().getName(), 
			PrivateFirmwareMgmtServiceMBean.class);
            if (tmpMBean != null) {
                this.myMBean = tmpMBean;
            }
        }
        return this.myMBean;
    }
}
