/*
 * Stand-in for the hutils SNMP event handler (see README): what a trap is handed to.
 */
package com.sun.n1.ps.hutils.services;

import com.sun.management.snmp.SnmpPdu;

public interface SnmpEventHandler {

    void handleEvent(SnmpPdu pdu, Object callback);
}
