/*
 * Stand-in for the plan engine's plug-in API:  a plug-in's factory of its preflight and actual executors.
 */
package com.raplix.rolloutexpress.plugin;

import com.raplix.rolloutexpress.systemmodel.plandb.PromptParamList;

public interface ExecutorFactory {
    Executor getActualExecutor(ActualAgentContext context);

    Executor getPreflightExecutor(PreflightAgentContext context);

    PromptParamList getParams();
}
