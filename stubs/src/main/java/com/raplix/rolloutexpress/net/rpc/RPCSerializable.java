/*
 * Stand-in for the plan engine's serializable step result.
 */
package com.raplix.rolloutexpress.net.rpc;

public interface RPCSerializable {
}
