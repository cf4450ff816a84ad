/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an engine id the user-based security model refuses.
 */
package com.sun.management.snmp.usm;

public class SnmpUsmEngineIdException extends SnmpUsmException {

    public SnmpUsmEngineIdException(String message) {
        super(message);
    }
}
