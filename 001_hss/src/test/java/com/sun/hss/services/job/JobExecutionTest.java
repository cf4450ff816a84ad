/*
 * Runs jobs end to end in the shared container. A submitted plan completes and publishes its
 * submitted, started and completed events in that order. Heavy jobs wait for load capacity, and a
 * queued job can be stopped without the plan engine. A running job can be stopped, and finished
 * history is deleted from the engine tables as well. Waits poll with 100 ms sleeps under fixed
 * bounds.
 */
package com.sun.hss.services.job;

import static com.sun.hss.services.util.TestContainer.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.hss.services.util.TestContainer;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.JMXTransportMapper;
import com.sun.hss.util.event.JobEvent;

import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

class JobExecutionTest extends ContainerJobTest {

    @Test
    void submittedJobRunsItsPlanAndPublishesItsEvents() throws Exception {
        // the dispatcher also carries the events of the other tests' jobs
        List<Event> events = new CopyOnWriteArrayList<Event>();
        // Each notification from the event dispatcher is turned into an Event. The list is
        // copy-on-write because the listener adds while the loop below iterates it.
        container.container.getMbs().addNotificationListener(
            new ObjectName("com.sun.cacao.efd:type=com.sun.cacao.efd.EFDMBean"),
            (NotificationListener) (n, handback) -> events.add(JMXTransportMapper.getEvent(n)),
            null, null);

        JobID id = runner.submit("ServerPowerOnPlan", "server1", "PARM_KEY", "server1");
        Job job = runner.await(id);
        assertEquals(JobState.COMPLETE, job.getState());
        assertEquals("root", job.getOwner());
        assertEquals("server1", job.getArgs()[0].get("PARM_KEY"));
        // The step description is the plan name followed by "on" and the target.
        assertEquals("ServerPowerOnPlan on server1",
                     job.getResults().getSteps()[0].getDescription());
        assertEquals(JobState.COMPLETE, job.getResults().getSteps()[0].getState());

        List<String> topics = new ArrayList<String>();
        // Polls for up to 450 × 100 ms, about 45 seconds. Each pass rebuilds the list from events
        // carrying this job's task id and stops once the completed topic is seen. The exact-list
        // assertion then also rules out extra or reordered topics.
        for (int i = 0; i < 450 && !topics.contains("Action.Logical.JobCompleted"); i++) {
            Thread.sleep(100);
            topics.clear();
            for (Event e : events) {
                if (e instanceof JobEvent && id.getTaskId().equals(
                        ((JobEvent) e).getArguments()[JobEvent.TASKID])) {
                    topics.add(e.topic);
                }
            }
        }
        assertEquals(List.of("Action.Logical.JobSubmitted", "Action.Logical.JobStarted",
                             "Action.Logical.JobCompleted"), topics);
    }

    @Test
    void heavyJobWaitsForTheLoadAndAQueuedJobStopsWithoutTheEngine() throws Exception {
        // job.weight.OSDeployPlan=600 of job.load.maximum=1000. The calls run on this thread
        // through the container's own MBean server while it holds the queue's lock, so the first
        // job cannot hand its weight back before the others are queued, however fast it ends.
        JobRunner local = new JobRunner(container, container.container.getMbs());
        // Calls made straight on the container's MBean server run under a root subject created
        // here.
        JobID[] ids = Subject.doAs(AssertMechanism.createSubject("root", false),
                                   (PrivilegedExceptionAction<JobID[]>) () -> {
            synchronized (TaskQueue.queueLock) {
                JobID[] queued = {local.submit("OSDeployPlan", "server1", "PARM_KEY", "server1"),
                                  local.submit("OSDeployPlan", "server2", "PARM_KEY", "server2"),
                                  local.submit("OSDeployPlan", "server3", "PARM_KEY", "server3")};
                // With 600 of 1000 in use, a second weight of 600 would bring the load to 1200, so
                // job two stays queued and keeps the "queued" internal id.
                assertEquals("queued", JobService.refresh(queued[1]).getInternalId());
                // The third job is stopped while still queued, so the plan engine is never
                // involved, and it ends INCOMPLETE_ABORTED.
                local.deploy.stopJob(queued[2], false);
                return queued;
            }
        });
        assertEquals(JobState.INCOMPLETE_ABORTED, runner.jobs.getJob(ids[2]).getState());

        // Waiting on the first job before the second lets the dates show that the second starts
        // only once the first has ended and released its weight.
        Job done = runner.await(ids[0]);
        Job next = runner.await(ids[1]);
        assertEquals(JobState.COMPLETE, next.getState());
        assertFalse(next.getStartDate().before(done.getEndDate()));
    }

    @Test
    void runningJobStopsAndFinishedHistoryIsDeletedThroughTheEngine() throws Exception {
        Job finished = runner.run("ServerRefreshPlan", "PARM_KEY", "server1");
        // The internal id is read before deletion, since the engine tables are checked by it
        // afterwards.
        String finishedTask = JobService.refresh(finished.getJobId()).getInternalId();
        // a job the engine is still running
        sql("INSERT INTO HD_JOB_INDEX (JOB_INDEX, TASK_ID) VALUES ('900', 'R900')");
        sql("INSERT INTO HD_JOB_TYPES VALUES ('900', 'ServerResetPlan', 'root', NULL)");
        sql("INSERT INTO ROX_TASK_INFO VALUES ('R900', 'P', 'Deployment Running', now(), NULL, "
            + "'admin', 0, 0)");
        JobID running = runner.jobs.getJob("900").getJobId();

        // A finished job cannot be stopped, and the history of a running job cannot be deleted.
        assertThrows(JobServiceException.class,
                     () -> runner.deploy.stopJob(finished.getJobId(), false));
        assertThrows(JobDeletionException.class,
                     () -> runner.jobs.deleteJobHistory(new JobID[] {running}));

        runner.deploy.stopJob(running, false);
        // Stopping a running job asks the engine and leaves the abort in progress rather than
        // complete.
        assertEquals(JobState.HD_ABORT_IN_PROGRESS, runner.jobs.getJob("900").getState());

        runner.jobs.deleteJobHistory(new JobID[] {finished.getJobId()});
        // After deletion, the index lookup finds nothing and no server matches, so the job is not
        // found.
        assertThrows(JobNotFoundException.class,
                     () -> runner.jobs.getJob(finished.getJobId().getTaskId()));
        try (Connection db = TestContainer.database()) {
            // Engine tables are keyed by the internal id and arguments by the job index; a sum of
            // 0 means every row was removed.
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
