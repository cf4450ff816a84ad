/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an SNMPv3 agent, whose engine id is discovered when the peer is made.
 */
package com.sun.management.snmp.manager.usm;

import com.sun.management.internal.snmp.SnmpEngineImpl;
import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpEngineId;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpUnknownModelException;
import com.sun.management.snmp.manager.SnmpPeer;

import java.net.UnknownHostException;

public class SnmpUsmPeer extends SnmpPeer {

    private final SnmpEngineId engineId;

    public SnmpUsmPeer(SnmpEngine engine, String host, int port)
        throws UnknownHostException, SnmpUnknownModelException, SnmpStatusException {
        super(host, port);
        byte[] id = ((SnmpEngineImpl) engine).getSnmp()
            .discoverAuthoritativeEngineID(getAddress(), 5000);
        if (id == null) {
            throw new SnmpStatusException("no engine id from " + host + ":" + port);
        }
        engineId = new SnmpEngineId(id);
    }

    public SnmpEngineId getEngineId() {
        return engineId;
    }

    /** SNMP4J keeps the agent's time itself. */
    public void processUsmTimelinessDiscovery() throws SnmpStatusException {
    }
}
