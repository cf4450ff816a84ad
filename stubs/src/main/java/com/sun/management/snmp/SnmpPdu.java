/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a received PDU.
 */
package com.sun.management.snmp;

public class SnmpPdu {

    public SnmpVarBind[] varBindList;
}
