/*
 * Starts a cacao Container for tests, loading only the named module descriptors from
 * ../etc/modules, with paths relative to the working directory. Each descriptor is first rewritten
 * to point at a fresh temporary copy of the security seed files and at the test database. The
 * static helpers reset and query that database on their own, without the container. close stops
 * the container after closing the JMX connector, if connect was called.
 */
package com.sun.hss.services.util;

import com.sun.cacao.Container;
import com.sun.cacao.agent.JmxClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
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

    /** The database of the tests, in place of the installed one. */
    public static final String DATABASE = "hss_test";

    public final Container container;
    public final Path securityDir;
    private JMXConnector connector;

    public TestContainer(String... modules) throws Exception {
        securityDir = Files.createTempDirectory("security");
        for (String name : new String[] {"users", "roles", "activities"}) {
            // The security module gets its own copies of the users, roles and activities files, so
            // tests that change them leave the files in ../etc/security untouched.
            Files.copy(Path.of("../etc/security", name), securityDir.resolve(name),
                       StandardCopyOption.REPLACE_EXISTING);
        }
        StringBuilder list = new StringBuilder();
        for (String module : modules) {
            String text = Files.readString(Path.of("../etc/modules", module + ".properties"))
                .replace("/opt/sun/n1gc/etc/security", securityDir.toString())
                .replace("5432/hss", "5432/" + DATABASE);
            File descriptor = File.createTempFile(module, ".properties");
            Files.writeString(descriptor.toPath(), text);
            list.append(descriptor.getAbsolutePath()).append(' ');
        }
        File config = File.createTempFile("container", ".properties");
        // The config has a single modules key holding the absolute paths of the rewritten
        // descriptors, separated by spaces, with a trailing space after the last.
        Files.writeString(config.toPath(), "modules=" + list);
        container = new Container(config);
        container.start();
    }

    public static Connection database() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DATABASE,
                                           "postgres", "");
    }

    /** Creates the test database if needed, with empty job service and plan engine tables. */
    public static void resetDatabase() throws Exception {
        // This connects to the postgres maintenance database, because the test database may not
        // exist yet and cannot be connected to before it is created.
        try (Connection c = DriverManager.getConnection(
                 "jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "")) {
            PreparedStatement exists = c.prepareStatement(
                "SELECT 1 FROM pg_database WHERE datname = ?");
            exists.setString(1, DATABASE);
            if (!exists.executeQuery().next()) {
                // The database name is concatenated into the statement because CREATE DATABASE
                // takes no bind parameter. The value is the DATABASE constant.
                c.createStatement().execute("CREATE DATABASE " + DATABASE);
            }
        }
        try (Connection c = database()) {
            // Dropping the public schema with CASCADE removes every table and its data. The three
            // scripts are then sent in one execute call, in order: hd, notification, then rox.
            c.createStatement().execute("DROP SCHEMA public CASCADE; CREATE SCHEMA public; "
                                        + Files.readString(Path.of("../etc/sql/hd.sql"))
                                        + Files.readString(Path.of("../etc/sql/notification.sql"))
                                        + Files.readString(Path.of("../stubs/sql/rox.sql")));
        }
    }

    /** Runs one statement on the test database with the values given. */
    public static void sql(String statement, Object... values) throws SQLException {
        try (Connection c = database(); PreparedStatement st = c.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, so values[0] binds to the first "?".
                // Passing fewer values than placeholders leaves some unbound, and execute then
                // fails.
                st.setObject(i + 1, values[i]);
            }
            st.execute();
        }
    }

    /** A connection to the container's connector, logged in as root. */
    public MBeanServerConnection connect() throws IOException {
        // Each call replaces the stored connector. Only the most recent one is closed by close.
        connector = JmxClient.getWellknownJmxClientConnection("localhost", new HashMap(), "root");
        return connector.getMBeanServerConnection();
    }

    public <T> T proxy(MBeanServerConnection conn, String name, Class<T> iface) throws Exception {
        // The false argument gives a proxy without notification broadcasting. The name must parse
        // as an ObjectName, or the constructor throws.
        return MBeanServerInvocationHandler.newProxyInstance(conn, new ObjectName(name), iface, false);
    }

    public void close() throws IOException {
        if (connector != null) {
            connector.close();
        }
        container.stop();
    }
}
