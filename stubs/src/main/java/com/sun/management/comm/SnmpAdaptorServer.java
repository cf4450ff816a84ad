/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the adaptor that sends SNMPv2c traps (community public; the agent part is not
 * needed and binds no port).
 */
package com.sun.management.comm;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpTimeticks;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.SnmpPeer;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAdaptorServer {

    private Snmp snmp;

    public synchronized void start() {
        try {
            // Binds an arbitrary free local UDP port that is used only to send traps. JDMK's
            // adaptor instead listens on its configured port, 161 by default, and answers SNMP
            // requests there.
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stop() {
        try {
            snmp.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void snmpV2Trap(SnmpPeer peer, SnmpOid trapOid, SnmpVarBindList varBindList,
                           SnmpTimeticks time) throws IOException, SnmpStatusException {
        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, time != null ? time.toVariable()
            : new TimeTicks(ManagementFactory.getRuntimeMXBean().getUptime() / 10)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, trapOid.toVariable()));
        for (SnmpVarBind varBind : varBindList) {
            pdu.add(varBind.toVariableBinding());
        }
        CommunityTarget<UdpAddress> target =
            new CommunityTarget<UdpAddress>(peer.getAddress(), new OctetString("public"));
        target.setVersion(SnmpConstants.version2c);
        snmp.send(pdu, target);
    }
}
