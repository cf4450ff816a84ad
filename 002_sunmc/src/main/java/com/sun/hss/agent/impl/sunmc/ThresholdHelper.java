/*
 * Declares what a per-attribute helper offers: reading threshold and status maps using a parameter
 * map, and writing a Threshold, optionally as integers.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.resource.Threshold;

import java.io.IOException;
import java.util.Map;

interface ThresholdHelper {
    public Map getThresholds(Map params) throws AgentException, IOException;
    public Map getStatus(Map params) throws AgentException, IOException;
    public void setThreshold(Map configuration, Threshold threshold, boolean isInteger) throws AgentException, IOException;
}
