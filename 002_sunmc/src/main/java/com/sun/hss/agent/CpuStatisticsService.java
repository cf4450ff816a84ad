/*
 * Two calls, each taking a raw parameter map, give a target's system load and CPU usage, and
 * either may fail with an I/O or agent error.
 */
package com.sun.hss.agent;

import com.sun.hss.agent.resource.CpuUsage;
import com.sun.hss.agent.resource.SystemLoad;

import java.io.IOException;
import java.util.Map;

/**
 * The CPU figures of a target.
 */
public interface CpuStatisticsService {

    SystemLoad getSystemLoad(Map params) throws IOException, AgentException;

    CpuUsage getCpuUsage(Map params) throws IOException, AgentException;
}
