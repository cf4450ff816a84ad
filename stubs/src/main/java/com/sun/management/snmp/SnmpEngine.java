/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an SNMP engine.
 */
package com.sun.management.snmp;

public interface SnmpEngine {

    SnmpEngineId getEngineId();
}
