/*
 * Stand-in for a managed host (see README), on a loopback address of its own:
 *  - its remote monitoring agent, an SNMP agent on the standard port serving this machine's real
 *    figures (load, CPU, memory, swap, ext file systems) with their status and threshold entries:
 *    community reads (v1/v2c), SNMPv3 (HMAC-MD5, authNoPriv) reads and writes; the thresholds
 *    are settable over SNMPv3, and an SNMPv1 trap goes to each trap destination when a status
 *    changes;
 *  - its SSH server on the standard port (user root): plain commands run on this machine,
 *    "/sbin/init 0" takes the stand-in host down (it stops answering) and halts nothing, and the
 *    agent's es-trapdest -l|-d|-a, es-stop and es-start keep the agent's trap destinations.
 *
 * Usage: ManagedHost <address> <ssh root password> [<agent version>]
 * (community public, SNMPv3 user n1smuser / n1smadmin, agent version 3.6)
 */
package com.sun.hss.stubs.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class ManagedHost implements CommandResponder {

    static final String VALUES = "1.3.6.1.4.1.42.2.12.2.2.12";
    static final String SHADOW = "2.3.6.1.4.1.42.2.12.2.2.12";
    static final String AGENT_VERSION = "1.3.6.1.4.1.42.2.12.2.1.2.2.1.1.0";
    static final String STATUS_TRAP = "1.3.6.1.4.1.42.2.12.2.1.3.1.0";
    static final String FS_TABLE = ".4.31.1.1";
    static final String[] STATUS_TEXT = {"INF-0 OK value ", "INF-6 value ", "WRN value ", "ERR value "};

    private final InetAddress address;
    private final String sshPassword;
    private final String agentVersion;
    private final Snmp snmp;
    private final SshServer ssh = SshServer.setUpDefaultServer();
    private final Map<String, String> thresholds = new HashMap<String, String>();
    private final Map<String, Integer> statuses = new HashMap<String, Integer>();
    private final List<String> trapDestinations = new ArrayList<String>();
    private final ScheduledExecutorService monitor = Executors.newSingleThreadScheduledExecutor();
    private final CountDownLatch down = new CountDownLatch(1);

    public ManagedHost(String address, String sshPassword, String agentVersion) throws IOException {
        this.address = InetAddress.getByName(address);
        this.sshPassword = sshPassword;
        this.agentVersion = agentVersion;

        SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthMD5());
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
        usm.addUser(new OctetString("n1smuser"), new UsmUser(new OctetString("n1smuser"), AuthMD5.ID,
                                                           new OctetString("n1smadmin"), null, null));
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv1());
        dispatcher.addMessageProcessingModel(new MPv2c());
        dispatcher.addMessageProcessingModel(new MPv3(usm));
        snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress(this.address, 161)));
        snmp.addCommandResponder(this);
        snmp.listen();

        ssh.setHost(address);
        ssh.setPort(22);
        ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(
            Path.of(System.getProperty("java.io.tmpdir"), "managed-host-" + address + ".key")));
        ssh.setPasswordAuthenticator((user, password, session) ->
            "root".equals(user) && sshPassword.equals(password));
        ssh.setCommandFactory((channel, command) -> new HostCommand(command));
        ssh.start();

        monitor.scheduleWithFixedDelay(this::checkStatuses, 1, 1, TimeUnit.SECONDS);
    }

    /** Stops answering, as a halted host does. */
    public void shutdown() {
        monitor.shutdownNow();
        try {
            ssh.stop(true);
            snmp.close();
        } catch (IOException e) {
            // already down
        }
        down.countDown();
    }

    // ---- the figures of this machine ----

    private static Map<String, Long> meminfo() throws IOException {
        Map<String, Long> info = new HashMap<String, Long>();
        for (String line : Files.readAllLines(Path.of("/proc/meminfo"))) {
            String[] words = line.split("[:\\s]+");
            info.put(words[0], Long.parseLong(words[1]));
        }
        return info;
    }

    private static String percent(double part, double whole) {
        return String.format("%.1f", whole == 0 ? 0.0 : 100.0 * part / whole);
    }

    /** The file systems served: the ext file systems of this machine, by mount point. */
    private static List<FileStore> fileSystems() {
        List<FileStore> stores = new ArrayList<FileStore>();
        for (FileStore store : FileSystems.getDefault().getFileStores()) {
            if (store.type().startsWith("ext")) {
                stores.add(store);
            }
        }
        return stores;
    }

    static String mountPoint(FileStore store) {
        String text = store.toString();
        return text.substring(0, text.lastIndexOf(" ("));
    }

    /** The OID index of a name: its length and its bytes, and length + 1 for the shadow rows. */
    static String index(String name, boolean tail) {
        StringBuilder index = new StringBuilder("." + name.length());
        for (byte b : name.getBytes()) {
            index.append('.').append(b);
        }
        return tail ? index.append('.').append(name.length() + 1).toString() : index.toString();
    }

    /** The value of each monitored attribute by its value OID, read now. */
    private SortedMap<String, String> values() throws IOException {
        SortedMap<String, String> values = new TreeMap<String, String>();
        String[] load = Files.readString(Path.of("/proc/loadavg")).split("\\s+");
        values.put(VALUES + ".2.1", load[0]);
        values.put(VALUES + ".2.2", load[1]);
        values.put(VALUES + ".2.3", load[2]);
        String[] cpu = Files.readAllLines(Path.of("/proc/stat")).get(0).trim().split("\\s+");
        double total = 0;
        for (int i = 1; i < cpu.length; i++) {
            total += Double.parseDouble(cpu[i]);
        }
        double idle = Double.parseDouble(cpu[4]);
        values.put(VALUES + ".5.10.1", percent(total - idle, total));
        values.put(VALUES + ".5.10.2", percent(idle, total));
        Map<String, Long> mem = meminfo();
        long memTotal = mem.get("MemTotal");
        long memFree = mem.get("MemAvailable");
        values.put(VALUES + ".6.1", "" + memTotal);
        values.put(VALUES + ".6.2", "" + (memTotal - memFree));
        values.put(VALUES + ".6.3", percent(memTotal - memFree, memTotal));
        values.put(VALUES + ".6.4", "" + memFree);
        values.put(VALUES + ".6.5", percent(memFree, memTotal));
        long swapTotal = mem.get("SwapTotal");
        long swapFree = mem.get("SwapFree");
        values.put(VALUES + ".7.1", "" + swapFree);
        values.put(VALUES + ".7.4", "" + (swapTotal - swapFree));
        values.put(VALUES + ".7.5", "" + swapTotal);
        values.put(VALUES + ".7.6", percent(swapTotal - swapFree, swapTotal));
        for (FileStore store : fileSystems()) {
            String row = index(mountPoint(store), false);
            // as df counts them: the blocks reserved for root are neither used nor usable
            long size = store.getTotalSpace() / 1024;
            long free = store.getUnallocatedSpace() / 1024;
            long usable = store.getUsableSpace() / 1024;
            values.put(VALUES + FS_TABLE + ".5" + row, "" + free);
            values.put(VALUES + FS_TABLE + ".7" + row, percent(size - free, size - free + usable));
        }
        return values;
    }

    /** The shadow prefix of a value OID: its status and thresholds stand below it. */
    static String shadow(String valueOid) {
        String attribute = valueOid.substring(VALUES.length());
        if (attribute.startsWith(FS_TABLE)) {
            String column = attribute.substring(FS_TABLE.length(), FS_TABLE.length() + 2);
            String row = attribute.substring(FS_TABLE.length() + 2);
            int length = Integer.parseInt(row.split("\\.")[1]);
            return SHADOW + FS_TABLE + column + row + "." + (length + 1);
        }
        return SHADOW + attribute + ".0";
    }

    /** The threshold OIDs (error, warning, info) of a value OID. */
    static String[] thresholdOids(String valueOid) {
        int first = valueOid.equals(VALUES + ".5.10.2") ? 3 : 0;
        String base = shadow(valueOid) + ".101.";
        return new String[] {base + first + ".2", base + (first + 1) + ".2", base + (first + 2) + ".2"};
    }

    /** 0 ok, 1 info, 2 warning, 3 error: the worst threshold the value reaches. */
    private int status(String valueOid, double value) {
        boolean lowIsBad = valueOid.endsWith(".5.10.2") || valueOid.endsWith(".6.4")
            || valueOid.endsWith(".6.5") || valueOid.contains(FS_TABLE + ".5.");
        String[] oids = thresholdOids(valueOid);
        for (int level = 0; level < 3; level++) {
            String text = thresholds.getOrDefault(oids[level], "");
            if (!text.isEmpty()) {
                double limit = Double.parseDouble(text);
                if (lowIsBad ? value <= limit : value >= limit) {
                    return 3 - level;
                }
            }
        }
        return 0;
    }

    /** Every object the agent serves, read now. */
    private synchronized SortedMap<OID, Variable> mib() throws IOException {
        SortedMap<OID, Variable> mib = new TreeMap<OID, Variable>();
        mib.put(new OID(AGENT_VERSION),
                new OctetString("Agent Version: " + agentVersion + ", Build: 18.0, stand-in"));
        int overall = 0;
        for (Map.Entry<String, String> entry : values().entrySet()) {
            String valueOid = entry.getKey();
            int status = status(valueOid, Double.parseDouble(entry.getValue()));
            overall = Math.max(overall, status);
            String statusText = STATUS_TEXT[status] + entry.getValue();
            if (valueOid.contains(FS_TABLE)) {
                mib.put(new OID(valueOid), new OctetString(entry.getValue()));
                mib.put(new OID(shadow(valueOid) + ".702.1"), new OctetString(statusText));
            } else {
                mib.put(new OID(valueOid + ".0"), new OctetString(entry.getValue()));
                mib.put(new OID(shadow(valueOid) + ".600.1"), new OctetString(statusText));
            }
            for (String oid : thresholdOids(valueOid)) {
                mib.put(new OID(oid), new OctetString(thresholds.getOrDefault(oid, "")));
            }
        }
        for (FileStore store : fileSystems()) {
            String name = mountPoint(store);
            String row = index(name, false);
            mib.put(new OID(VALUES + FS_TABLE + ".2" + row), new OctetString(name));
            mib.put(new OID(VALUES + FS_TABLE + ".3" + row), new OctetString(name));
            mib.put(new OID(VALUES + FS_TABLE + ".4" + row),
                    new OctetString("" + store.getTotalSpace() / 1024));
        }
        mib.put(new OID(SHADOW + ".600.1"), new OctetString(STATUS_TEXT[overall] + overall));
        mib.put(new OID(SHADOW + ".5.0.30.1"), new OctetString(""));
        return mib;
    }

    // ---- the SNMP agent ----

    public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU request = event.getPDU();
        if (request == null) {
            return;
        }
        boolean v3 = event.getSecurityModel() == SecurityModel.SECURITY_MODEL_USM;
        if (!v3 && !"public".equals(new String(event.getSecurityName()))) {
            return;
        }
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        try {
            SortedMap<OID, Variable> mib = mib();
            for (int i = 0; i < response.size(); i++) {
                VariableBinding binding = response.get(i);
                if (request.getType() == PDU.GET) {
                    Variable value = mib.get(binding.getOid());
                    binding.setVariable(value != null ? value : Null.noSuchObject);
                } else if (request.getType() == PDU.GETNEXT) {
                    SortedMap<OID, Variable> tail = mib.tailMap(binding.getOid().successor());
                    if (tail.isEmpty()) {
                        binding.setVariable(Null.endOfMibView);
                    } else {
                        binding.setOid(tail.firstKey());
                        binding.setVariable(tail.get(tail.firstKey()));
                    }
                } else if (request.getType() == PDU.SET && v3
                           && event.getSecurityLevel() >= SecurityLevel.AUTH_NOPRIV
                           && mib.containsKey(binding.getOid())
                           && binding.getOid().toDottedString().startsWith(SHADOW)) {
                    synchronized (this) {
                        thresholds.put(binding.getOid().toDottedString(),
                                       binding.getVariable().toString());
                    }
                } else {
                    // Any other request type, GETBULK included, gets genErr here, whereas a
                    // standard SNMPv2c or SNMPv3 agent answers GETBULK with up to max-repetitions
                    // successors of each requested object.
                    response.setErrorStatus(request.getType() == PDU.SET
                                            ? PDU.notWritable : PDU.genErr);
                    response.setErrorIndex(i + 1);
                    break;
                }
            }
        } catch (IOException e) {
            response.setErrorStatus(PDU.genErr);
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(),
                response, event.getMaxSizeResponsePDU(), event.getStateReference(),
                new StatusInformation());
        } catch (Exception e) {
            // the manager is gone
        }
        event.setProcessed(true);
    }

    /** Sends a trap for each attribute whose status changed since the last check. */
    private void checkStatuses() {
        try {
            Map<String, String> values = values();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String valueOid = entry.getKey();
                int status;
                synchronized (this) {
                    status = status(valueOid, Double.parseDouble(entry.getValue()));
                }
                Integer before = statuses.put(valueOid, status);
                if (before != null && before != status) {
                    String attribute = valueOid.contains(FS_TABLE)
                        ? valueOid.substring(0, VALUES.length() + FS_TABLE.length() + 2) : valueOid;
                    sendTrap(attribute);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void sendTrap(String attribute) throws IOException {
        for (String destination : trapDestinations) {
            PDUv1 trap = new PDUv1();
            trap.setType(PDU.V1TRAP);
            trap.setEnterprise(new OID("1.3.6.1.4.1.42.2.12.2.1"));
            trap.setAgentAddress(new IpAddress(address));
            trap.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
            trap.setSpecificTrap(1);
            trap.add(new VariableBinding(new OID(STATUS_TRAP), new OID(attribute)));
            CommunityTarget<UdpAddress> target =
                new CommunityTarget<UdpAddress>(new UdpAddress(destination.replace(':', '/')),
                                                new OctetString("public"));
            target.setVersion(SnmpConstants.version1);
            snmp.send(trap, target);
        }
    }

    // ---- the SSH server ----

    /** What the host answers to one SSH command, and its exit status. */
    private synchronized String[] answer(String command) throws IOException, InterruptedException {
        String[] words = command.trim().split("\\s+");
        String program = words[0];
        if (command.trim().equals("/sbin/init 0")) {
            new Thread(this::shutdown).start();
            return new String[] {"", "0"};
        } else if (program.endsWith("/es-trapdest")) {
            if (words[1].equals("-l")) {
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < trapDestinations.size(); i++) {
                    list.append(i + 1).append(' ').append(trapDestinations.get(i)).append('\n');
                }
                return new String[] {list.toString(), "0"};
            } else if (words[1].equals("-d")) {
                int entry = Integer.parseInt(words[2]);
                if (entry > trapDestinations.size()) {
                    return new String[] {"no trap destination " + entry + "\n", "1"};
                }
                trapDestinations.remove(entry - 1);
                return new String[] {"", "0"};
            } else {
                trapDestinations.add(words[words.length - 1]);
                return new String[] {"", "0"};
            }
        } else if (program.endsWith("/es-stop") || program.endsWith("/es-start")) {
            return new String[] {"agent " + (program.endsWith("stop") ? "stopped" : "started") + "\n",
                                 "0"};
        }
        Process process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true)
            .start();
        String output = new String(process.getInputStream().readAllBytes());
        return new String[] {output, "" + process.waitFor()};
    }

    private class HostCommand implements Command {
        private final String command;
        private OutputStream out;
        private ExitCallback exit;

        HostCommand(String command) {
            this.command = command;
        }

        /**
         * The channel's input is dropped, so a command gets nothing the client sends, unlike an
         * SSH server, which passes the client's input to the command.
         */
        public void setInputStream(InputStream in) {
        }

        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        /**
         * Nothing is ever written to the error stream: the command's error output is merged into
         * its standard output and arrives on the normal channel, where an SSH server would send it
         * as separate stderr data.
         */
        public void setErrorStream(OutputStream err) {
        }

        public void setExitCallback(ExitCallback exit) {
            this.exit = exit;
        }

        public void start(ChannelSession channel, Environment env) {
            new Thread(() -> {
                try {
                    String[] result = answer(command);
                    out.write(result[0].getBytes());
                    out.flush();
                    exit.onExit(Integer.parseInt(result[1]));
                } catch (Exception e) {
                    exit.onExit(1, e.toString());
                }
            }).start();
        }

        public void destroy(ChannelSession channel) {
        }
    }

    public void awaitShutdown() throws InterruptedException {
        down.await();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: ManagedHost <address> <ssh root password> [<agent version>]");
            System.exit(1);
        }
        ManagedHost host = new ManagedHost(args[0], args[1], args.length > 2 ? args[2] : "3.6");
        System.out.println("managed host up at " + args[0]);
        host.awaitShutdown();
        System.out.println("managed host down");
        System.exit(0);
    }
}
