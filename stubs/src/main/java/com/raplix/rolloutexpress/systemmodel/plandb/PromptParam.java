/*
 * Stand-in for the plan engine's declaration of one plan variable a plug-in reads.
 */
package com.raplix.rolloutexpress.systemmodel.plandb;

public class PromptParam {

    private final String name;

    public PromptParam(String name) {
        this.name = name;
    }
}
