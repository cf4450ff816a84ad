/*
 * Stand-in for the plan engine's job variables, as a plug-in reads them.
 */
package com.raplix.rolloutexpress.config;

public interface VariableSettingsSource {
    String getVarValue(String name);
}
