/*
 * Builds the executors for the discovery step. The actual executor gets the PARM_FILE job
 * variable, the preflight executor does nothing, and getParams declares PARM_FILE as the single
 * prompt parameter.
 */
package com.sun.hss.services.discovery.exec;

import com.raplix.rolloutexpress.config.VariableSettingsSource;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.Executor;
import com.raplix.rolloutexpress.plugin.ExecutorFactory;
import com.raplix.rolloutexpress.plugin.PreflightAgentContext;
import com.raplix.rolloutexpress.systemmodel.plandb.PromptParam;
import com.raplix.rolloutexpress.systemmodel.plandb.PromptParamList;

/**
 * ExecutorFactory for running the discovery.
 */
public class DiscoveryExecutorFactory implements ExecutorFactory {
    protected static final String PARM_FILE = "PARM_FILE";

    protected static final String sccs_id = "@(#)DiscoveryExecutorFactory.java 1.7  05/01/12 SMI";

    /**
     * Constructor.
     */
    public DiscoveryExecutorFactory() {
    }

    public Executor getActualExecutor(ActualAgentContext inContext) {
	VariableSettingsSource variableSettings = inContext.getVariables();

	// If this value is null, DiscoveryExecutor passes the text null to the script as its argument.
	return new DiscoveryExecutor(variableSettings.getVarValue(PARM_FILE));
    }

    public Executor getPreflightExecutor(PreflightAgentContext inContext) {
	return new Executor() {
	    // Preflight performs no checks and returns null.
	    public RPCSerializable execute() throws ExecutionException {
		return null;
	    }
	};
    }

    public PromptParamList getParams() {
	PromptParamList list = new PromptParamList();

	// Same constant as read in getActualExecutor, so the declared and read names match.
	list.addParam(new PromptParam(PARM_FILE));
	return list;
    }
}
