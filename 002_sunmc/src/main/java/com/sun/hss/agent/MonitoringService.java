/*
 * Contract for monitoring one target, where every method names the target through the driver's
 * parameter map. getStatuses and getThresholds return maps keyed by attribute, setThreshold
 * changes one attribute's levels, and threshold events reach the listener given to
 * setEventListener while setEventEnabled has them on.
 */
package com.sun.hss.agent;

import com.sun.hss.agent.resource.Threshold;

import java.io.IOException;
import java.util.Map;

/**
 * Statuses, thresholds and threshold events of a target.
 */
public interface MonitoringService {

    int getStatus(Map params) throws IOException, AgentException;

    Map getStatuses(Map params) throws IOException, AgentException;

    Map getThresholds(Map params) throws IOException, AgentException;

    void setThreshold(Map params, String attribute, Threshold threshold) throws IOException, AgentException;

    void setEventListener(Map params, EventListener listener) throws IOException, AgentException;

    void setEventEnabled(Map params, boolean enabled) throws IOException, AgentException;

    boolean isEventEnabled(Map params) throws IOException, AgentException;
}
