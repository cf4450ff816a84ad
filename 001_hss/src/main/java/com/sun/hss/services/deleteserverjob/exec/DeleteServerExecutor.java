/*
 * Runs the delete-servers step of a job on an agent by calling the service through a cached
 * PrivateDeleteServerServiceMBean proxy with the key supplied by the factory. A normal return
 * yields null, a false result becomes a warning, and a missing proxy or any thrown error becomes
 * an execution failure. The JMX connector is closed in every case.
 */
package com.sun.hss.services.deleteserverjob.exec;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.deleteserverjob.impl.PrivateDeleteServerServiceMBean;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

public class DeleteServerExecutor
        extends CommonExecutor {

    /**
     * The logger.
     */
    private static final Logger myLogger = Utils.getLogger();
    /**
     * The agent context.
     */
    private ActualAgentContext myAgentContext;

    private String parameterKey;

    /**
     * The mbean.
     */
    private PrivateDeleteServerServiceMBean myMBean;

    static final String sccs_id = "@(#)PrivateDeleteServerServiceMBean.java 1.1    05/10/25 SMI";

    /**
     * Constructor.
     */
    public DeleteServerExecutor(String key, ActualAgentContext aac) {
        parameterKey = key;
        myAgentContext = aac;
    }

    /**
     * Execution.
     *
     * @return the RPCSerializable.
     */
    public RPCSerializable execute()
            throws ExecutionException {

        // Starts as the marker text. It is the message for the null-proxy failure, with a note
        // appended, and, unchanged, for the false-result warning.
        String stderr = "FILTER_STACKTRACE_FROM_THIS_POINT_ON";

        try {
            myMBean = getPrivateDeleteServerServiceMBean();

            if (myMBean == null) {
                stderr += " PrivateDeleteServerServiceMBean is null";
                throw new ExecutionException(new PluginMessage(stderr));
            } else {
                boolean result = true;
                
                try {
                    result = myMBean.deleteServers(parameterKey);
			
                } catch (Throwable e) {
                    // A null message becomes an empty string so the printed and thrown text never
                    // reads null.
                    stderr = ((e.getMessage() == null) ? "" : e.getMessage());
                    myAgentContext.getErrorStream().println(stderr + "\n" + "FILTER_STACKTRACE_FROM_THIS_POINT_ON");
                    throw new ExecutionException(new PluginMessage(stderr));
                }

                // False means the service returned without throwing, so it is reported with
                // warning severity instead of as an error.
                if (!result) {
                    throw new ExecutionException(new PluginMessage(stderr), Severity.WARN);
		}
            }
        }
        finally {
            // Runs after success and after every thrown failure, including a failed proxy lookup.
            closeJMXConnector();
        }

        return null;
    }


    /**
     * @return the mbean proxy, or <code>null</code> if it is not available.
     */
    public PrivateDeleteServerServiceMBean getPrivateDeleteServerServiceMBean() {
        // The lookup runs only while no proxy is cached; a null result leaves the field null, so
        // the next call tries again.
        if (myMBean == null) {
            Class objClass = PrivateDeleteServerServiceMBean.class;

	    Object obj = getMBeanProxyFromCACAO(objClass.getPackage().getName(), objClass);

	    if (obj != null)
		myMBean = (PrivateDeleteServerServiceMBean) obj;
	}
        return myMBean;
    }
}
