package com.sun.hss.agent;

import com.sun.n1.ps.hutils.services.SnmpEventDispatcher;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The trap listener of this process, on the standard trap port of the local host's address.
 */
public class EventDispatcherFactory {

    public static final int TRAP_PORT = 162;

    private static SnmpEventDispatcher dispatcher = null;

    public static synchronized SnmpEventDispatcher getSnmpEventDispatcher() throws IOException {
        if (dispatcher == null) {
            dispatcher = new SnmpEventDispatcher(InetAddress.getLocalHost(), TRAP_PORT);
        }
        return dispatcher;
    }
}
