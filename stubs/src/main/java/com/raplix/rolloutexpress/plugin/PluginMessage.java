/*
 * Stand-in for the plan engine's plug-in API:  the message of a step's failure.
 */
package com.raplix.rolloutexpress.plugin;

public class PluginMessage {

    private final String text;

    public PluginMessage(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
