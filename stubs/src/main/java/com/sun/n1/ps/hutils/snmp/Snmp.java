/*
 * Stand-in for the hutils community SNMP session (see README), handing the work to SNMP4J:
 * SNMPv2c get and get-next of one object.
 */
package com.sun.n1.ps.hutils.snmp;

import com.sun.management.snmp.SnmpVarBind;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class Snmp {

    private final InetAddress host;
    private final String community;
    private int port = 161;

    public Snmp(String host, String community) throws IOException {
        this.host = InetAddress.getByName(host);
        this.community = community;
    }

    public void setPort(int port) {
        this.port = port;
    }

    private VariableBinding request(int type, String oid) throws IOException {
        CommunityTarget<UdpAddress> target =
            new CommunityTarget<UdpAddress>(new UdpAddress(host, port), new OctetString(community));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(2000);
        target.setRetries(1);
        PDU pdu = new PDU();
        pdu.setType(type);
        pdu.add(new VariableBinding(new OID(oid.startsWith(".") ? oid.substring(1) : oid)));
        try (org.snmp4j.Snmp snmp = new org.snmp4j.Snmp(new DefaultUdpTransportMapping())) {
            snmp.listen();
            ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
            PDU response = event.getResponse();
            if (response == null) {
                throw new IOException("no answer from " + host + ":" + port);
            }
            if (response.getErrorStatus() != 0) {
                throw new IOException(oid + ": " + response.getErrorStatusText());
            }
            VariableBinding binding = response.get(0);
            if (binding.getVariable().isException()) {
                throw new IOException(oid + ": " + binding.getVariable());
            }
            return binding;
        }
    }

    public String getString(String oid) throws IOException {
        return request(PDU.GET, oid).getVariable().toString();
    }

    public int getInt(String oid) throws IOException {
        try {
            return Integer.parseInt(getString(oid).trim());
        } catch (NumberFormatException e) {
            throw new IOException(oid + ": not a number", e);
        }
    }

    public SnmpVarBind getnext(String oid) throws IOException {
        return new SnmpVarBind(request(PDU.GETNEXT, oid));
    }

    public String getnextString(String oid) throws IOException {
        return request(PDU.GETNEXT, oid).getVariable().toString();
    }
}
