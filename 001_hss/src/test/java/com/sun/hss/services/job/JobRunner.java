package com.sun.hss.services.job;

import com.sun.hss.services.util.TestContainer;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;

/**
 * Submits jobs to the job service over JMX, as root, and waits for them to finish.
 */
public class JobRunner {

    public final JobServiceMBean jobs;
    public final JobServiceDeployMBean deploy;

    public JobRunner(TestContainer container, MBeanServerConnection conn) throws Exception {
        jobs = container.proxy(conn, "com.sun.hss.services.job:type="
                               + "com.sun.hss.services.job.JobServiceMBean", JobServiceMBean.class);
        deploy = container.proxy(conn, "com.sun.hss.services.job:type="
                                 + "com.sun.hss.services.job.JobServiceDeployMBean",
                                 JobServiceDeployMBean.class);
    }

    /** Submits a plan for a target with one variable. */
    public JobID submit(String plan, String target, String variable, String value)
        throws Exception {
        Map args = new HashMap();
        args.put("TARGET", target);
        args.put(variable, value);
        return deploy.submitJob("root", new Object[] {args}, plan);
    }

    /** The job once it has left the queue and finished running, within a minute (a queued job is Not Started). */
    public Job await(JobID id) throws Exception {
        for (int i = 0; i < 600; i++) {
            Job job = jobs.getJob(id.getTaskId());
            if (!job.getState().isNotFinished()) {
                return job;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("job " + id + " did not finish");
    }

    public Job run(String plan, String variable, String value) throws Exception {
        return await(submit(plan, "server1", variable, value));
    }
}
