/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an octet string value.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class SnmpString extends SnmpValue {

    private final String value;

    public SnmpString(String value) {
        this.value = value;
    }

    public Variable toVariable() {
        return new OctetString(value);
    }

    public Byte[] toByte() {
        byte[] bytes = value.getBytes();
        Byte[] result = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i];
        }
        return result;
    }
}
