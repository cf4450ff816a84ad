/*
 * Runs one task on the agent by passing a parameter file path to a PrivateOSDeploymentMBean proxy
 * and turning the outcome into the plugin result. execute() gets the proxy through
 * getPrivateOSDeployMBean() and calls execTask. A thrown error becomes an ExecutionException, and
 * a false return becomes a WARN-severity one. The inherited JMX connector is closed in a finally
 * block whatever the outcome, and a successful run returns null.
 */
package com.sun.hss.services.osdeployment.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

public class OSDeployExecutor extends CommonExecutor {

    private static final Logger myLogger = Utils.getLogger();

    private ActualAgentContext myAgentContext;
    private String parm_file;
    private PrivateOSDeploymentMBean myMBean;

    public OSDeployExecutor(String parm_file, ActualAgentContext aac) {
        this.parm_file = parm_file;
        this.myAgentContext = aac;
    }

    public RPCSerializable execute() throws ExecutionException {
        // Starts as the stack-trace filter marker. A false return from execTask reuses it
        // unchanged as the WARN message.
        String msg = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
        try {
            myMBean = getPrivateOSDeployMBean();

            if (myMBean != null) {
                boolean ret = true;
                try {
                    ret = myMBean.execTask(parm_file);

                } catch (Throwable e) {

                    // A Throwable without a message yields an empty string, so the error stream
                    // gets a blank line before the marker.
                    msg = (e.getMessage () == null) ? "" : e.getMessage ();
                    myAgentContext.getErrorStream().println(
                            msg + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                    throw new ExecutionException(new PluginMessage(msg));

                }

                if (!ret) {
                    throw new ExecutionException(
                             new PluginMessage(msg),
                             Severity.WARN);
                }
            } else {
                // With no proxy, the marker is followed by a note, giving
                // "FILTER_STACKTRACE_FROM_THIS_POINT_ON PrivateOSDeploymentMBean is null".
                msg = msg + " PrivateOSDeploymentMBean is null";
                throw new ExecutionException(new PluginMessage(msg));
            }
        } finally {
            closeJMXConnector();
        }
        return null;
    }

    public PrivateOSDeploymentMBean getPrivateOSDeployMBean() {

        // Looks up the proxy only while the field is null, so one instance reuses it; a failed
        // lookup returns null.
        if (myMBean == null ) {
            Object proxyObject = null;
            proxyObject = getMBeanProxyFromCACAO(
                    PrivateOSDeploymentMBean.class.getPackage().getName(),
                    PrivateOSDeploymentMBean.class);
            if (proxyObject != null)
                myMBean  = (PrivateOSDeploymentMBean) proxyObject;
        }

        return myMBean;
    }

}
