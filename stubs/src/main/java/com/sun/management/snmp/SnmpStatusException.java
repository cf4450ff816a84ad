/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an SNMP error.
 */
package com.sun.management.snmp;

public class SnmpStatusException extends Exception {

    public SnmpStatusException(String message) {
        super(message);
    }
}
