/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the callback of an asynchronous request (the requests here are waited for).
 */
package com.sun.management.snmp.manager;

public interface SnmpHandlerIf {
}
