/*
 * Runs commands on a target over SSH with JSch and turns their output into driver values such as
 * the OS type, description and network interfaces. Each command call opens its own session through
 * connect, using the ssh-* entries and ip-address of the parameter map, and disconnects it
 * afterwards. execResult polls the exec channel until it closes or the timeout passes, and the
 * other helpers parse the returned text. isReachable only tests a TCP connection to port 22.
 */
package com.sun.hss.agent.util;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.AuthenticationException;
import com.sun.hss.agent.resource.NetworkInterface;
import com.sun.hss.agent.resource.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Commands run on a target over SSH, as the ssh-* parameters say.
 */
public class SshUtils {

    public static final int SSH_PORT = 22;

    /**
     * Matches a line of "ip -o link" that carries link/ether. It captures the interface name, cut
     * before any ':' '@' or whitespace, and the MAC, so interfaces without link/ether on their
     * line are left out.
     */
    private static final Pattern LINK =
        Pattern.compile("^\\d+:\\s+([^:@\\s]+)[^\\n]*link/ether\\s+([0-9a-f:]+)", Pattern.MULTILINE);
    /**
     * Matches a line of "ip -o -4 addr" and captures the interface name and the dotted IPv4
     * address, which stops before the "/prefix" part.
     */
    private static final Pattern ADDRESS =
        Pattern.compile("^\\d+:\\s+(\\S+)\\s+inet\\s+([0-9.]+)", Pattern.MULTILINE);

    /**
     * Builds a connected session from the map: AgentParameters rejects a map without ip-address
     * first, an identity file is added when given, and the password may be null.
     */
    private static Session connect(Map params) throws AgentException {
        AgentParameters agent = new AgentParameters(params);
        try {
            JSch jsch = new JSch();
            if (params.get("ssh-private-key-file") != null) {
                jsch.addIdentity((String) params.get("ssh-private-key-file"));
            }
            Session session = jsch.getSession(agent.getAuthProp("ssh-username"),
                                              agent.getHostAddress(), SSH_PORT);
            session.setPassword(agent.getAuthProp("ssh-password"));
            // With ssh-ack-unknown-host-key unset or "true", host key checking is turned off so
            // unknown host keys are accepted. Any other value turns it on.
            session.setConfig("StrictHostKeyChecking",
                "true".equals(agent.getAuthProp("ssh-ack-unknown-host-key", "true")) ? "no" : "yes");
            // The connect timeout is 10000 ms.
            session.connect(10000);
            return session;
        } catch (JSchException e) {
            // A JSch message that starts with "Auth" becomes an AuthenticationException, and every
            // other failure becomes a plain AgentException. initCause keeps the JSch exception for
            // the caller.
            AgentException ae = e.getMessage().startsWith("Auth")
                ? new AuthenticationException("ssh login refused by " + agent.getHostAddress())
                : new AgentException("ssh to " + agent.getHostAddress() + " failed: " + e.getMessage());
            ae.initCause(e);
            throw ae;
        }
    }

    /**
     * Runs the command, waiting at most timeout seconds (0: no limit).
     */
    public static Result execResult(Map params, String command, int timeout)
        throws IOException, AgentException {
        // The session is opened per call and closed in the finally block, even when the command
        // times out or the channel fails.
        Session session = connect(params);
        try {
            ChannelExec channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // Standard error is collected into its own buffer by JSch, while standard output is
            // read from the channel's stream in the loop below.
            channel.setErrStream(err);
            InputStream in = channel.getInputStream();
            channel.connect();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The long literal keeps the product in long arithmetic. For a timeout of 3000000 s,
            // 3e9 ms would overflow an int.
            long end = System.currentTimeMillis() + timeout * 1000L;
            byte[] buf = new byte[4096];
            while (true) {
                // Drains everything currently available before checking for close, so output that
                // arrives just before the channel closes is still captured.
                while (in.available() > 0) {
                    out.write(buf, 0, in.read(buf));
                }
                // Exits only when the channel is closed and nothing is left to read.
                if (channel.isClosed() && in.available() == 0) {
                    break;
                }
                // A timeout of 0 or less never expires. Otherwise an overrun throws, leaving the
                // channel to be dropped with the session in finally.
                if (timeout > 0 && System.currentTimeMillis() > end) {
                    throw new AgentException("command timed out: " + command);
                }
                try {
                    // A 20 ms pause between polls keeps the loop from spinning. An interrupt is
                    // reported as an IOException.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            channel.disconnect();
            // The exit status is read after the loop has seen the channel closed. Both buffers are
            // decoded with the platform charset by toString.
            return new Result(channel.getExitStatus(), out.toString(), err.toString());
        } catch (JSchException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            session.disconnect();
        }
    }

    /** The command's standard output. */
    public static String exec(Map params, String command) throws IOException, AgentException {
        // Waits with no time limit and discards the exit status and standard error.
        return execResult(params, command, 0).getOutput();
    }

    /** The Ethernet interfaces, with their IPv4 address. */
    public static Set getNetworkInterfaces(Map params) throws IOException, AgentException {
        // Two commands, each over its own SSH session. First the IPv4 address of each interface is
        // collected by name; if an interface has several addresses, the last one listed wins.
        Map<String, String> addresses = new HashMap<String, String>();
        Matcher a = ADDRESS.matcher(exec(params, "ip -o -4 addr"));
        while (a.find()) {
            addresses.put(a.group(1), a.group(2));
        }
        // A LinkedHashSet keeps the order of the link listing. Each interface is joined to its
        // address by name, and the address is null when none was found.
        Set<NetworkInterface> interfaces = new LinkedHashSet<NetworkInterface>();
        Matcher l = LINK.matcher(exec(params, "ip -o link"));
        while (l.find()) {
            interfaces.add(new NetworkInterface(l.group(1), addresses.get(l.group(1)), l.group(2)));
        }
        return interfaces;
    }

    /** 1 for Solaris (SunOS), 0 for Linux. */
    public static int getType(Map params) throws IOException, AgentException {
        // Trimming removes the newline uname prints, so "Linux\n" compares equal to "Linux".
        String system = exec(params, "uname -s").trim();
        if (system.equals("SunOS")) {
            return 1;
        } else if (system.equals("Linux")) {
            return 0;
        }
        // Any other kernel name, including empty output, is an error rather than a default type.
        throw new AgentException("unrecognized OS " + system);
    }

    public static String getDescription(Map params) throws IOException, AgentException {
        return exec(params, "uname -a").trim();
    }

    /** Whether the target's SSH port answers. */
    public static boolean isReachable(Map params) throws AgentException {
        // try-with-resources closes the probe socket.
        try (Socket socket = new Socket()) {
            // A 2000 ms connect timeout. Refusal, timeout or any other IOException reports false
            // rather than throwing.
            socket.connect(new InetSocketAddress(getIpAddress(params), SSH_PORT), 2000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Throws AuthenticationException, via AgentParameters, when the map has no ip-address.
     */
    public static String getIpAddress(Map params) throws AgentException {
        return new AgentParameters(params).getHostAddress();
    }
}
