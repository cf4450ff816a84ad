/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a manager session: SNMPv3 get and set requests to its default peer, as its peer's
 * user-based security parameters say.
 */
package com.sun.management.snmp.manager;

import com.sun.management.internal.snmp.SnmpEngineImpl;
import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.usm.SnmpUsmParameters;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.UserTarget;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

public class SnmpSession {

    private final SnmpEngineImpl engine;
    private SnmpPeer peer;

    public SnmpSession(String name) throws SnmpStatusException {
        try {
            engine = new SnmpEngineImpl();
        } catch (IOException e) {
            throw new SnmpStatusException(name + ": " + e.getMessage());
        }
    }

    public SnmpEngine getEngine() {
        return engine;
    }

    public void setDefaultPeer(SnmpPeer peer) {
        this.peer = peer;
    }

    /**
     * The callback is ignored: the request is sent and its answer awaited before this returns,
     * whereas in JDMK a non-null callback is told of the outcome asynchronously.
     */
    public SnmpRequest snmpGetRequest(SnmpHandlerIf callback, SnmpVarBindList list)
        throws SnmpStatusException {
        return request(PDU.GET, list);
    }

    /**
     * As with the get request, the callback is ignored here.
     */
    public SnmpRequest snmpSetRequest(SnmpHandlerIf callback, SnmpVarBindList list)
        throws SnmpStatusException {
        return request(PDU.SET, list);
    }

    private SnmpRequest request(int type, SnmpVarBindList list) throws SnmpStatusException {
        SnmpUsmParameters params = (SnmpUsmParameters) peer.getParams();
        ScopedPDU pdu = new ScopedPDU();
        pdu.setType(type);
        pdu.setContextEngineID(new OctetString(params.getContextEngineId()));
        for (SnmpVarBind varBind : list) {
            pdu.add(varBind.toVariableBinding());
        }
        UserTarget<UdpAddress> target = new UserTarget<UdpAddress>();
        target.setAddress(peer.getAddress());
        target.setSecurityName(new OctetString(params.getPrincipal()));
        target.setSecurityLevel(params.getSecurityLevel() == 0 ? SecurityLevel.NOAUTH_NOPRIV
            : params.getSecurityLevel() == 1 ? SecurityLevel.AUTH_NOPRIV : SecurityLevel.AUTH_PRIV);
        target.setTimeout(5000);
        target.setRetries(1);
        try {
            return new SnmpRequest(engine.getSnmp().send(pdu, target));
        } catch (IOException e) {
            throw new SnmpStatusException(e.getMessage());
        }
    }

    public void destroySession() {
        try {
            engine.getSnmp().close();
        } catch (IOException e) {
            // already closed
        }
    }
}
