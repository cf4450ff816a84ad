/*
 * Plugin executor factory in which getParams declares a single parameter named SETAGENTIPCMD_KEY.
 * getActualExecutor reads that variable's value from the agent context and hands it to a new
 * SetAgentIPExecutor, while preflight does nothing.
 */
package com.sun.hss.services.setagentipjob.impl;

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

public class SetAgentIPExecutorFactory implements ExecutorFactory {
    
    protected final static String sccs_id = "@(#)SetAgentIPExecutorFactory.java 1.1  05/10/06 SMI"; 

    /**
     * The same key is used to declare the parameter and to read its value, so both places must
     * stay in step.
     */
    protected final static String SETAGENTIPCMD_KEY = "SETAGENTIPCMD_KEY";

    private static final Logger myLogger = Utils.getLogger();
        
    public Executor getActualExecutor(ActualAgentContext actualAgentContext) {
        VariableSettingsSource vss = actualAgentContext.getVariables();
        // Builds a fresh executor for each call and passes the variable value as is.
        return new SetAgentIPExecutor(vss.getVarValue(SETAGENTIPCMD_KEY), actualAgentContext);
    }
    
    public Executor getPreflightExecutor(PreflightAgentContext actualAgentContext) {
        // return a NOOP for the preflight executor.
        return new Executor() {
                public RPCSerializable execute() throws ExecutionException {
                    return null;
                }
            };
    }
    
    public PromptParamList getParams() {
        // define the params passed in.
        PromptParamList params = new PromptParamList();
        params.addParam(new PromptParam(SETAGENTIPCMD_KEY));
        return params;
    }
    
}
