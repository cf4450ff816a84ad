/*
 * Stand-in for the plan engine's list of the plan variables a plug-in reads. The stand-in engine
 * answers a plug-in's lookups from the job's variables, so it keeps nothing of the list.
 */
package com.raplix.rolloutexpress.systemmodel.plandb;

public class PromptParamList {

    public void addParam(PromptParam param) {
    }
}
