/*
 * Stand-in for the plan engine's list of the plan variables a plug-in reads.
 */
package com.raplix.rolloutexpress.systemmodel.plandb;

import java.util.ArrayList;
import java.util.List;

public class PromptParamList {

    private final List<PromptParam> params = new ArrayList<PromptParam>();

    public void addParam(PromptParam param) {
        params.add(param);
    }
}
