/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a received SNMPv1 trap.
 */
package com.sun.management.snmp;

import java.net.InetAddress;

public class SnmpPduTrap extends SnmpPdu {

    public SnmpOid enterprise;
    public InetAddress agentAddr;
    public int genericTrap;
    public int specificTrap;
}
