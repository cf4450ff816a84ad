package com.sun.hss.services.pkgdeployment.impl;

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

/**	This factory produces the logic for the package uninstall activity.
*	It is used when the MBeanClient must determine which classes to
*	load on the Agents to perform the plan activity.
*
*   @see PkgDeployExecutor
**/

public class PkgUninstallExecutorFactory implements ExecutorFactory{

	private static final Logger myLogger = Utils.getLogger();

    /**
    *  variable which typically contains the task parameter
	*  for this activity.
    **/
    protected static final String PARM_FILE = "PKGUNINSTALL_KEY";


	protected static final String sccs_id="@(#)PkgUninstallExecutorFactory.java 1.7  05/01/12 SMI";

	/**
    * This is the activity implementation. It is executed on the Agent.
    * @param inContext the context provided to the Executor factory at
    *                   execution time for access to the values for the Executors
    *                   parameters and environment variables.
    * @return an executor that performs a package uninstall.
    **/
	public Executor getActualExecutor(ActualAgentContext inContext) {
        // The key is read under PARM_FILE, the same name getParams registers. The two must stay
        // equal or the executor receives no key.
        VariableSettingsSource variableSettings =  inContext.getVariables();
		// False selects uninstall. PkgDeployExecutorFactory builds the same executor class with
		// true.
		return  new PkgDeployExecutor (variableSettings.getVarValue(PARM_FILE), 
					false, inContext);
	}



    /**
    * This is the preflight instance of the activity. It is
    * executed on the agent before the run
    *
    * @param inContext the context provided to the Executor factory at
    *                    execution time for access to the values for the Executors
    *                    parameters and environment variables.
    * @return The null Executor (no work has to be done)
    **/
    public Executor getPreflightExecutor(PreflightAgentContext inContext) {
        // Preflight does no work and returns null, so the key is not checked before the actual
        // run.
        return new Executor(){
                public  RPCSerializable execute()  throws ExecutionException {
                    return null;
                }
          };
	}


    /**
    * Returns the parameters for this activity.
    * These parameters are collected on for display on the console.
	*
	* There is one parameter:
	* PKGUNINSTALL_KEY is the search key of the Prepared Package to be uninstalled.
    **/
    public PromptParamList getParams() {
        // Exactly one prompt parameter, named PARM_FILE, which getActualExecutor later reads back
        // from the context variables.
        PromptParamList pPL = new PromptParamList();
        pPL.addParam(new PromptParam(PARM_FILE));
        return pPL;
	}
	


}
