/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the local SNMP engine: its engine id, its USM users and the SNMP4J session that sends
 * with them (HMAC-MD5 and HMAC-SHA authentication registered).
 */
package com.sun.management.internal.snmp;

import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpEngineId;
import com.sun.management.snmp.usm.SnmpUsm;

import java.io.IOException;

import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpEngineImpl implements SnmpEngine {

    static {
        SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthMD5());
        SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthSHA());
    }

    private final SnmpEngineId engineId = new SnmpEngineId(MPv3.createLocalEngineID());
    private final USM usm =
        new USM(SecurityProtocols.getInstance(), new OctetString(engineId.getBytes()), 0);
    private final SnmpSecuritySubSystem securitySubSystem =
        new SnmpSecuritySubSystem(new SnmpUsm(usm));
    private final Snmp snmp;

    public SnmpEngineImpl() throws IOException {
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv3(usm));
        snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping());
        snmp.listen();
    }

    public SnmpEngineId getEngineId() {
        return engineId;
    }

    public SnmpSecuritySubSystem getSecuritySubSystem() {
        return securitySubSystem;
    }

    public Snmp getSnmp() {
        return snmp;
    }
}
