/*
 * Runs the power-on step on an agent: the parameter key goes to powerOnServer on a JMX proxy, and
 * the outcome is turned into plugin results. execute obtains the proxy through the lazy getter,
 * caching it in myMBean, and closes the JMX connector on every exit path.
 */
package com.sun.hss.services.svrmgmt.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

public class PowerOnExecutor extends CommonExecutor {

    private static final Logger myLogger = Utils.getLogger();
    private ActualAgentContext myAgentContext;
    private String parameterKey;
    private PrivateSvrMgmtServiceMBean myMBean;

    protected static final String sccs_id = "@(#)"
            + "PowerOnExecutor.java 1.1  05/10/06 SMI";

    public PowerOnExecutor(String theParamKey, ActualAgentContext aac) {
        this.parameterKey = theParamKey;

        this.myAgentContext = aac;

    }

    public RPCSerializable execute() throws ExecutionException {

        String stderr = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";

        try {

            myMBean = getPrivateSvrMgmtMBean();

            if (myMBean == null) {
                stderr += " PrivateSvrMgmtServiceMBean is null";
                throw new ExecutionException(new PluginMessage(stderr));
            }

            boolean result = true;

            try {
                result = myMBean.powerOnServer(parameterKey);
            } catch (Throwable e) {
                // A null message becomes empty. The text is echoed with the marker line to the
                // agent error stream, and the ExecutionException carries the text but not the
                // cause.
                stderr = e.getMessage() == null ? "" : e.getMessage();
                myAgentContext.getErrorStream().println(
                        stderr + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                throw new ExecutionException(new PluginMessage(stderr));
            }
            // A false return raises only a WARN, whose message is still the initial marker string.
            if (!result) {
                throw new ExecutionException(new PluginMessage(stderr),
                        Severity.WARN);
            }

        } finally {
            closeJMXConnector();
        }

        return null;
    }

    public PrivateSvrMgmtServiceMBean getPrivateSvrMgmtMBean() {

        // Proxy lookup is keyed by the interface's package name and type, and it repeats on later
        // calls while it yields null.
        if (myMBean == null) {
            myMBean = (PrivateSvrMgmtServiceMBean) getMBeanProxyFromCACAO(
                    PrivateSvrMgmtServiceMBean.class.getPackage().getName(),
                    PrivateSvrMgmtServiceMBean.class);
        }

        return myMBean;
    }
}
