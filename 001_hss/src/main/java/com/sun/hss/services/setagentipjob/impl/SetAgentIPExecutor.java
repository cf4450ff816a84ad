/*
 * Runs on an agent as the plugin executor. It obtains a proxy to the management bean through the
 * CommonExecutor lookup, passes the stored parameter string to execRemoteCommand, and turns every
 * failure into ExecutionException. The getter caches the proxy in myMBean, and the JMX connector
 * is closed in finally on every path.
 */
package com.sun.hss.services.setagentipjob.impl;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

public class SetAgentIPExecutor extends CommonExecutor {
    private static final Logger myLogger = Utils.getLogger();
    private ActualAgentContext myAgentContext;
    private String parameterKey;
    private PrivateSetAgentIPJobServiceMBean myMBean;
    protected final static String sccs_id = "@(#)SetAgentIPExecutor.java 1.0  05/10/06 SMI";     
    
    /** Creates a new instance of SetAgentIPExecutor */
    public SetAgentIPExecutor(String inParam, ActualAgentContext inAgentContext) {
        this.parameterKey = inParam;
        myAgentContext = inAgentContext;
    }

    public RPCSerializable execute() throws ExecutionException {
        // The marker text stays at the start of the message when the bean is missing or returns
        // false; a thrown error replaces it with that error's own message.
        String errorMsg = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";
        boolean result = true;
        try{
            myMBean = getPrivateSetAgentIPJobServiceMBean();
            if(null == myMBean) {
                errorMsg += " PrivateSetAgentIPJobServiceMBean is null";
                throw new ExecutionException(new PluginMessage(errorMsg));
            }
            try{
                result = myMBean.execRemoteCommand(parameterKey);
            } catch(Throwable t) {
                // A null message becomes empty, and the marker is written to the agent error
                // stream after the text; the rethrow keeps only the message and drops the original
                // throwable.
                errorMsg = (null==t.getMessage())?"":t.getMessage();
                myAgentContext.getErrorStream().println( errorMsg + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                throw new ExecutionException(new PluginMessage(errorMsg));
            }
            // False is raised with Severity.WARN; true falls through and the method returns null.
            if(!result)
                throw new ExecutionException(new PluginMessage(errorMsg), Severity.WARN);
        }finally{
            // Reached after success and after each throw, including the null-bean case.
            closeJMXConnector();
        }
        return null;
    }
    /**
     * Looks the proxy up by this interface's package name and class only while myMBean is null; a
     * null lookup leaves the field unset, so a later call tries again.
     */
    public PrivateSetAgentIPJobServiceMBean getPrivateSetAgentIPJobServiceMBean(){
        if(null == myMBean){
            Object mbeanProxy = getMBeanProxyFromCACAO(PrivateSetAgentIPJobServiceMBean.class.getPackage().getName(),
                    PrivateSetAgentIPJobServiceMBean.class);
            if(null != mbeanProxy){
                myMBean = (PrivateSetAgentIPJobServiceMBean) mbeanProxy;    
            }
        }
        return myMBean;
    }
}
