/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: one variable binding.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {

    private final SnmpOid oid;
    private final SnmpValue value;

    public SnmpVarBind(SnmpOid oid, SnmpValue value) {
        this.oid = oid;
        this.value = value;
    }

    public VariableBinding toVariableBinding() {
        return new VariableBinding((OID) oid.toVariable(), value.toVariable());
    }
}
