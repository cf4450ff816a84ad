/*
 * Identifies and controls a remote host managed through an SNMP agent, using SNMP for the agent
 * version and SSH for everything else. getId first reads the agent's version string and rejects
 * agents below the minimum version or build through checkSupportedAgent and checkAgentVersion.
 * Only then does it derive an identifier from a network interface's MAC address. The other public
 * methods pass the same params map, which carries the address and credentials, to SSH helpers, and
 * shutdown adds a reachability poll after sending its command. main shows the params keys and runs
 * each call against a live host.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.OperationNotSupportedException;
import com.sun.hss.agent.SystemInfoService;
import com.sun.hss.agent.UnsupportedAgentException;
import com.sun.hss.agent.resource.NetworkInterface;
import com.sun.hss.agent.resource.Result;
import com.sun.hss.agent.util.SshUtils;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SunMCSystemInfoService implements SystemInfoService {
    private static final Logger _log = Logger.getLogger("com.sun.hss.agent");

    public SunMCSystemInfoService() {

    }

    /**
     * The version check runs before the interfaces are queried, so an unsupported agent fails with
     * UnsupportedAgentException first; an empty interface set is reported as unsupported instead
     * of yielding a blank id.
     */
    public String getId(Map params) throws IOException, AgentException {
        String version = getAgentVersion(params);
        _log.fine("Agent Version = " + version);
        checkSupportedAgent(version);
        Set networkInterfaces = SshUtils.getNetworkInterfaces(params);
        if (networkInterfaces.isEmpty()) {
            throw new OperationNotSupportedException("Cannot retrieve OS identifier");
        }
        // Only the first interface the set's iterator yields is used, so the id depends on that
        // iteration order; a MAC of 00:14:4f:aa:bb:cc becomes 00144faabbcc.
        NetworkInterface nic = (NetworkInterface) networkInterfaces.iterator().next();
        return (nic.getMacAddress().replace(":", ""));

    }

    /**
     * Version numbers and build numbers both go through this one comparison; a value equal to the
     * minimum passes, and only a strictly lower one is rejected with UNSUPPORTED_VERSION.
     */
    void checkAgentVersion(Double version, Double min) throws UnsupportedAgentException {
        if (version < min) {
            _log.warning("unsupported agent version attribute:[" + version + "], minimum:" + min);
            throw new UnsupportedAgentException("Unsupported agent version attribute:[" + version + "], minimum:" + min, UnsupportedAgentException.ErrorCode.UNSUPPORTED_VERSION);
        }
    }

    void checkSupportedAgent(String version) throws UnsupportedAgentException {
        // match pattern, for example "Version: 2.0.1, Build: 0138,"
        Pattern pattern = Pattern.compile(".*Version:\\s+(\\S+),\\s+Build:\\s+(\\S+),.*");
        Matcher m = pattern.matcher(version);
        // Group 1 is checked against the version minimum, by its major.minor part ("2.0.1" is read
        // as 2.0), and group 2 against the build minimum. For example, "Build: 0138" parses to 138.0.
        if (m.find() && m.groupCount() == 2) {
            // throws UnsupportedAgentException if not supported
            try {
                // A two-part version such as 2.1 does not match the replaceFirst pattern and
                // parses as-is to 2.1; a non-numeric part lands in the catch below.
                double agentVersion = Double.parseDouble(m.group(1).trim().replaceFirst("^(\\d+\\.\\d+)\\..*", "$1"));
                checkAgentVersion(agentVersion, SunMCConstants.AGENT_SUPPORTED_VERSION_MIN);
                double agentBuild = Double.parseDouble(m.group(2).trim());
                checkAgentVersion(agentBuild, SunMCConstants.AGENT_SUPPORTED_BUILD_MIN);
            } catch (NumberFormatException e) {
                throw new UnsupportedAgentException("Unrecognized agent version:[" + version + "]", UnsupportedAgentException.ErrorCode.UNKNOWN_IMPLEMENTATION);
            }

        } else {
            _log.warning("unrecognized agent version string:[" + version + "], expected:" + pattern);
            throw new UnsupportedAgentException("Unrecognized agent version:[" + version + "], expected:" + pattern, UnsupportedAgentException.ErrorCode.UNKNOWN_IMPLEMENTATION);
        }
    }

    public String getAgentVersion(Map params) throws IOException, AgentException {
        // Opens a new SNMP session from params on each call and returns the raw version string,
        // which checkSupportedAgent expects in the Version/Build form.
        Snmp snmp = SnmpUtilities.createSnmpSession(params);
        String version = snmp.getString(SunMCConstants.OID_AGENT_VERSION);
        System.out.println("AgentVersion = " + version);
        return version;
    }

    public int getType(Map params) throws IOException, AgentException {
        return SshUtils.getType(params);
    }

    public String getDescription(Map params) throws IOException, AgentException {
        return SshUtils.getDescription(params);
    }

    public String getHostname(Map params) throws IOException, AgentException {
        return SshUtils.exec(params, "/bin/hostname").trim();
    }

    public Result exec(Map params, String command, int timeout) throws IOException, AgentException {
        return SshUtils.execResult(params, command, timeout);
    }

    public void shutdown(Map params) throws IOException, AgentException {
        SshUtils.exec(params, "/sbin/init 0");

        // After the command is sent, reachability is polled once a second for up to 60 tries,
        // about a minute; the method returns as soon as the host stops answering and otherwise
        // throws.
        int i = 0;
        while (i < 60) {
            if (SshUtils.isReachable(params) == false) {
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException exception) {
                // An interrupt ends the wait early, is kept for the caller, and falls through to the
                // failure exception.
                Thread.currentThread().interrupt();
                break;
            }
            i++;
        }
        throw new AgentException("Shutdown failed for IP address " + SshUtils.getIpAddress(params));
    }

    public static void main(String[] args) throws Exception {

        // Expects exactly the address, the SNMP community and the root SSH password, which fill
        // the params keys used below.
        if (args.length != 3) {
            System.err.println("usage: prog <ip> <community> <sshrootpass>");
            return;
        }

        SunMCSystemInfoService service = new SunMCSystemInfoService();

        Map map = new HashMap();
        map.put("ip-address", args[0]);
        map.put("snmp-community", args[1]);
        map.put("ssh-username", "root");
        map.put("ssh-password", args[2]);


        // An unsupported agent only prints its error code, so the remaining SSH-based calls still
        // run.
        try {
            System.out.println("System Id: " + service.getId(map));
        } catch (UnsupportedAgentException e) {
            System.out.println(e.errorCode);
        }
        System.out.println("System Desc: " + service.getDescription(map));
        System.out.println("System Hostname: " + service.getHostname(map));
        System.out.println("System Type: " + service.getType(map));
        System.out.println("Exec: " + service.exec(map, "ls -l /", 0));
        System.out.println("Agent Version: " + service.getAgentVersion(map));

    }

}
