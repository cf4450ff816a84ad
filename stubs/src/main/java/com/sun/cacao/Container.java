/*
 * Stand-in for the agent container (cacao) that hosts the modules: it creates the MBeanServer and
 * the event dispatcher, opens the well-known JMX connector on this machine (each login becomes a
 * Subject holding a UserPrincipal of the login name, taken as given), constructs each module named
 * in its configuration with its descriptor and starts them in order as root, and stops them in
 * reverse order on exit.
 *
 * Configuration: a properties file whose key "modules" lists the module descriptor files (paths
 * relative to the configuration file, or absolute). A descriptor is a properties file of parameters whose key
 * "module.class" names the module class.
 */
package com.sun.cacao;

import com.sun.cacao.agent.JmxClient;
import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.cacao.efd.EFD;
import com.sun.cacao.efd.EFDMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

public class Container {

    private static final Logger logger = Logger.getLogger("com.sun.cacao");

    private final File config;
    private final MBeanServer mbs = MBeanServerFactory.newMBeanServer();
    private final Subject rootSubject = AssertMechanism.createSubject("root", false);
    private final List<Module> modules = new ArrayList<Module>();
    private final ObjectName efdName =
        new ObjectNameFactory(EFDMBean.class.getPackage().getName()).getObjectName(EFDMBean.class, null);
    private Registry registry;
    private JMXConnectorServer connector;

    public Container(File config) {
        this.config = config;
    }

    public MBeanServer getMbs() {
        return mbs;
    }

    public void start() throws Exception {
        mbs.registerMBean(new EFD(), efdName);
        openConnector();
        Properties containerProps = load(config);
        for (String file : containerProps.getProperty("modules", "").trim().split("[,\\s]+")) {
            if (file.isEmpty()) {
                continue;
            }
            File descriptor = new File(file);
            Properties parameters = load(descriptor.isAbsolute() ? descriptor
                                         : new File(config.getParentFile(), file));
            Module module = (Module) Class.forName(parameters.getProperty("module.class"))
                .getConstructor(DeploymentDescriptor.class)
                .newInstance(new DeploymentDescriptor(parameters, mbs));
            Subject.doAs(rootSubject, (PrivilegedAction<Void>) () -> {
                module.start();
                return null;
            });
            modules.add(module);
            logger.info("started module " + module.getClass().getName());
        }
    }

    public void stop() {
        Collections.reverse(modules);
        for (Module module : modules) {
            try {
                Subject.doAs(rootSubject, (PrivilegedAction<Void>) () -> {
                    module.stop();
                    return null;
                });
                logger.info("stopped module " + module.getClass().getName());
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "stopping " + module.getClass().getName(), e);
            }
        }
        modules.clear();
        try {
            connector.stop();
            UnicastRemoteObject.unexportObject(registry, true);
            mbs.unregisterMBean(efdName);
        } catch (Exception e) {
            logger.log(Level.WARNING, "stopping the container", e);
        }
    }

    private void openConnector() throws IOException {
        RMIServerSocketFactory loopback = new LoopbackSocketFactory();
        registry = LocateRegistry.createRegistry(JmxClient.WELLKNOWN_PORT, null, loopback);
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
        env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials ->
                AssertMechanism.createSubject(((String[]) credentials)[0], false));
        connector = JMXConnectorServerFactory.newJMXConnectorServer(
            JmxClient.getWellknownURL("127.0.0.1"), env, mbs);
        connector.start();
        logger.info("JMX connector listening at " + connector.getAddress());
    }

    private static Properties load(File file) throws IOException {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }

    /** Binds the connector's sockets to the loopback address only. */
    private static final class LoopbackSocketFactory implements RMIServerSocketFactory, Serializable {
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        }

        public boolean equals(Object o) {
            return o instanceof LoopbackSocketFactory;
        }

        public int hashCode() {
            return 1;
        }
    }

    public static void main(String[] args) throws Exception {
        final Container container = new Container(new File(args.length > 0 ? args[0]
                                                           : "/opt/sun/n1gc/etc/container.properties"));
        Runtime.getRuntime().addShutdownHook(new Thread(container::stop));
        container.start();
        Thread.currentThread().join();
    }
}
