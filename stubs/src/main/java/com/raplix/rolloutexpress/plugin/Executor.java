/*
 * Stand-in for the plan engine's plug-in API:  one step of a plan, run by the engine.
 */
package com.raplix.rolloutexpress.plugin;

import com.raplix.rolloutexpress.net.rpc.RPCSerializable;

public interface Executor {
    RPCSerializable execute() throws ExecutionException;
}
