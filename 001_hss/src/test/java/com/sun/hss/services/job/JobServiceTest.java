/*
 * Checks the job module against a database seeded before each test with three jobs. Job 1 was
 * queued and never started. Job 2 finished in the plan engine as task T2 on server1. Job 3 is
 * running as T3 on server2. Each test starts its own container with the stubs, security and job
 * modules. Together they cover module start and stop, queries over JMX as root and under a
 * restricted role, and the round trip of structured and plain job results.
 */
package com.sun.hss.services.job;

import static com.sun.hss.services.util.TestContainer.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.hss.services.dbconnection.DBConnectionUtil;
import com.sun.hss.services.job.xml.JOBRESULT;
import com.sun.hss.services.job.xml.JOBRESULTS;
import com.sun.hss.services.job.xml.JOBRESULTSType;
import com.sun.hss.services.job.xml.JOBRESULTType;
import com.sun.hss.services.job.xml.ObjectFactory;
import com.sun.hss.services.security.autho.AuthorizationManagerMBean;
import com.sun.hss.services.util.TestContainer;
import com.sun.hss.services.util.Utils;

import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JobServiceTest {

    static final String JOB_SERVICE =
        "com.sun.hss.services.job:type=com.sun.hss.services.job.JobServiceMBean";
    static final String[] MODULES = {"stubs", "security", "job"};

    @BeforeEach
    void jobs() throws Exception {
        // The job index is assigned on insert, and the rows below rely on the three inserts
        // getting 1, 2 and 3 in order.
        TestContainer.resetDatabase();
        // 1: queued before a shutdown, never started
        sql("INSERT INTO HD_JOB_INDEX (TASK_ID) VALUES ('queued')");
        sql("INSERT INTO HD_JOB_TYPES VALUES ('1', 'ServerPowerOnPlan', 'root', NULL)");
        // 2: finished in the plan engine as task T2, one step, on server1
        sql("INSERT INTO HD_JOB_INDEX (TASK_ID) VALUES ('T2')");
        sql("INSERT INTO HD_JOB_TYPES VALUES ('2', 'ServerRefreshPlan', 'root', NULL)");
        sql("INSERT INTO HD_JOB_ARGS VALUES ('2', 'TARGET', 'server1', 'server1')");
        sql("INSERT INTO HD_JOB_ARGS VALUES ('2', 'PARM_KEY', 'server1', 'server1')");
        sql("INSERT INTO ROX_EXECUTION_PLAN VALUES ('P1', 'ServerRefreshPlan')");
        sql("INSERT INTO ROX_TASK_INFO VALUES ('T2', 'P1', 'Complete', now() - interval '1 hour', "
            + "now(), 'admin', 0, 0)");
        sql("INSERT INTO ROX_STEP_INFO VALUES ('S2', 'T2', 'native', 1, 1, 0, 'Complete', "
            + "now() - interval '1 hour', now(), 'refresh server1', NULL)");
        sql("INSERT INTO ROX_EXEC_NATIVE_INFO VALUES ('S2', 'T2', 'refreshed', '')");
        // 3: running as task T3 on server2
        sql("INSERT INTO HD_JOB_INDEX (TASK_ID) VALUES ('T3')");
        sql("INSERT INTO HD_JOB_TYPES VALUES ('3', 'ServerResetPlan', 'root', NULL)");
        sql("INSERT INTO HD_JOB_ARGS VALUES ('3', 'TARGET', 'server2', 'server2')");
        sql("INSERT INTO ROX_TASK_INFO VALUES ('T3', 'P2', 'Deployment Running', now(), NULL, "
            + "'admin', 0, 0)");
    }

    @Test
    void moduleCleansStaleJobsAndRegistersItsMBeans() throws Exception {
        // The three MBeans the job module registers at start.
        ObjectName[] names = {new ObjectName(JOB_SERVICE),
            new ObjectName("com.sun.hss.services.job:type=com.sun.hss.services.job.JobServiceDeployMBean"),
            new ObjectName("com.sun.hss.services.job:type=com.sun.hss.services.job.JobPublisherMBean")};
        MBeanServer mbs;
        try (TestContainer c = new TestContainer(MODULES)) {
            // Kept past the container's close so the loop at the end can check that the module
            // unregistered its MBeans.
            mbs = c.container.getMbs();
            for (ObjectName name : names) {
                assertTrue(mbs.isRegistered(name));
            }
            // An unknown connection name fails with SQLException.
            assertThrows(SQLException.class, () -> DBConnectionUtil.getConnection("nosuch"));
            try (Connection db = TestContainer.database()) {
                // Job 1, still queued from the seed, is expected to be marked aborted at start and
                // given a results document.
                ResultSet rs = db.createStatement().executeQuery(
                    "SELECT TASK_ID, JOB_DATA FROM HD_JOB_INDEX, HD_JOB_DATA "
                    + "WHERE JOB_INDEX = '1' AND JOB_ID = '1'");
                assertTrue(rs.next());
                assertEquals("aborted", rs.getString(1));
                assertTrue(rs.getString(2).contains("JOB_RESULTS"));
            }
        }
        for (ObjectName name : names) {
            assertFalse(mbs.isRegistered(name));
        }
    }

    @Test
    void rootQueriesJobsOverJmx() throws Exception {
        try (TestContainer c = new TestContainer(MODULES)) {
            MBeanServerConnection conn = c.connect();
            // Calls through this proxy go over the JMX connection, as root.
            JobServiceMBean js = c.proxy(conn, JOB_SERVICE, JobServiceMBean.class);

            Job job = js.getJob("2");
            assertEquals(JobState.COMPLETE, job.getState());
            assertEquals("ServerRefreshPlan", job.getType());
            assertEquals("root", job.getOwner());
            assertEquals("server1", job.getTargets()[0]);
            assertEquals("refresh server1", job.getResults().getSteps()[0].getDescription());
            // Looking up by the full job id gives the same job as looking up by its index.
            assertEquals(JobState.COMPLETE, js.getJob(job.getJobId()).getState());
            // a server id gives its most recent job
            assertEquals("3", js.getJob("server2").getJobId().getTaskId());

            // Job 2 is the only complete job.
            assertEquals("2", js.getJobs(JobState.COMPLETE)[0].getJobId().getTaskId());
            assertEquals(1, js.getJobs("server2").length);
            // Server1's only job is complete, so filtering for running leaves none.
            assertEquals(0, js.getJobs("server1", JobState.DEPLOYMENT_RUNNING).length);
            // All three seeded jobs, the queued one included.
            assertEquals(3, js.getJobSummarys().length);
            assertEquals("3", js.getJobSummarys(JobState.DEPLOYMENT_RUNNING)[0].getTaskId());
            assertEquals("2", js.getJobSummarys("server1")[0].getTaskId());
            // Only job 3 is running.
            assertEquals(1, js.getRunningJobCount());
            // "999" is neither a job index nor a server with jobs.
            assertThrows(JobNotFoundException.class, () -> js.getJob("999"));

            // After the session role changes to SecurityAdmin, the same read is refused with
            // SecurityException.
            c.proxy(conn, "com.sun.hss.services.security.autho:type="
                    + "com.sun.hss.services.security.autho.AuthorizationManagerMBean",
                    AuthorizationManagerMBean.class).setCLISessionRole("SecurityAdmin");
            assertThrows(SecurityException.class, () -> js.getJob("2"));
        }
    }

    @Test
    void jobResultsRoundTrip() throws Exception {
        try (TestContainer c = new TestContainer(MODULES)) {
            MBeanServer mbs = c.container.getMbs();
            // Runs as root directly on the container's MBean server rather than over JMX.
            Subject.doAs(AssertMechanism.createSubject("root", false),
                         (PrivilegedExceptionAction<Void>) () -> {
                JobID id = Utils.getJobServiceMBean(mbs).getJob("2").getJobId();
                ObjectFactory factory = new ObjectFactory();
                JOBRESULTS results = factory.createJOBRESULTS();
                // Two results that differ in server, status (0 and 2), message, key and output, so
                // that the read-back can tell them apart.
                for (String server : new String[] {"server1", "server2"}) {
                    JOBRESULT result = factory.createJOBRESULT();
                    result.setServerName(server);
                    result.setStatus(server.equals("server1") ? 0 : 2);
                    result.setMessage("done on " + server);
                    result.setKey("key-" + server);
                    result.getParam().addAll(Arrays.asList("a", "b"));
                    result.setStdOut("out " + server);
                    result.setStdErr("err " + server);
                    results.getJOBRESULT().add(result);
                }
                Utils.updateJobResults(mbs, id, results);

                // The results read back keep their order, and the second entry is checked field by
                // field.
                JOBRESULTSType back = Utils.getJobResults(mbs, id);
                assertEquals(2, back.getJOBRESULT().size());
                JOBRESULTType second = (JOBRESULTType) back.getJOBRESULT().get(1);
                assertEquals("server2", second.getServerName());
                assertEquals(2, second.getStatus());
                assertEquals("done on server2", second.getMessage());
                assertEquals("key-server2", second.getKey());
                assertEquals(Arrays.asList("a", "b"), second.getParam());
                assertEquals("out server2", second.getStdOut());
                assertEquals("err server2", second.getStdErr());

                // A plain-text update replaces the structured results, and getResultsText returns
                // it unchanged.
                Utils.getJobServiceDeployMBean(mbs).updateJob(id, "plain text");
                assertEquals("plain text",
                             Utils.getJobServiceMBean(mbs).getJob(id).getResults().getResultsText());
                return null;
            });
        }
    }
}
