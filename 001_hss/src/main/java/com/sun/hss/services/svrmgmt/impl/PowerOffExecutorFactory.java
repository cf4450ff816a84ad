/*
 * Wires the power-off step into the executor framework. getParams declares the single prompt
 * parameter, and getActualExecutor reads that parameter's value from the run's variables and wraps
 * it with the context in a PowerOffExecutor. Preflight returns an executor that does nothing.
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

public class PowerOffExecutorFactory implements ExecutorFactory {

    /**
     * Used by both getParams and getActualExecutor, so the variable read at run time is the same
     * one declared as the prompt.
     */
    protected static final String PARM_KEY = "PARM_KEY";
    private static final Logger myLogger = Utils.getLogger();

    protected static final String sccs_id = "@(#)"
            + "PowerOffExecutorFactory.java 1.1  05/10/06 SMI";

    public Executor getActualExecutor(ActualAgentContext inContext) {
        VariableSettingsSource variableSettings = inContext.getVariables();

        // A fresh executor is built on each call, and the value read, not the key name, is passed
        // on.
        Executor executor = new PowerOffExecutor(variableSettings
                .getVarValue(PARM_KEY), // param key (prompt)
                inContext); // runtime context passed to agent by controller
        return executor;
    }

    public Executor getPreflightExecutor(PreflightAgentContext inContext) {
        // Default implementation:
        return new Executor() {
            // Preflight does no checks and returns null.
            public RPCSerializable execute() throws ExecutionException {
                return null;
            }
        };
    }

    /**
     * Return description of any parameters that are fetched from the plandb.
     */
    public PromptParamList getParams() {
        PromptParamList list = new PromptParamList();
        list.addParam(new PromptParam(PARM_KEY));
        return list;
    }
}
