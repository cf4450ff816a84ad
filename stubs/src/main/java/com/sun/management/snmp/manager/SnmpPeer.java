/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: an SNMP agent or trap receiver: host and UDP port.
 */
package com.sun.management.snmp.manager;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.snmp4j.smi.UdpAddress;

public class SnmpPeer {

    private final UdpAddress address;
    private SnmpParams params;

    public SnmpPeer(String host, int port) throws UnknownHostException {
        this.address = new UdpAddress(InetAddress.getByName(host), port);
    }

    public UdpAddress getAddress() {
        return address;
    }

    public void setParams(SnmpParams params) {
        this.params = params;
    }

    public SnmpParams getParams() {
        return params;
    }
}
