/*
 * Plugs the set-group step into the executor framework. It declares one prompt parameter, reads
 * that parameter's value from the run's variables and hands it to a new SetGroupExecutor, while
 * the preflight phase gets an executor that does nothing.
 */
package com.sun.hss.services.setgroupjob.exec;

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

public class SetGroupExecutorFactory implements ExecutorFactory {

    /**
     * Names both the declared prompt parameter and the variable read at run time, so the two stay
     * in step.
     */
    protected static final String SET_GROUP_KEY = "SET_GROUP_KEY";
    private static final Logger myLogger = Utils.getLogger();

    static final String sccs_id = "@(#)" + 
	    "SetGroupExecutorFactory.java 1.1   " +
	    " 05/10/25 SMI";

    public Executor getActualExecutor(ActualAgentContext inContext) {
	VariableSettingsSource variableSettings = inContext.getVariables();

	// The variable's value, not its name, becomes the executor's parameter key.
	Executor executor = new SetGroupExecutor(
	    variableSettings.getVarValue(SET_GROUP_KEY), // param key (prompt)
		inContext); // runtime context passed to agent by controller
	return executor;

    }

    public Executor getPreflightExecutor(PreflightAgentContext inContext) {

	// Default implementation:
	return new Executor() {
		// Preflight always succeeds with no result.
		public RPCSerializable execute() throws ExecutionException {
		    return null;
		}
	};

    }
    /**
       Return description of any parameters that are fetched from the
       plandb.
    */
    public PromptParamList getParams() {

	PromptParamList list = new PromptParamList();
	list.addParam(new PromptParam(SET_GROUP_KEY));
	return list;
    }
}
