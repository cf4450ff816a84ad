/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a value of a variable binding.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.Variable;

public abstract class SnmpValue {

    /** The value as SNMP4J sends it. */
    public abstract Variable toVariable();

    public String toString() {
        return toVariable().toString();
    }
}
