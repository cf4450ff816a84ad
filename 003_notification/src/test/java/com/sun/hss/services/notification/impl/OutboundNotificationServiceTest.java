package com.sun.hss.services.notification.impl;

import static com.sun.hss.services.util.TestContainer.sql;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.hss.services.job.JobID;
import com.sun.hss.services.job.JobRunner;
import com.sun.hss.services.notification.api.NotificationRule;
import com.sun.hss.services.notification.api.ObjectInvalidException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.notification.api.OutboundNotificationServiceMBean;
import com.sun.hss.services.notification.api.RuleAlreadyExistsException;
import com.sun.hss.services.notification.api.RuleTypeMismatchException;
import com.sun.hss.services.security.autho.AuthorizationManagerMBean;
import com.sun.hss.services.util.TestContainer;
import com.sun.hss.util.event.ServiceEvent;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

class OutboundNotificationServiceTest {

    /**
     * JMX object names whose type key is the fully qualified MBean interface name.
     */
    static final String SERVICE = "com.sun.hss.services.notification.api:type="
        + "com.sun.hss.services.notification.api.OutboundNotificationServiceMBean";
    static final String PUBLISHER = "com.sun.hss.services.notification.impl:type="
        + "com.sun.hss.services.notification.impl.NotificationPublisherMBean";
    static final String[] MODULES = {"stubs", "security", "job", "notification"};

    /**
     * A new SMTP server per test, stopped after each so the next one can bind the same port.
     */
    GreenMail mail;

    @BeforeEach
    void servers() throws Exception {
        // Empties the tables so rules from one test do not appear in the next.
        TestContainer.resetDatabase();
        mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
    }

    @AfterEach
    void stopServers() {
        mail.stop();
    }

    static OutboundNotificationServiceMBean service(TestContainer c, MBeanServerConnection conn)
        throws Exception {
        // A typed proxy over the given connection, so each call below goes through JMX and is
        // subject to the session's role.
        return c.proxy(conn, SERVICE, OutboundNotificationServiceMBean.class);
    }

    /** The notifications the container's event dispatcher emits. */
    static List<ServiceEvent> dispatched(TestContainer c) throws Exception {
        // The dispatcher calls the listener on its own thread while the test reads the list, hence
        // a CopyOnWriteArrayList. Only events emitted after registration are seen.
        List<ServiceEvent> events = new CopyOnWriteArrayList<ServiceEvent>();
        c.container.getMbs().addNotificationListener(
            new ObjectName("com.sun.cacao.efd:type=com.sun.cacao.efd.EFDMBean"),
            (NotificationListener) (n, h) -> events.add((ServiceEvent) n.getUserData()), null, null);
        return events;
    }

    static File script(String body) throws Exception {
        File file = File.createTempFile("notify", ".sh");
        // The caller uses the file's path as a Script rule's address.
        Files.writeString(file.toPath(), body);
        return file;
    }

    @Test
    void moduleRestoresTheRulesInTheTable() throws Exception {
        // Inserted before the container starts, so the module must load these rows at startup.
        sql("INSERT INTO HD_NOTIFICATION_RULES (rule_name, rule_type, rule_topic, "
            + "rule_destination_addr) VALUES ('restored', 'TEST', 'Action.Logical', 'log')");
        // a type with no notifier does not stop the start
        sql("INSERT INTO HD_NOTIFICATION_RULES (rule_name, rule_type, rule_topic, "
            + "rule_destination_addr) VALUES ('odd', 'email', 'Lifecycle.Logical', 'x@example.com')");
        MBeanServer mbs;
        // mbs is kept past close to show that stopping the module unregisters both MBeans.
        try (TestContainer c = new TestContainer(MODULES)) {
            mbs = c.container.getMbs();
            assertTrue(mbs.isRegistered(new ObjectName(PUBLISHER)));
            List<String> names = Arrays.asList(service(c, c.connect()).getNotificationRuleNames());
            // Both restored names are listed, including the one whose type has no notifier.
            assertTrue(names.containsAll(List.of("restored", "odd")));
        }
        assertFalse(mbs.isRegistered(new ObjectName(SERVICE)));
        assertFalse(mbs.isRegistered(new ObjectName(PUBLISHER)));
    }

    @Test
    void rootManagesRulesOverJmx() throws Exception {
        try (TestContainer c = new TestContainer(MODULES)) {
            MBeanServerConnection conn = c.connect();
            OutboundNotificationServiceMBean svc = service(c, conn);
            // Arguments are name, type, topic, address and description. The returned rule carries
            // the ID the service assigned.
            NotificationRule rule = svc.createNotificationRule(new NotificationRule(
                "servers", "Sample", "Action.Physical.Discovered", "log1", "discovered servers"));
            NotificationRule.ID id = rule.getID();
            assertArrayEquals(new NotificationRule.ID[] {id}, svc.getNotificationRuleIDs());
            assertArrayEquals(new String[] {"servers"}, svc.getNotificationRuleNames());
            assertEquals("log1", svc.getNotificationRuleInfoByIDs(
                new NotificationRule.ID[] {id})[0].getAddress());
            assertEquals(id, svc.getNotificationRuleInfoByNames(new String[] {"servers"})[0].getID());

            // A second rule with an existing name is refused even though every other field
            // differs.
            assertThrows(RuleAlreadyExistsException.class, () -> svc.createNotificationRule(
                new NotificationRule("servers", "TEST", "Action", "log2", null)));
            // A new name with the same type, topic and address as "servers" is refused as well.
            assertThrows(RuleAlreadyExistsException.class, () -> svc.createNotificationRule(
                new NotificationRule("again", "Sample", "Action.Physical.Discovered", "log1", null)));
            // A rule on the NotifierInvoked topic is refused as invalid.
            assertThrows(ObjectInvalidException.class, () -> svc.createNotificationRule(
                new NotificationRule("loop", "TEST", "Action.Logical.NotifierInvoked", "log", null)));
            // Updating "servers" from type Sample to TEST is refused. The seven-argument form
            // carries the ID and the disabled flag.
            assertThrows(RuleTypeMismatchException.class, () -> svc.updateNotificationRule(
                new NotificationRule(id, "servers", "TEST", "Action.Physical.Discovered", "log1",
                                     null, false)));

            // The same type with a new address and description is accepted.
            svc.updateNotificationRule(new NotificationRule(id, "servers", "Sample",
                "Action.Physical.Discovered", "log3", "moved", false));
            svc.controlNotificationRule(id, true);
            // A null ID array returns every rule, and only one exists here.
            NotificationRule changed = svc.getNotificationRuleInfoByIDs(null)[0];
            assertEquals("log3", changed.getAddress());
            assertTrue(changed.getDisabled());

            svc.deleteNotificationRule("servers");
            assertEquals(0, svc.getNotificationRuleIDs().length);

            // a rule without a description is stored with an empty one
            svc.createNotificationRule(new NotificationRule("plain", "Sample", "Action", "log", null));
            // Read straight from the table to see the stored value rather than what the service
            // returns.
            try (Connection db = TestContainer.database()) {
                ResultSet rs = db.createStatement().executeQuery(
                    "SELECT rule_description FROM HD_NOTIFICATION_RULES WHERE rule_name = 'plain'");
                assertTrue(rs.next());
                assertEquals("", rs.getString(1));
            }

            // The same proxy, after the CLI session role becomes SecurityAdmin, must get a
            // SecurityException even for listing rule names.
            c.proxy(conn, "com.sun.hss.services.security.autho:type="
                    + "com.sun.hss.services.security.autho.AuthorizationManagerMBean",
                    AuthorizationManagerMBean.class).setCLISessionRole("SecurityAdmin");
            assertThrows(SecurityException.class, () -> svc.getNotificationRuleNames());
        }
    }

    @Test
    void eachNotifierTypeDeliversATest() throws Exception {
        // snmp4j delivers traps on its own thread, so the list must tolerate concurrent adds.
        List<PDU> traps = new CopyOnWriteArrayList<PDU>();
        Snmp receiver = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/16162")));
        receiver.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                traps.add(event.getPDU());
            }
        });
        receiver.listen();
        File out = File.createTempFile("script", ".out");
        // The passing script dumps its environment to out so the variables the Script notifier
        // sets can be checked; the failing one exits with status 3.
        File passes = script("/usr/bin/env > " + out + "\n");
        File fails = script("exit 3\n");
        try (TestContainer c = new TestContainer(MODULES)) {
            OutboundNotificationServiceMBean svc = service(c, c.connect());
            List<ServiceEvent> events = dispatched(c);
            // Rows are name, type, topic and address. Both TEST and Test must be accepted and pass
            // their test.
            String[][] rules = {
                {"mail", "Email", "Action.Logical", "ops@example.com,admin@example.com"},
                {"trap", "SNMP", "EReport.Physical.ThresholdExceeded", "127.0.0.1:16162"},
                {"generic", "SNMP", "EReport.Logical.Custom", "127.0.0.1:16162"},
                {"script", "Script", "Lifecycle.Logical.CreateGroup", passes.getPath()},
                {"sample", "Sample", "Action.Physical.Discovered", "log"},
                {"upper", "TEST", "Action.Physical.ServerDelete", "log"},
                {"mixed", "Test", "Action.Physical.ServerStateChange", "log"}};
            for (String[] r : rules) {
                svc.createNotificationRule(new NotificationRule(r[0], r[1], r[2], r[3], null));
                // Every rule's test delivery must report true; the name labels a failure.
                assertTrue(svc.testNotificationRule(r[0]), r[0]);
            }

            // one to each address (the script's results, on Action.Logical, follow)
            List<MimeMessage> tests = new ArrayList<MimeMessage>();
            for (MimeMessage m : mail.getReceivedMessages()) {
                // Only mails whose subject ends with the test marker are counted, since other
                // notifications arrive too.
                if (m.getSubject().endsWith(": Test Notification Rule")) {
                    tests.add(m);
                }
            }
            assertEquals(2, tests.size());
            // The test mail names the rule's topic.
            assertTrue(GreenMailUtil.getBody(tests.get(0)).contains("Action.Logical"));

            // Waits at most 50 × 100 ms = 5 s for both traps. The indexes below assume the
            // threshold rule's trap arrives before the generic one.
            for (int i = 0; i < 50 && traps.size() < 2; i++) {
                Thread.sleep(100);
            }
            PDU threshold = traps.get(0);
            // The second variable binding of an SNMPv2 trap carries the trap OID; the first is the
            // uptime.
            assertEquals(new OID("1.3.6.1.4.1.42.2.170.1.2.0.11"), threshold.get(1).getVariable());
            assertEquals("dummy",
                         threshold.getVariable(new OID("1.3.6.1.4.1.42.2.170.1.2.1.12")).toString());
            PDU generic = traps.get(1);
            assertEquals(new OID("1.3.6.1.4.1.42.2.170.1.2.0.2"), generic.get(1).getVariable());
            // The generic trap carries the rule's topic as text.
            assertEquals("EReport.Logical.Custom",
                         generic.getVariable(new OID("1.3.6.1.4.1.42.2.170.1.2.1.4")).toString());

            String env = Files.readString(out.toPath());
            // The Script notifier passes the topic and subject to the script as environment
            // variables.
            assertTrue(env.contains("N1SM_SCRIPT_TOPIC=Lifecycle.Logical.CreateGroup"), env);
            assertTrue(env.contains("N1SM_SCRIPT_SUBJECT=Test Notification Rule"), env);

            svc.createNotificationRule(new NotificationRule("failing", "Script",
                "Lifecycle.Logical.DeleteGroup", fails.getPath(), null));
            // A non-zero exit makes the test delivery report false.
            assertFalse(svc.testNotificationRule("failing"));
            List<String> results = new ArrayList<String>();
            // Collects the second argument of every NOTIFIER_INVOKED event. Exactly the two script
            // outcomes are expected, in order, with the exit code in the failure text.
            for (ServiceEvent e : events) {
                if (e.topic.equals(ServiceEvent.TOPIC_NOTIFIER_INVOKED)) {
                    results.add(e.getArguments()[1]);
                }
            }
            assertEquals(List.of("passed.", "failed: 3"), results);
        } finally {
            // Closes the trap receiver even when an assertion fails.
            receiver.close();
        }
    }

    @Test
    void jobEventsReachARuleOnTheirTopic() throws Exception {
        File out = File.createTempFile("script", ".out");
        // Deleted at once so that its existence later would show the refused rule's script ran.
        out.delete();
        try (TestContainer c = new TestContainer(MODULES)) {
            MBeanServerConnection conn = c.connect();
            OutboundNotificationServiceMBean svc = service(c, conn);
            // a rule the database refuses is not notified
            sql("ALTER TABLE HD_NOTIFICATION_RULES RENAME TO HD_RULES_AWAY");
            try {
                // Inserting into the renamed table fails, and the service must report that as
                // OutboundNotificationException.
                assertThrows(OutboundNotificationException.class, () -> svc.createNotificationRule(
                    new NotificationRule("lost", "Script", "Action.Logical",
                                         script("touch " + out + "\n").getPath(), null)));
            } finally {
                // Restores the table even when the assertion fails, so the rules below can be
                // stored.
                sql("ALTER TABLE HD_RULES_AWAY RENAME TO HD_NOTIFICATION_RULES");
            }
            // A rule on the Action.Logical category, expected to receive job topics below it such
            // as Action.Logical.JobSubmitted.
            svc.createNotificationRule(new NotificationRule(
                "jobs", "Email", "Action.Logical", "ops@example.com", null));
            // a second rule on the notifier of the same category and type
            svc.createNotificationRule(new NotificationRule(
                "started", "Email", "Action.Logical.JobStarted", "started@example.org", null));
            JobRunner runner = new JobRunner(c, conn);
            // Submits the plan for server1 with one parameter, and await blocks until the job is
            // done.
            JobID job = runner.submit("ServerPowerOnPlan", "server1", "PARM_KEY", "server1");
            runner.await(job);
            // At least three mails within 10 s from the job's events to the two rules.
            assertTrue(mail.waitForIncomingEmail(10000, 3));
            // Job events on Action.Logical were published, yet the refused rule's script never
            // ran.
            assertFalse(out.exists());
            // The started rule's own recipient domain must also have received mail.
            assertTrue(mail.getReceivedMessagesForDomain("example.org").length > 0);
            String body = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
            assertTrue(body.contains("Action.Logical.JobSubmitted"), body);
            // The body carries the event description, naming the job's task id, the plan and the
            // submitting user.
            assertTrue(body.contains("description:  Job " + job.getTaskId()
                                     + " of plan ServerPowerOnPlan was submitted by root."), body);
            // The subject ends with the plan name.
            assertTrue(mail.getReceivedMessages()[0].getSubject().endsWith(": ServerPowerOnPlan"));
        }
    }
}
