/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: one named object of a MIB.
 */
package com.sun.management.snmp;

public class SnmpOidRecord {

    private final String name;
    private final String oid;
    private final String type;

    public SnmpOidRecord(String name, String oid, String type) {
        this.name = name;
        this.oid = oid;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }
}
