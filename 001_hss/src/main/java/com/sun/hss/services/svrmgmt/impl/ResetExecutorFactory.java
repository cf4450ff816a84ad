/*
 * Builds the executors for the server reset command. getActualExecutor reads the PARM_KEY plan
 * variable from the agent context and hands it, with that context, to a ResetExecutor, which
 * passes it as the key of the reset request. The preflight executor does nothing. getParams
 * declares the same PARM_KEY name, so it and getActualExecutor must stay in step.
 */
package com.sun.hss.services.svrmgmt.impl;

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

public class ResetExecutorFactory implements ExecutorFactory {

    // PlanView variable names for passing args in
    protected static final String PARM_KEY = "PARM_KEY";

    // SCCS keyword
    protected static final String sccs_id = "@(#)ResetExecutorFactory.java 1.1  05/10/06 SMI";

    // Get the logger
    private static final Logger myLogger = Utils.getLogger();

    public Executor getActualExecutor(final ActualAgentContext inContext) {

        final VariableSettingsSource variableSettings = inContext.getVariables();

        // The value is passed on as read, with no check here for null or empty.
        return new ResetExecutor(variableSettings.getVarValue(PARM_KEY),
                inContext);

    }

    public Executor getPreflightExecutor(final PreflightAgentContext inContext) {
        return new Executor() {
            public RPCSerializable execute() throws ExecutionException {

                // Preflight does no work and returns null, so preflight never fails for this
                // command.
                return null;
            }
        };

    }

    public PromptParamList getParams() {
        final PromptParamList list = new PromptParamList();
        // The only prompt parameter, matching the variable name read in getActualExecutor.
        list.addParam(new PromptParam(PARM_KEY));
        return list;

    }

}
