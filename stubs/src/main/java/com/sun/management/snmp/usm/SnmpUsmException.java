/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a user-based security model error.
 */
package com.sun.management.snmp.usm;

public class SnmpUsmException extends Exception {

    public SnmpUsmException(String message) {
        super(message);
    }
}
