/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the identifier of an SNMP engine.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.OctetString;

public class SnmpEngineId {

    private final byte[] bytes;

    public SnmpEngineId(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String toString() {
        return new OctetString(bytes).toHexString();
    }
}
