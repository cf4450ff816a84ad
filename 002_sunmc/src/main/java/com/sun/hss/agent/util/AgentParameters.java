/*
 * Wraps a driver parameter map and guarantees at construction that it names a target address. It
 * hands out that address, a resolved InetAddress, and optional string properties with or without a
 * default.
 */
package com.sun.hss.agent.util;

import com.sun.hss.agent.AuthenticationException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * The target's address and credentials, from a driver's parameter map.
 */
public class AgentParameters {

    /** The standard port of the remote monitoring agent. */
    public static final int SNMP_AGENT_PORT = 161;

    private final Map params;

    /**
     * A null map and a map without ip-address both fail here, so every later getHostAddress call
     * has a value to return.
     */
    public AgentParameters(Map params) throws AuthenticationException {
        if (params == null || params.get("ip-address") == null) {
            throw new AuthenticationException("no ip-address given");
        }
        this.params = params;
    }

    public String getHostAddress() {
        return (String) params.get("ip-address");
    }

    public InetAddress getInetAddress() throws UnknownHostException {
        // Resolves the stored text, which may trigger a DNS lookup, and throws
        // UnknownHostException when resolution fails.
        return InetAddress.getByName(getHostAddress());
    }

    public String getAuthProp(String key) {
        return (String) params.get(key);
    }

    /**
     * Only a missing key or null value falls back, so an empty string set by the caller is
     * returned as is.
     */
    public String getAuthProp(String key, String defaultValue) {
        String value = getAuthProp(key);
        return (value == null) ? defaultValue : value;
    }

    /**
     * Returns the class constant whatever the map holds.
     */
    public int getSnmpAgentPort() {
        return SNMP_AGENT_PORT;
    }
}
