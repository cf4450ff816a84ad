/*
 * Builds the executors for the delete-servers step. The actual executor gets the value of the
 * DELETE_SERVERS_KEY job variable plus the agent context, the preflight executor does nothing, and
 * getParams declares that same variable name as the one prompt parameter.
 */
package com.sun.hss.services.deleteserverjob.exec;

import com.raplix.rolloutexpress.config.VariableSettingsSource;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.Executor;
import com.raplix.rolloutexpress.plugin.ExecutorFactory;
import com.raplix.rolloutexpress.plugin.PreflightAgentContext;
import com.raplix.rolloutexpress.systemmodel.plandb.PromptParam;
import com.raplix.rolloutexpress.systemmodel.plandb.PromptParamList;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

public class DeleteServerExecutorFactory
        implements ExecutorFactory {

    /**
     * Serves both as the declared prompt parameter and as the variable read at run time, so the
     * two names stay in step.
     */
    protected static final String DELETE_SERVERS_KEY = "DELETE_SERVERS_KEY";

    /**
     * The logger.
     */
    private static final Logger myLogger = Utils.getLogger();

    static final String sccs_id = "@(#)DeleteServerExecutorFactory.java 1.1    05/10/25 SMI";

    /**
     * Constructor.
     */
    public DeleteServerExecutorFactory() {
    }

    public Executor getActualExecutor(ActualAgentContext inContext) {

	VariableSettingsSource variableSettings = inContext.getVariables();

	// The context is passed on because the executor writes failure text to its error stream.
	return new DeleteServerExecutor(
			variableSettings.getVarValue(DELETE_SERVERS_KEY),
			inContext);
    }

    public Executor getPreflightExecutor(PreflightAgentContext inContext) {

        // Preflight has no checks; this executor returns null at once.
        return new Executor() {
            public RPCSerializable execute() throws ExecutionException {
		return null;
	    }
	};
    }

    public PromptParamList getParams() {

	PromptParamList list = new PromptParamList();

	list.addParam(new PromptParam(DELETE_SERVERS_KEY));
	return list;
    }
}
