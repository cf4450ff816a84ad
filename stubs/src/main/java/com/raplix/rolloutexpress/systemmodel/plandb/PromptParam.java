/*
 * Stand-in for the plan engine's declaration of one plan variable a plug-in reads. The stand-in
 * engine answers a plug-in's lookups from the job's variables, so it keeps no declaration.
 */
package com.raplix.rolloutexpress.systemmodel.plandb;

public class PromptParam {

    public PromptParam(String name) {
    }
}
