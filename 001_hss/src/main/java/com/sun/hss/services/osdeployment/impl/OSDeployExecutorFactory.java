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
 * Builds OSDeployExecutor instances for actual runs. Preflight runs get an executor that does
 * nothing.
 */
public class OSDeployExecutorFactory implements ExecutorFactory {

    /**
     * One key both prompts for the parm file and reads its value back, so getParams and
     * getActualExecutor must use the same name.
     */
    protected static final String PARM_KEY = "PARM_KEY";

    private static final Logger myLogger = Utils.getLogger();

    /** No-arg constructor.  Creates a new instance of OSDeployExecutorfactory.
     */
    public OSDeployExecutorFactory () {
    }

    /**
     * Return a real Executor which can be used to carry out the job. Agent
     * code will execute the Executor and expect useful work to be done.
     */
    public Executor getActualExecutor(ActualAgentContext inContext) {
        VariableSettingsSource variableSettings = inContext.getVariables();
        // The value is handed to the executor unchecked; nothing here rejects an empty or unset
        // parm file.
        String parmKey = variableSettings.getVarValue (PARM_KEY);

        return new OSDeployExecutor (parmKey, inContext);
    }

    /**
     * Return a predictive Executor which can be used to carry out the job. Agent
     * code will execute the Executor and expect just predictive messaging to be
     * done and results returned.
     */
    public Executor getPreflightExecutor(PreflightAgentContext inContext) {
        // Preflight does no work and returns null, so no problem is predicted before the actual
        // run.
        return new Executor () {
            public RPCSerializable execute () throws ExecutionException {
                return null;
            }
        };
    }

    /**
     * getParams() returns a list of parameters (PromptParam objects) that
     * the user must supply when building a meta-job that references this subStep type
     * to get the script parm file location
     */
    public PromptParamList getParams() {
        PromptParamList list = new PromptParamList();
        // This is the only prompt. Its value is read back under PARM_KEY in getActualExecutor.
        list.addParam(new PromptParam(PARM_KEY));
        return list;
    }
}
