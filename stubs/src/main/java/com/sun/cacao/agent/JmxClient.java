/*
 * Stand-in for the agent container's (cacao) JMX client helpers: typed MBean proxies and the
 * connection to the container's well-known JMX connector on this machine.
 */
package com.sun.cacao.agent;

import com.sun.cacao.ObjectNameFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class JmxClient {

    /** The port of the container's well-known connector. */
    public static final int WELLKNOWN_PORT = 11162;

    public static JMXServiceURL getWellknownURL(String host) throws IOException {
        return new JMXServiceURL("service:jmx:rmi://" + host + ":" + WELLKNOWN_PORT
                                 + "/jndi/rmi://" + host + ":" + WELLKNOWN_PORT + "/cacao");
    }

    public static Object getMBeanProxy(MBeanServerConnection conn, ObjectNameFactory factory,
                                       Class iface, String instanceName,
                                       boolean notificationBroadcaster) throws IOException {
        ObjectName name = factory.getObjectName(iface, instanceName);
        if (!conn.isRegistered(name)) {
            return null;
        }
        return MBeanServerInvocationHandler.newProxyInstance(conn, name, iface,
                                                             notificationBroadcaster);
    }

    public static JMXConnector getWellknownJmxClientConnection(String host, Map env, String user)
        throws IOException {
        Map<String, Object> environment = new HashMap<String, Object>(env);
        environment.put(JMXConnector.CREDENTIALS, new String[] {user, ""});
        return JMXConnectorFactory.connect(getWellknownURL(host), environment);
    }
}
