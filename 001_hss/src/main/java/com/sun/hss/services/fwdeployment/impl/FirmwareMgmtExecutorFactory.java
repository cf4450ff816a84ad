package com.sun.hss.services.fwdeployment.impl;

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
 * This class is the implementation of the Rollout ExecutorFactory which
 * creates the executors for this service plugin.
 * 
 *
 */

public class FirmwareMgmtExecutorFactory implements ExecutorFactory {

   /**
    * This variable name is read in getActualExecutor and declared in getParams. Both uses must
    * stay the same string.
    */
   protected static final String PARM_KEY = "PARM_KEY";
   private static final Logger myLogger = Utils.getLogger();
   protected static final String sccs_id = "@(#)FirmwareMgmtExecutorFactory.java 1.1  05/10/06 SMI";

   /**
    * Default Constructor
    */
	public FirmwareMgmtExecutorFactory() {
   }

    /**
     * Return an Executor that does the real tasks.
     *
     * @param inContext ActualAgentContext
     * @return Executor
     */
	public Executor getActualExecutor(ActualAgentContext inContext) {
		VariableSettingsSource myVars = inContext.getVariables();
		// The value of the PARM_KEY variable becomes the key passed to deployServers.
		return(new FirmwareMgmtExecutor(myVars.getVarValue(PARM_KEY), inContext));

	}

    /**
     * Return an Executor that performs pre-flight validation
     * for the service plugin.
     *
     * @param inContext PreflightAgentContext
     * @return Executor
     */
	public Executor getPreflightExecutor(PreflightAgentContext inContext) {

	    // a null-op Executor is accepted..
		return new Executor()
		{
			// Preflight does no validation and always succeeds, returning null.
			public RPCSerializable execute()
				throws ExecutionException
			{
				return null;
			}
		};
	}

    /**
     * Returns the promptable parameters supported by this service plugin
     * type.
     *
     * @return PromptParamList 
     */

	public PromptParamList getParams() {
		PromptParamList p = new PromptParamList();
		// This is the only prompt parameter, and its name must match the variable read in
		// getActualExecutor.
		p.addParam(new PromptParam(PARM_KEY));
		return(p);
	}
 }
