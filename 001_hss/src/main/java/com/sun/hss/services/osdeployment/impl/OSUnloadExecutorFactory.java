package com.sun.hss.services.osdeployment.impl;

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

/**
 * Creates OSUnloadExecutor instances for actual runs. Preflight does nothing.
 */
public class OSUnloadExecutorFactory  implements ExecutorFactory {
    /**
     * The prompt in getParams and the lookup in getActualExecutor both use this key, so they must
     * stay in step.
     */
    protected static final String PARM_KEY = "PARM_KEY";

    private static final Logger myLogger = Utils.getLogger();

    /** No-arg constructor.  Creates a new instance of OSUnloadExecutorFactory.
     */
    public OSUnloadExecutorFactory () {
    }

    /**
     * Return a real Executor which can be used to carry out the job. Agent
     * code will execute the Executor and expect useful work to be done.
     */
    public Executor getActualExecutor(ActualAgentContext inContext) {
        VariableSettingsSource variableSettings = inContext.getVariables();
        // Passed on as-is; no check for an empty or missing parm file is made here.
        String parmKey = variableSettings.getVarValue (PARM_KEY);

        return new OSUnloadExecutor (parmKey, inContext);
    }



    /**
     * Return a predictive Executor which can be used to carry out the job. Agent
     * code will execute the Executor and expect just predictive messaging to be
     * done and results returned.
     */
    public Executor getPreflightExecutor(PreflightAgentContext inContext) {
        // A no-op preflight returning null, so nothing is predicted or checked ahead of the run.
        return new Executor () {
            public RPCSerializable execute () throws ExecutionException {
                return null;
            }
        };
    }

    /**
     * getParams() returns a list of parameters (PromptParam objects) that
     * the user must supply when building a meta-job that references this subStep type
     * to get the script parm file location.
     */
    public PromptParamList getParams() {
        PromptParamList list = new PromptParamList();
        // Single prompt whose value is read back under PARM_KEY in getActualExecutor.
        list.addParam(new PromptParam(PARM_KEY));
        return list;
    }
}
