/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a time value in hundredths of a second.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class SnmpTimeticks extends SnmpValue {

    private final long value;

    public SnmpTimeticks(long value) {
        this.value = value;
    }

    public Variable toVariable() {
        return new TimeTicks(value);
    }
}
