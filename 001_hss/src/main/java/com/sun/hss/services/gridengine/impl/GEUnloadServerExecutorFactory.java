package com.sun.hss.services.gridengine.impl;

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
 * This class is the implementation of the Rollout ExecutorFactory to create the
 * executors for this service.
 * 
 */

public class GEUnloadServerExecutorFactory implements ExecutorFactory {
	/**
	 * This variable name is read in getActualExecutor and declared in getParams, so both uses must
	 * stay the same string.
	 */
	protected static final String GE_UNLOAD_SERVERS_KEY = "GE_UNLOAD_SERVERS_KEY";
	private static final Logger myLogger = Utils.getLogger();
	 static final String sccs_id = "@(#)GEUnloadServerExecutorFactory.java 1.1    05/10/25 SMI";

   /**
    * Default Constructor
    */
	public GEUnloadServerExecutorFactory() {
   }

    /**
     * Return an Executor that does the real tasks.
     *
     * @param inContext ActualAgentContext
     * @return Executor
     */
	public Executor getActualExecutor(ActualAgentContext inContext) {
		VariableSettingsSource myVars = inContext.getVariables();
		// The value of GE_UNLOAD_SERVERS_KEY becomes the key passed to unloadServer.
		return(new GEUnloadServerExecutor(myVars.getVarValue(
            GE_UNLOAD_SERVERS_KEY), inContext));

	}

    /**
     * Return an Executor that performs pre-flight validation
     * for the service plugin.
     *
     * @param inContext PreflightAgentContext
     * @return Executor
     */
	public Executor getPreflightExecutor(PreflightAgentContext inContext) {
		// Preflight does no validation and always succeeds, returning null.
		return new Executor()  {
			public RPCSerializable execute() throws ExecutionException {
				return null;
			}
		};
	}

    /**
     * Returns the promptable parameters supported by this
     * service plugin type.
     *
     * @return PromptParamList 
     */

	public PromptParamList getParams() {
		PromptParamList param = new PromptParamList();
		// This is the only prompt parameter, and its name must match the variable read in
		// getActualExecutor.
		param.addParam(new PromptParam(GE_UNLOAD_SERVERS_KEY));
		return(param);
	}

    
 }
