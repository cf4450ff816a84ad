package com.sun.hss.services.util;

import com.sun.cacao.Container;
import com.sun.cacao.agent.JmxClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

/**
 * The container started with the modules of the installed etc/modules descriptors named, the
 * security module working on its own copies of the seed files.
 */
public class TestContainer implements AutoCloseable {

    public final Container container;
    public final Path securityDir;
    private JMXConnector connector;

    public TestContainer(String... modules) throws Exception {
        securityDir = Files.createTempDirectory("security");
        for (String name : new String[] {"users", "roles", "activities"}) {
            Files.copy(Path.of("../etc/security", name), securityDir.resolve(name),
                       StandardCopyOption.REPLACE_EXISTING);
        }
        StringBuilder list = new StringBuilder();
        for (String module : modules) {
            String text = Files.readString(Path.of("../etc/modules", module + ".properties"))
                .replace("/opt/sun/n1gc/etc/security", securityDir.toString());
            File descriptor = File.createTempFile(module, ".properties");
            Files.writeString(descriptor.toPath(), text);
            list.append(descriptor.getAbsolutePath()).append(' ');
        }
        File config = File.createTempFile("container", ".properties");
        Files.writeString(config.toPath(), "modules=" + list);
        container = new Container(config);
        container.start();
    }

    /** A connection to the container's connector, logged in as root. */
    public MBeanServerConnection connect() throws IOException {
        connector = JmxClient.getWellknownJmxClientConnection("localhost", new HashMap(), "root");
        return connector.getMBeanServerConnection();
    }

    public <T> T proxy(MBeanServerConnection conn, String name, Class<T> iface) throws Exception {
        return MBeanServerInvocationHandler.newProxyInstance(conn, new ObjectName(name), iface, false);
    }

    public void close() throws IOException {
        if (connector != null) {
            connector.close();
        }
        container.stop();
    }
}
