/*
 * Stand-in for the plan engine's plug-in API:  a step that failed, as an error, or as a warning when its severity is WARN.
 */
package com.raplix.rolloutexpress.plugin;

import com.raplix.rolloutexpress.message.Severity;

public class ExecutionException extends Exception {

    private final Severity severity;

    public ExecutionException(PluginMessage message) {
        this(message, Severity.ERROR);
    }

    public ExecutionException(PluginMessage message, Severity severity) {
        super(String.valueOf(message));
        this.severity = severity;
    }

    public ExecutionException(PluginMessage message, Throwable cause) {
        super(String.valueOf(message), cause);
        this.severity = Severity.ERROR;
    }

    public Severity getSeverity() {
        return severity;
    }
}
