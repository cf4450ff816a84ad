/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: one variable binding.
 */
package com.sun.management.snmp;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {

    private final SnmpOid oid;
    private final Variable value;

    public SnmpVarBind(SnmpOid oid) {
        this.oid = oid;
        this.value = new Null();
    }

    public SnmpVarBind(SnmpOid oid, SnmpValue value) {
        this.oid = oid;
        this.value = value.toVariable();
    }

    /** A binding received through SNMP4J. */
    public SnmpVarBind(VariableBinding binding) {
        this.oid = new SnmpOid(binding.getOid().toDottedString());
        this.value = binding.getVariable();
    }

    public SnmpOid getOid() {
        return oid;
    }

    public String getStringValue() {
        return value.toString();
    }

    public SnmpOid getSnmpOidValue() {
        return new SnmpOid(((OID) value).toDottedString());
    }

    public VariableBinding toVariableBinding() {
        return new VariableBinding((OID) oid.toVariable(), value);
    }

    public String toString() {
        return oid + " = " + value;
    }
}
