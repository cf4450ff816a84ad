/*
 * Starts a container whose configuration names only the event module's properties file, and checks
 * over the well-known JMX connection that the event class server MBean is registered. After
 * stopping the container, it checks that the MBean is gone from the container's MBean server.
 */
package com.sun.hss.util.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.Container;
import com.sun.cacao.agent.JmxClient;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import org.junit.jupiter.api.Test;

class EventClassServerModuleTest {

    @Test
    void containerStartsTheModuleAndItsMBeanAnswersOverJmx() throws Exception {
        ObjectName name = new ObjectName(
            "com.sun.hss.util.event:type=com.sun.hss.util.event.EventClassServerMBean");
        File config = File.createTempFile("container", ".properties");
        // The path is resolved against the working directory, so the test depends on the directory
        // it is run from.
        Files.writeString(config.toPath(), "modules="
                          + new File("../etc/modules/event.properties").getAbsolutePath());
        Container container = new Container(config);
        container.start();
        try (JMXConnector connector =
                 JmxClient.getWellknownJmxClientConnection("localhost", new HashMap(), "root")) {
            assertTrue(connector.getMBeanServerConnection().isRegistered(name));
        } finally {
            container.stop();
        }
        assertFalse(container.getMbs().isRegistered(name));
    }
}
