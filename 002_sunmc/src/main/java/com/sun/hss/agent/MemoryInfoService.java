package com.sun.hss.agent;

import com.sun.hss.agent.resource.MemoryUsage;
import com.sun.hss.agent.resource.SwapUsage;

import java.io.IOException;
import java.util.Map;

/**
 * The memory and swap figures of a target.
 */
public interface MemoryInfoService {

    MemoryUsage getMemoryUsage(Map params) throws IOException, AgentException;

    SwapUsage getSwapUsage(Map params) throws IOException, AgentException;
}
