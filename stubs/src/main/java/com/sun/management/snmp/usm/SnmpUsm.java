/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the user-based security model.
 */
package com.sun.management.snmp.usm;

import org.snmp4j.security.USM;

public class SnmpUsm {

    private final SnmpUsmLcd lcd;

    public SnmpUsm(USM usm) {
        this.lcd = new SnmpUsmLcd(usm);
    }

    public SnmpUsmLcd getLcd() {
        return lcd;
    }
}
