/*
 * Stand-in for the plan engine's plug-in API:  what a preflight executor is given.
 */
package com.raplix.rolloutexpress.plugin;

public class PreflightAgentContext {
}
