package com.sun.hss.agent;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * The network interfaces of a target.
 */
public interface NetworkInterfaceService {

    Set getNetworkInterfaces(Map params) throws IOException, AgentException;
}
