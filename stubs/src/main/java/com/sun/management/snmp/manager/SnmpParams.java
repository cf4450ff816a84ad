/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the parameters of the requests to a peer.
 */
package com.sun.management.snmp.manager;

public class SnmpParams {
}
