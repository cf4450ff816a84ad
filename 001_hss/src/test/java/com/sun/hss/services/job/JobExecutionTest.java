package com.sun.hss.services.job;

import static com.sun.hss.services.util.TestContainer.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.hss.services.util.TestContainer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

class JobExecutionTest extends ContainerJobTest {

    @Test
    void submittedJobRunsItsPlanAndPublishesItsEvents() throws Exception {
        List<String> topics = new CopyOnWriteArrayList<String>();
        container.container.getMbs().addNotificationListener(
            new ObjectName("com.sun.cacao.efd:type=com.sun.cacao.efd.EFDMBean"),
            (NotificationListener) (n, handback) -> topics.add(n.getType()), null, null);

        Job job = runner.await(runner.submit("ServerPowerOnPlan", "server1", "PARM_KEY", "server1"));
        assertEquals(JobState.COMPLETE, job.getState());
        assertEquals("root", job.getOwner());
        assertEquals("server1", job.getArgs()[0].get("PARM_KEY"));
        assertEquals("ServerPowerOnPlan on server1",
                     job.getResults().getSteps()[0].getDescription());
        assertEquals(JobState.COMPLETE, job.getResults().getSteps()[0].getState());

        for (int i = 0; i < 450 && !topics.contains("Action.Logical.JobCompleted"); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("Action.Logical.JobSubmitted", "Action.Logical.JobStarted",
                             "Action.Logical.JobCompleted"), topics);
    }

    @Test
    void heavyJobWaitsForTheLoadAndAQueuedJobStopsWithoutTheEngine() throws Exception {
        // job.weight.OSDeployPlan=600 of job.load.maximum=1000
        JobID first = runner.submit("OSDeployPlan", "server1", "PARM_KEY", "server1");
        JobID second = runner.submit("OSDeployPlan", "server2", "PARM_KEY", "server2");
        JobID third = runner.submit("OSDeployPlan", "server3", "PARM_KEY", "server3");
        assertEquals("queued", JobService.refresh(second).getInternalId());

        runner.deploy.stopJob(third, false);
        assertEquals(JobState.INCOMPLETE_ABORTED, runner.jobs.getJob(third).getState());

        Job done = runner.await(first);
        Job next = runner.await(second);
        assertEquals(JobState.COMPLETE, next.getState());
        assertFalse(next.getStartDate().before(done.getEndDate()));
    }

    @Test
    void runningJobStopsAndFinishedHistoryIsDeletedThroughTheEngine() throws Exception {
        Job finished = runner.run("ServerRefreshPlan", "PARM_KEY", "server1");
        String finishedTask = JobService.refresh(finished.getJobId()).getInternalId();
        // a job the engine is still running
        sql("INSERT INTO HD_JOB_INDEX (JOB_INDEX, TASK_ID) VALUES ('900', 'R900')");
        sql("INSERT INTO HD_JOB_TYPES VALUES ('900', 'ServerResetPlan', 'root', NULL)");
        sql("INSERT INTO ROX_TASK_INFO VALUES ('R900', 'P', 'Deployment Running', now(), NULL, "
            + "'admin', 0, 0)");
        JobID running = runner.jobs.getJob("900").getJobId();

        assertThrows(JobServiceException.class,
                     () -> runner.deploy.stopJob(finished.getJobId(), false));
        assertThrows(JobDeletionException.class,
                     () -> runner.jobs.deleteJobHistory(new JobID[] {running}));

        runner.deploy.stopJob(running, false);
        assertEquals(JobState.HD_ABORT_IN_PROGRESS, runner.jobs.getJob("900").getState());

        runner.jobs.deleteJobHistory(new JobID[] {finished.getJobId()});
        assertThrows(JobNotFoundException.class,
                     () -> runner.jobs.getJob(finished.getJobId().getTaskId()));
        try (Connection db = TestContainer.database()) {
            PreparedStatement st = db.prepareStatement(
                "SELECT (SELECT count(*) FROM ROX_TASK_INFO WHERE OBJECTID = ?)"
                + " + (SELECT count(*) FROM ROX_STEP_INFO WHERE C_TASKID = ?)"
                + " + (SELECT count(*) FROM HD_JOB_ARGS WHERE JOB_ID = ?)");
            st.setString(1, finishedTask);
            st.setString(2, finishedTask);
            st.setString(3, finished.getJobId().getTaskId());
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
