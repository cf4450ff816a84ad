/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an SNMP error, with its error status and index.
 */
package com.sun.management.snmp;

public class SnmpStatusException extends Exception {

    private final int status;
    private final int errorIndex;

    public SnmpStatusException(String message) {
        this(message, 5, 0);
    }

    public SnmpStatusException(String message, int status, int errorIndex) {
        super(message);
        this.status = status;
        this.errorIndex = errorIndex;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorIndex() {
        return errorIndex;
    }
}
