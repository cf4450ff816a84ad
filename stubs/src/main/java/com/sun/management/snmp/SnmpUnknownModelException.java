/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a security model it does not have.
 */
package com.sun.management.snmp;

public class SnmpUnknownModelException extends Exception {

    public SnmpUnknownModelException(String message) {
        super(message);
    }
}
