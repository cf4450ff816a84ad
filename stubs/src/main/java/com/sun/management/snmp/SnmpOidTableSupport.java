/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the named objects of a MIB.
 */
package com.sun.management.snmp;

import java.util.HashMap;
import java.util.Map;

public class SnmpOidTableSupport {

    private final String mibName;
    private final Map<String, SnmpOidRecord> records = new HashMap<String, SnmpOidRecord>();

    public SnmpOidTableSupport(String mibName) {
        this.mibName = mibName;
    }

    public synchronized void loadMib(SnmpOidRecord[] mibs) {
        for (SnmpOidRecord record : mibs) {
            records.put(record.getName(), record);
        }
    }

    public synchronized SnmpOidRecord resolveVarName(String name) throws SnmpStatusException {
        SnmpOidRecord record = records.get(name);
        if (record == null) {
            throw new SnmpStatusException("no " + name + " in " + mibName);
        }
        return record;
    }
}
