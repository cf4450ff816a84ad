/*
 * Contract for a target's identity and control, where each call names the target through the
 * driver's parameter map. It covers the id, a numeric type, the description and hostname, a
 * command run under a timeout that returns a Result, and shutdown.
 */
package com.sun.hss.agent;

import com.sun.hss.agent.resource.Result;

import java.io.IOException;
import java.util.Map;

/**
 * Identity and system information of a target.
 */
public interface SystemInfoService {

    String getId(Map params) throws IOException, AgentException;

    int getType(Map params) throws IOException, AgentException;

    String getDescription(Map params) throws IOException, AgentException;

    String getHostname(Map params) throws IOException, AgentException;

    Result exec(Map params, String command, int timeout) throws IOException, AgentException;

    void shutdown(Map params) throws IOException, AgentException;
}
