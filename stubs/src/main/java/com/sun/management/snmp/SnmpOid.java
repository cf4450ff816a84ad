/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an object identifier.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpOid extends SnmpValue {

    private final OID oid;

    public SnmpOid(String oid) {
        String arcs = oid.startsWith(".") ? oid.substring(1) : oid;
        if (!arcs.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("invalid OID: " + oid);
        }
        this.oid = new OID(arcs);
    }

    /** An OID of one arc. */
    public SnmpOid(long arc) {
        this.oid = new OID(new int[] {(int) arc});
    }

    public void addToOid(String arcs) throws SnmpStatusException {
        oid.append(new SnmpOid(arcs).oid);
    }

    public void addToOid(long[] arcs) throws SnmpStatusException {
        for (long arc : arcs) {
            oid.append((int) arc);
        }
    }

    public Variable toVariable() {
        return oid;
    }

    public String toString() {
        return oid.toDottedString();
    }

    public boolean equals(Object o) {
        return o instanceof SnmpOid && oid.equals(((SnmpOid) o).oid);
    }

    public int hashCode() {
        return oid.hashCode();
    }
}
