/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an object identifier.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpOid extends SnmpValue {

    private final OID oid;

    public SnmpOid(String oid) {
        this.oid = new OID(oid);
    }

    public Variable toVariable() {
        return oid;
    }
}
