/*
 * Stand-in for the plan engine's plug-in API:  what an actual executor is given: the job's variables and the step's error stream.
 */
package com.raplix.rolloutexpress.plugin;

import com.raplix.rolloutexpress.config.VariableSettingsSource;

import java.io.PrintStream;

public class ActualAgentContext {

    private final VariableSettingsSource variables;
    private final PrintStream errorStream;

    public ActualAgentContext(VariableSettingsSource variables, PrintStream errorStream) {
        this.variables = variables;
        this.errorStream = errorStream;
    }

    public VariableSettingsSource getVariables() {
        return variables;
    }

    public PrintStream getErrorStream() {
        return errorStream;
    }
}
