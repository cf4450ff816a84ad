package com.sun.hss.services.svrmgmt.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

/**
 * This Executor implements a command to issue a reset request to the server.
 */
public class ResetExecutor extends CommonExecutor {

    // SCCS keyword
    protected static final String sccs_id = "@(#)ResetExecutor.java 1.1  05/10/06 SMI";

    private static final Logger myLogger = Utils.getLogger();

    // PlanView variable names for passing args in
    private String parameterKey = null;

    private ActualAgentContext myAgentContext = null;

    private PrivateSvrMgmtServiceMBean myMBean;

    // This executor is constructed by the associated factory object.
    // parms:
    // inParameter - key passed on to the reset request
    // inContext - the agent context
    public ResetExecutor(final String inParameter,
            final ActualAgentContext inContext) {

        parameterKey = inParameter;
        myAgentContext = inContext;

    }

    //
    public RPCSerializable execute() throws ExecutionException {

        final String StackTracePrefixFilterMarker = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
        String res = StackTracePrefixFilterMarker;

        try {

            // get my proxy
            myMBean = getPrivateSvrMgmtMBean();
            // A null proxy means the lookup failed. Throwing inside this try still runs the
            // finally block, so the connector is closed on this path too.
            if (myMBean == null) {
                // didn't get it, leave now
                res += " PrivateSvrMgmtServiceMBean is null";
                throw new ExecutionException(new PluginMessage(res));
            }

            // Starts true so that only an explicit false from resetServer is reported as a
            // warning.
            boolean stat = true;
            try {
                stat = myMBean.resetServer(parameterKey);
            } catch (final Throwable t) {
                // issue an explicit getMessage
                final String Msg = t.getMessage() == null ? ""
                        : t.getMessage();
                // A throwable with no message yields an empty line followed by the marker line on
                // the error stream.
                myAgentContext.getErrorStream().println(
                        Msg + "\n" + StackTracePrefixFilterMarker);
                throw new ExecutionException(new PluginMessage(Msg));
            }
            // was it OK?
            if (stat == false) {
                // A false result is raised with WARN severity, and its message is the bare marker.
                throw new ExecutionException(new PluginMessage(res),
                        Severity.WARN);
            }
        } finally {
            // Runs on success and on every exception path, including the null-proxy case.
            closeJMXConnector();
        }

        // return with SUCCESS
        return null;
    }

    public PrivateSvrMgmtServiceMBean getPrivateSvrMgmtMBean() {
        // The proxy is cached in myMBean. While it stays null, each call repeats the lookup, which
        // uses the interface's package name and the interface class.
        if (myMBean == null) {
            // look up the PrivateSvrMgmtServiceMBean proxy by its package and interface
            final Object proxy = getMBeanProxyFromCACAO(
                    PrivateSvrMgmtServiceMBean.class.getPackage().getName(),
                    PrivateSvrMgmtServiceMBean.class);
            // A null proxy leaves myMBean null, so the caller sees null.
            if (proxy != null) {
                myMBean = (PrivateSvrMgmtServiceMBean) proxy;
            }
        }
        return myMBean;
    }

}
