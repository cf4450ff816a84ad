/*
 * Drives each driver service against a ManagedHost bound to a loopback address, created once
 * before all tests and shut down after them. Most checks capture what a service's main prints
 * through run and compare it with figures read on the test machine itself from /proc/meminfo,
 * /etc/hostname and the root file store, so the target must report that same machine. Other tests
 * set and read thresholds, wait for a threshold event printed by the monitoring main's listener,
 * check listener registration with the SNMP event dispatcher, and do an SNMPv3 set and get.
 */
package com.sun.hss.agent.impl.sunmc;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.EventDispatcherFactory;
import com.sun.hss.agent.EventListener;
import com.sun.hss.agent.UnsupportedAgentException;
import com.sun.hss.agent.resource.Threshold;
import com.sun.hss.agent.util.SshUtils;
import com.sun.hss.stubs.host.ManagedHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each service of the driver against the managed-host stand-in on 127.0.0.3.
 */
class AgentDriverTest {

    static final String HOST = "127.0.0.3";
    /**
     * Shared by every test. Threshold changes made on it are put back to NaN so later tests start
     * from unset levels.
     */
    static ManagedHost host;

    @BeforeAll
    static void start() throws Exception {
        // The third argument is the agent version the host reports; 3.6 is expected in the printed
        // version and is accepted, while 3.5 is rejected below.
        host = new ManagedHost(HOST, "secret", "3.6");
    }

    @AfterAll
    static void stop() {
        host.shutdown();
    }

    /**
     * A fresh map on each call, so a test can change entries such as ip-address without affecting
     * others.
     */
    static Map params() {
        Map params = new HashMap();
        params.put("ip-address", HOST);
        params.put("snmp-community", "public");
        params.put("ssh-username", "root");
        params.put("ssh-password", "secret");
        return params;
    }

    /** What a main prints. */
    static String run(ThrowingMain main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush pushes each println into buf at once. The finally block restores the real
        // stream even when main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    interface ThrowingMain {
        void run() throws Exception;
    }

    /**
     * Returns the number after "Key:". For example, "MemTotal:  16384256 kB" gives 16384256, in kB
     * as the file states. The appended colon keeps one key from matching a longer key that starts
     * with it.
     */
    static long meminfo(String key) throws Exception {
        for (String line : Files.readAllLines(Path.of("/proc/meminfo"))) {
            if (line.startsWith(key + ":")) {
                return Long.parseLong(line.split("\\s+")[1]);
            }
        }
        // A missing key fails the calling test instead of returning a default.
        throw new AssertionError(key);
    }

    @Test
    void driverInfoMain() throws Exception {
        String out = run(() -> SunMCDriverInfoService.main(new String[0]));
        assertTrue(out.contains("VERSION:1.0"), out);
        // The text comes from ParameterInfo.toString for the ip-address parameter.
        assertTrue(out.contains("name=ip-address, required=true"), out);
        assertTrue(out.contains("Agent Required:true"), out);

        // the release date read by many callers at once
        SunMCDriverInfoService info = new SunMCDriverInfoService();
        // 4000 reads on 8 threads must all equal this first value. equals is compared, so each
        // call may return its own Date object.
        Date date = info.getReleaseDate();
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Date>> dates = new ArrayList<Future<Date>>();
        for (int i = 0; i < 4000; i++) {
            dates.add(pool.submit(info::getReleaseDate));
        }
        for (Future<Date> read : dates) {
            assertEquals(date, read.get());
        }
        pool.shutdown();
    }

    @Test
    void systemInfoMainAndAgentVersionCheck() throws Exception {
        String out = run(() -> SunMCSystemInfoService.main(new String[] {HOST, "public", "secret"}));
        String hostname = Files.readString(Path.of("/etc/hostname")).trim();
        assertTrue(out.contains("System Hostname: " + hostname), out);
        assertTrue(out.contains("System Type: 0"), out);
        // (?s) lets .* span lines. The id must be exactly 12 lowercase hex digits followed by a
        // newline.
        assertTrue(out.matches("(?s).*System Id: [0-9a-f]{12}\n.*"), out);
        assertTrue(out.contains("Exec: [exitStatus=0, output=total"), out);
        // The label appears twice because main prints its own label before a value that itself
        // starts with the same words.
        assertTrue(out.contains("Agent Version: Agent Version: 3.6, Build: 18.0"), out);
        // a three-part version is compared by its major.minor part
        assertDoesNotThrow(() -> new SunMCSystemInfoService()
            .checkSupportedAgent("Agent Version: 3.6.1, Build: 18.0, stand-in"));

        // A second host on another loopback address reporting version 3.5. getId must fail on the
        // version check with UNSUPPORTED_VERSION before returning an id.
        ManagedHost old = new ManagedHost("127.0.0.4", "secret", "3.5");
        try {
            Map params = params();
            params.put("ip-address", "127.0.0.4");
            UnsupportedAgentException e = assertThrows(UnsupportedAgentException.class,
                () -> new SunMCSystemInfoService().getId(params));
            assertEquals(UnsupportedAgentException.ErrorCode.UNSUPPORTED_VERSION, e.errorCode);

            // After shutdown through the service, the host's SSH port must stop answering.
            new SunMCSystemInfoService().shutdown(params);
            assertFalse(SshUtils.isReachable(params));
        } finally {
            // Stops the second host even when an assertion above fails.
            old.shutdown();
        }
    }

    @Test
    void figuresMains() throws Exception {
        String memory = run(() -> SunMCMemoryInfoService.main(new String[] {HOST, "public"}));
        // Both totals must equal the local kB values.
        assertTrue(memory.contains("Total Physical Memory: " + meminfo("MemTotal")), memory);
        assertTrue(memory.contains("Total Swap Memory: " + meminfo("SwapTotal")), memory);

        String cpu = run(() -> SunMCCpuStatisticsService.main(
            new String[] {HOST, "public", "root", "secret"}));
        // The 15-minute average must print with a decimal point, as float concatenation in
        // SystemLoad.toString gives, e.g. "average15Minute=0.52]".
        assertTrue(cpu.matches("(?s).*average15Minute=\\d+\\.\\d+\\].*"), cpu);
        assertTrue(cpu.contains("CpuUsage: [usagePercentage="), cpu);

        String fs = run(() -> SunMCFileSystemService.main(new String[] {HOST, "public"}));
        assertTrue(fs.contains("FileSystem Name: /\n"), fs);
        assertTrue(fs.contains("FileSystem Type: ext3"), fs);
        // used over used and usable, as df counts them
        FileStore root = Files.getFileStore(Path.of("/"));
        // Worked example: total 100 GB, unallocated 30 and usable 25 give used 70 and 100·70/95 ≈
        // 73.68%, not 70%, because space reserved from ordinary users is left out. A tolerance of
        // 0.1 allows for rounding.
        double used = root.getTotalSpace() - root.getUnallocatedSpace();
        // Skips exactly five lines after the "/" name line, so it depends on main printing the
        // used-percentage line sixth.
        Matcher pct = Pattern.compile("FileSystem Name: /\n(?:.*\n){5}FileSystem Used Space %: (.*)")
            .matcher(fs);
        assertTrue(pct.find(), fs);
        assertEquals(100 * used / (used + root.getUsableSpace()), Double.parseDouble(pct.group(1)), 0.1);

        String nics = run(() -> SunMCNetworkInterfaceService.main(
            new String[] {HOST, "root", "secret"}));
        // macAddress= comes from NetworkInterface.toString.
        assertTrue(nics.contains("macAddress="), nics);
        // too few arguments: usage only
        assertTrue(run(() -> SunMCFileSystemService.main(new String[] {HOST})).startsWith("Usage"));
    }

    @Test
    void thresholdsAndStatuses() throws Exception {
        SunMCMonitoringService monitoring = new SunMCMonitoringService();
        Map params = params();
        // Levels far above any 15-minute load, so the attribute's status must stay 0.
        monitoring.setThreshold(params, "SystemLoad.average15Minute",
                                new Threshold(900.0, 800.0, 700.0));
        Threshold read = (Threshold) monitoring.getThresholds(params).get("SystemLoad.average15Minute");
        assertEquals(900.0, read.getCritical());
        assertEquals(700.0, read.getInfo());
        assertEquals(0, monitoring.getStatuses(params).get("SystemLoad.average15Minute"));
        // File system attributes are keyed per mount point, here "/".
        assertTrue(monitoring.getStatuses(params).containsKey("FileSystemUsage.freeSpace./"));

        // Used-memory levels below what any running machine uses make the attribute's status 3,
        // and the overall status follows it.
        monitoring.setThreshold(params, "MemoryUsage.usedMemoryPercentage",
                                new Threshold(0.3, 0.2, 0.1));
        assertEquals(3, monitoring.getStatus(params));
        assertEquals(3, monitoring.getStatuses(params).get("MemoryUsage.usedMemoryPercentage"));
        // NaN levels put the attribute back so the low threshold does not stay in effect.
        monitoring.setThreshold(params, "MemoryUsage.usedMemoryPercentage",
                                new Threshold(Double.NaN, Double.NaN, Double.NaN));

        // A percentage attribute's critical level of 150 is expected to be refused.
        assertThrows(IllegalArgumentException.class, () -> monitoring.setThreshold(params,
            "MemoryUsage.usedMemoryPercentage", new Threshold(150.0, 90.0, 80.0)));
        // Critical below warning below info is expected to be refused.
        assertThrows(IllegalArgumentException.class, () -> monitoring.setThreshold(params,
            "CpuUsage.usagePercentage", new Threshold(50.0, 60.0, 70.0)));
    }

    /** Waits until the text printed holds the part. */
    static void await(ByteArrayOutputStream printed, String part) throws Exception {
        // Polls at most 100 times, 100 ms apart, so about 10 s. It returns silently when the text
        // never appears, which leaves the failure to the assertions that follow.
        for (int i = 0; i < 100 && !printed.toString().contains(part); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    void crossedThresholdReachesTheMainsListener() throws Exception {
        SunMCMonitoringService monitoring = new SunMCMonitoringService();
        Map params = params();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Redirected before the thread starts, so everything the main prints lands in printed.
        System.setOut(new PrintStream(printed, true));
        // The main keeps running after its setup, so it gets its own thread and is stopped by
        // interrupt at the end.
        Thread main = new Thread(() -> SunMCMonitoringService.main(
            new String[] {HOST, "public", "secret", "n1smuser", "n1smadmin"}));
        try {
            main.start();
            // The marker printed by main once its setup is done, including enabling events, as the
            // next check expects.
            await(printed, "finished unit test");
            assertTrue(monitoring.isEventEnabled(params));
            // A level the machine already exceeds, so the main's listener must be called back.
            monitoring.setThreshold(params, "MemoryUsage.usedMemoryPercentage",
                                    new Threshold(0.3, 0.2, 0.1));
            await(printed, "Event Listener called back");
        } finally {
            // Stops the main and restores System.out even when waiting or asserting fails.
            main.interrupt();
            System.setOut(out);
        }
        monitoring.setThreshold(params, "MemoryUsage.usedMemoryPercentage",
                                new Threshold(Double.NaN, Double.NaN, Double.NaN));
        assertTrue(printed.toString().contains("Overall Status: "), printed.toString());
        assertTrue(printed.toString().contains("attr=MemoryUsage.usedMemoryPercentage\nval="),
                   printed.toString());
        // The reported status is 3 with the critical level 0.3 as the crossed threshold.
        assertTrue(printed.toString().contains("status=3\nthreshold=0.3\n"), printed.toString());

        monitoring.setEventEnabled(params, false);
        assertFalse(monitoring.isEventEnabled(params));

        // a listener set again replaces its earlier registration
        EventListener listener = (attribute, value, status, threshold, time) -> { };
        monitoring.setEventListener(params, listener);
        monitoring.setEventListener(params, listener);
        // Counts the dispatcher's handlers for the host whose context, in the second slot of each
        // entry, holds this very listener.
        long registered = EventDispatcherFactory.getSnmpEventDispatcher()
            .getHandlers(InetAddress.getByName(HOST)).stream()
            .filter(entry -> ((SunMCMonitoringService.EventContext) entry[1]).listener == listener).count();
        assertEquals(1, registered);
        monitoring.setEventListener(params, null);
    }

    @Test
    void snmpV3GetAndSetTool() throws Exception {
        String oid = "2.3.6.1.4.1.42.2.12.2.2.12.2.1.0.101.0.2";
        // Five arguments set the OID to 42 and four read it back. The printed form is "oid =
        // value".
        run(() -> SnmpUtilities.main(new String[] {HOST, "n1smuser", "n1smadmin", oid, "42"}));
        String got = run(() -> SnmpUtilities.main(new String[] {HOST, "n1smuser", "n1smadmin", oid}));
        assertTrue(got.contains(oid + " = 42"), got);

        // The same user as the main calls but a wrong password, so the SNMPv3 get must fail with
        // an AgentException.
        Map params = params();
        params.put("snmpv3-username", "n1smuser");
        params.put("snmpv3-password", "wrongpassword");
        assertThrows(AgentException.class,
                     () -> SnmpUtilities.getV3(new com.sun.management.snmp.SnmpOid(oid), params));
    }
}
