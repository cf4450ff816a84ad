/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the user-based security parameters of the requests to a peer.
 */
package com.sun.management.snmp.manager.usm;

import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpUnknownModelException;
import com.sun.management.snmp.manager.SnmpParams;

public class SnmpUsmParameters extends SnmpParams {

    private final String principal;
    private int securityLevel;
    private byte[] contextEngineId;

    public SnmpUsmParameters(SnmpEngine engine, String principal)
        throws SnmpUnknownModelException {
        this.principal = principal;
    }

    public String getPrincipal() {
        return principal;
    }

    /** 0 noAuthNoPriv, 1 authNoPriv, 3 authPriv. */
    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setContextEngineId(byte[] contextEngineId) {
        this.contextEngineId = contextEngineId;
    }

    public byte[] getContextEngineId() {
        return contextEngineId;
    }
}
