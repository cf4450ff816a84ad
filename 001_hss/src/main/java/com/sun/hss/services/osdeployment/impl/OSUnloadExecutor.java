/*
 * Unloads through a PrivateOSDeploymentMBean proxy, handing it the parameter file path given at
 * construction, and reports the outcome to the agent. execute() obtains the proxy lazily and calls
 * unloadOS. An exception from the call is echoed to the agent's error stream and rethrown as an
 * ExecutionException, while a false return raises a WARN-severity ExecutionException.
 * closeJMXConnector runs in the finally block on success and on every failure path.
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

public class OSUnloadExecutor extends CommonExecutor {

    private static final Logger myLogger = Utils.getLogger();

    private ActualAgentContext myAgentContext;
    private String parm_file;
    private PrivateOSDeploymentMBean myMBean;

    public OSUnloadExecutor(String parm_file, ActualAgentContext aac) {
        this.parm_file = parm_file;
        this.myAgentContext = aac;
    }



    public RPCSerializable execute() throws ExecutionException {
        // Kept as the bare marker unless the call throws or no proxy is found, so a false return
        // warns with only this text.
        String msg = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
        try {
            myMBean = getPrivateOSDeployMBean();

            if (myMBean != null) {
                boolean ret = true;
                try {
                    ret = myMBean.unloadOS(parm_file);

                } catch (Throwable e) {

                    // Guards against a null exception message so the printed and thrown text is
                    // never the word null.
                    msg = (e.getMessage () == null) ? "" : e.getMessage ();
                    myAgentContext.getErrorStream().println(
                            msg + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                    throw new ExecutionException(new PluginMessage(
                            msg));

                }

                if (!ret) {
                    throw new ExecutionException(
                            new PluginMessage(msg),
                            Severity.WARN);
                }
            } else {
                // Appends to the marker rather than replacing it, so the error names the missing
                // proxy after the marker text.
                msg = msg + " PrivateOSDeploymentMBean is null";
                throw new ExecutionException(new PluginMessage(msg));
            }
        } finally {
            closeJMXConnector();
        }
        return null;
    }

    public PrivateOSDeploymentMBean getPrivateOSDeployMBean() {
        // Caches the proxy in myMBean; execute() assigns the same field, so later calls skip the
        // lookup once it succeeds.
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
