/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an integer value.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

public class SnmpInt extends SnmpValue {

    private final int value;

    public SnmpInt(int value) {
        this.value = value;
    }

    public Variable toVariable() {
        return new Integer32(value);
    }
}
