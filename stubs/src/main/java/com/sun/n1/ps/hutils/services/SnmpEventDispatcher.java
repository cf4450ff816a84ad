/*
 * Stand-in for the hutils SNMP event dispatcher (see README): listens for traps on a UDP port
 * (through SNMP4J) and hands each to the handlers registered for the trap's source address.
 */
package com.sun.n1.ps.hutils.services;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpPdu;
import com.sun.management.snmp.SnmpPduTrap;
import com.sun.management.snmp.SnmpVarBind;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpEventDispatcher implements CommandResponder {

    private final InetAddress address;
    private final int port;
    private final Snmp snmp;
    private final Map<InetAddress, List<Object[]>> handlers =
        new ConcurrentHashMap<InetAddress, List<Object[]>>();

    /** Listens on the port of the address given, which agents send their traps to. */
    public SnmpEventDispatcher(InetAddress address, int port) throws IOException {
        this.address = address;
        this.port = port;
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address, port)));
        snmp.addCommandResponder(this);
        snmp.listen();
    }

    public InetAddress getIpAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public List<Object[]> getHandlers(InetAddress source) {
        return handlers.getOrDefault(source, new ArrayList<Object[]>());
    }

    public void addEventHandler(InetAddress source, SnmpEventHandler handler, Object callback) {
        handlers.computeIfAbsent(source, k -> new CopyOnWriteArrayList<Object[]>())
            .add(new Object[] {handler, callback});
    }

    /** Removes the handler's entries with that callback, or all of them for a null callback. */
    public void removeEventHandler(InetAddress source, SnmpEventHandler handler, Object callback) {
        List<Object[]> list = handlers.get(source);
        if (list != null) {
            list.removeIf(e -> e[0].equals(handler) && (callback == null || callback.equals(e[1])));
        }
    }

    public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU received = event.getPDU();
        SnmpPdu pdu;
        if (received instanceof PDUv1) {
            PDUv1 v1 = (PDUv1) received;
            SnmpPduTrap trap = new SnmpPduTrap();
            trap.enterprise = new SnmpOid(v1.getEnterprise().toDottedString());
            trap.agentAddr = v1.getAgentAddress().getInetAddress();
            trap.genericTrap = v1.getGenericTrap();
            trap.specificTrap = v1.getSpecificTrap();
            pdu = trap;
        } else {
            pdu = new SnmpPdu();
        }
        List<SnmpVarBind> bindings = new ArrayList<SnmpVarBind>();
        for (VariableBinding binding : received.getVariableBindings()) {
            bindings.add(new SnmpVarBind(binding));
        }
        pdu.varBindList = bindings.toArray(new SnmpVarBind[0]);
        InetAddress source = ((IpAddress) event.getPeerAddress()).getInetAddress();
        for (Object[] entry : getHandlers(source)) {
            ((SnmpEventHandler) entry[0]).handleEvent(pdu, entry[1]);
        }
    }
}
