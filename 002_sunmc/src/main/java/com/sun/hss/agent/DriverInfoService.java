/*
 * Describes a driver through text fields, a release date, raw sets of parameter infos and
 * supported operations, and a flag for whether it needs an agent. Any call may fail with an I/O or
 * agent error.
 */
package com.sun.hss.agent;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

/**
 * The description of a driver.
 */
public interface DriverInfoService {

    String getVersion() throws IOException, AgentException;

    String getDescription() throws IOException, AgentException;

    String getProvider() throws IOException, AgentException;

    Set getParameterInfos() throws IOException, AgentException;

    Set getSupportedOperations() throws IOException, AgentException;

    boolean isAgentRequired() throws IOException, AgentException;

    Date getReleaseDate() throws IOException, AgentException;
}
