package com.sun.hss.services.job;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.hss.services.util.ExternalAccessAuthorization;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.ProductProperties;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.security.auth.Subject;

/**
 * JobServiceReceiver encapsulates the business logic of the initial
 * implementation of the JobService API.
 */
public class JobServiceReceiver {

    protected static final String sccs_id =
	"@(#)JobServiceReceiver.java 1.35.1.1  05/02/24 SMI";

    /** Logger */
    private static final Logger logger_ = Utils.getLogger();

    /** Handle used to access persistent store */
    private static PlanPersistenceMgr pm_ = null;

    /** Java thread pool used to asynchronously manage hosts. */
    private static Executor hostExecutor_ = null;

    /**
     * Java thread pool used to asynchronously manage hosts on a job-per-job
     * basis.
     */
    private static Executor jobExecutor_ = null;

    /** Remote access to the roxCli */
    private static MBeanServer mbs_ = null;

    /** PlanPersistenceMgr failed to initialize */
    private static final String PM_INIT_ERROR =
	"Cannot initialize the PlanPersistenceMgr! ";

    /** Empty (i.e. "") string */
    private static final String EMPTY = "";

    /** The Subject that was passed to the constructor **/
    private Subject savedRootSubject;


    /* these are used if they cannot be obtained from properties */
    /** default host id of DB */
    private static final String DEFAULT_HOST = "172.20.48.129";

    /** default # of sub plans executed by the job service */
    private static final int DEFAULT_HOST_THREADS = 10;

    /** default # of plans executed by the job service */
    private static final int DEFAULT_JOB_THREADS = 15;

    /** default port number of DB */
    private static final String DEFAULT_PORT = "5433";

    /** default name of the DB */
    private static final String DEFAULT_DB_NAME = "rox";

    /** default user id for the subadm user */
    private static final String DEFAULT_USER = "roxadmin";

    /** default password fpr the subadm uer */
    private static final String DEFAULT_PASS = "<DB_PASSWORD>";

    /** default cli user - this should be the hssadm user */
    private static final String DEFAULT_CLI_USER = "admin";

    /** default cli password - this should be the password for the hssadm user */
    private static final String DEFAULT_CLI_PASS = "<CLI_PASSWORD>";

    /** default directory for temporary credentials files */
    private static final String DEFAULT_TEMP_CRED_DIR = "/tmp";

    /** default location to the chmod command */
    private static final String DEFAULT_CHMOD_CMD = "/bin/chmod";

    /**
     * User to use when passing credentials to the roxCli to access
     * remote facilities
     */
    private static String cliUser_ = null;

    /**
     * Password to use when passing credentials to the roxCli to access
     * remote facilities
     */
    private static String cliPass_ = null;

    /** Directory in which to store temp credentials files (absolute path) */
    private static String tempDir_ = null;

    /** Path to the executable command */
    private static String chmodCmd_ = null;

    /** Combined load (weight) of the jobs currently executing on the job server */
    private int currentLoad = 0;

    /** The maximum combined job weight allowed to run concurrently. */
    private int maxLoad = 10;

    /**
     * Constructs a JobServiceReceiver object.  Default values for all
     * "pre-persistence" data are used, including contact information to the
     * Hsspersistence service, # of plans the job service will execute, and #
     * of sub plans the job service will execute.
     */
    public JobServiceReceiver() {
	// The persistence manager is built first; if it throws SQLException, none of the steps below
	// run, so the credentials, executors, paths and task queue keep whatever earlier construction
	// left, or stay null on first use.
	try {
	    // pre-persistence data
	    pm_ = new PlanPersistenceMgr(DEFAULT_HOST, DEFAULT_PORT,
		DEFAULT_DB_NAME, DEFAULT_USER, DEFAULT_PASS);
	    cliUser_ = DEFAULT_CLI_USER;
	    cliPass_ = DEFAULT_CLI_PASS;
	    // The executors are created only once per JVM, so when an earlier receiver already made
	    // them, the sizes passed here and in initialize are ignored.
	    initHostExecutor(DEFAULT_HOST_THREADS);
	    initJobExecutor(DEFAULT_JOB_THREADS);
	    tempDir_ = DEFAULT_TEMP_CRED_DIR;
	    chmodCmd_ = DEFAULT_CHMOD_CMD;
	    savedRootSubject = null;
	    // TaskQueue is handed this receiver, so the receiver constructed last is the one the queue
	    // refers to.
	    TaskQueue.init(this);
	} catch (SQLException sqle) {
	    logger_.log(Level.WARNING, PM_INIT_ERROR, sqle);
	}
    }

    /**
     * Constructs a JobServiceReceiver object from a
     * DeploymentDescriptor parameter.  Properties gathered from the argument
     * are used to set data like the CLI credentials file, the number of plans
     * and the number of sub plans the job service will execute.
     *
     * @param dd Source of properties to create a JobServiceReceiver from
     */
    JobServiceReceiver(MBeanServer mbs, DeploymentDescriptor dd) {
        /* Pass null as the third arguemnt */
        initialize(mbs, dd, (Subject) null);
    }

    // This takes a "root subject" argument which is the Subject of the
    // user/subject of the plan that is being executed.  we need to cache
    // this in order to send it over to the roxCli when we execute external
    // commands.
    //
    JobServiceReceiver(MBeanServer mbs, DeploymentDescriptor dd,
            Subject thePlanRootSubject) {

        /* Pass the "root subject" to the initialize method */
        initialize(mbs, dd, thePlanRootSubject);
    }

    /*
     * Caches the reference to the Subject argument in the
     * 'savedRootSubject' member variable of 'this' object and sets up
     * the remaining state from the deployment descriptor.
     */
    private void initialize(MBeanServer mbs, DeploymentDescriptor dd,
            Subject rootSubj) {
	// Every field set here except savedRootSubject, currentLoad and maxLoad is static, so each new
	// receiver replaces the values seen by all receivers and by static callers such as getPm.
	mbs_ = mbs;

	/* Save the reference to the Subject argument */
	savedRootSubject = rootSubj;

	// Must follow the assignment of mbs_ because the persistence manager is built from it.
	pm_ = new PlanPersistenceMgr(mbs_);
	// Replaces the field default of 10 with the configured limit that startJobs compares the
	// combined job weight against.
	maxLoad = ProductProperties.JobLoad.getMaxJobLoad();

	// Read before the credentials step because the IOException handler logs the authorizationFile
	// property from it.
	Properties props = dd.getParameters();

	//set up job queue
	TaskQueue.init(this);

	// obtain path to the RoxCli authorization file
	try {
	    ExternalAccessAuthorization auth =
		ExternalAccessAuthorization.getAccessAuthorization(dd);

	    cliUser_ = auth.getUser("cli");
	    cliPass_ = auth.getPassword("cli");
	} catch (IOException ioex) {
	    // On an unreadable authorization file the built-in CLI credentials are used and
	    // construction continues; only a warning is logged.
	    cliUser_ = DEFAULT_CLI_USER;
	    cliPass_ = DEFAULT_CLI_PASS;
	    logger_.warning("Error reading file: " +
		props.getProperty(ExternalAccessAuthorization.AuthFileNameProperty));
	}

	// A missing or non-numeric property falls back to the default, 10 host threads or 15 job
	// threads.
	initHostExecutor(getIntProperty(props, JobServiceModule.JSPropKeys.HOST_THREAD_POOL_SIZE,
	    DEFAULT_HOST_THREADS));
	initJobExecutor(getIntProperty(props, JobServiceModule.JSPropKeys.JOB_THREAD_POOL_SIZE,
	    DEFAULT_JOB_THREADS));
	// Absent properties yield the defaults, so tempDir_ and chmodCmd_ are never null after this
	// point.
	tempDir_ = props.getProperty(JobServiceModule.JSPropKeys.TEMP_CRED_DIR, DEFAULT_TEMP_CRED_DIR);
	chmodCmd_ = props.getProperty(JobServiceModule.JSPropKeys.CHMOD_CMD, DEFAULT_CHMOD_CMD);
    }

    /**
     * invocation of cleanJobDB
     */
    void cleanJobDB() {
	pm_.cleanJobDB();
    }

    void stopJob(JobID id, boolean force)
	throws JobStopException, IllegalJobStateException {
	try {

            // The remove and the abort update happen under the lock startJobs uses, so a queued
            // job cannot be polled and started between them.
            synchronized (TaskQueue.queueLock) {
                // A job still in the queue never started, so it is only marked aborted in the
                // store and no CLI stop is sent.
                if(TaskQueue.remove(id)) {
                    pm_.setQueuedJobAsAborted(id.getTaskId());
                    return;
                }
            }

	    // else job is running, pass stop to CLI
	    StopJobRoxCli clui = new StopJobRoxCli (id);

	    /* Pass the "root subject" to roxCli */
	    boolean stopInitiated = clui.stop(cliUser_, cliPass_,
	    /* RootSubject */savedRootSubject);

	    // if the stop job march initiated, set status to HD_ABORT_IN_PROGRESS
	    if (stopInitiated) {
		// Stop was accepted; the stored state becomes HD_ABORT_IN_PROGRESS, not a final state.
		pm_.updateAbort(id.getInternalId());
	    // else, job is not running anymore, so raise an ex
	    } else {
		// now check that the job is really finished
		pm_.checkForRunningState(id);

		// doesn't return normally
		throw new JobStopException(id.getTaskId());
	    }
	} catch (SQLException sqle) {
	    // Store and CLI failures are both reported as a JobStopException that carries the task id.
	    throw new JobStopException(sqle, id.getTaskId());
	} catch (IOException ioe) {
	    throw new JobStopException(ioe, id.getTaskId());
	}
    }

    JobID submitJob(String taskName, Object[] args, String user,
            String cmdLine) throws JobInitiationException {

        // add job to queue and start it if it fits
        synchronized (TaskQueue.queueLock) {

            // A null user makes the CLI user the job owner.
            String owner = cliUser_;
            if (user != null) {
                owner = user;
            }

            /* We pass the "root subject" through to the task that runs
             * the CLI command.
             */
            Task task = new Task(taskName, args, mbs_, owner,
                                savedRootSubject, cmdLine);

            // The job id is fixed before queuing so the getJobID call at the end returns it even
            // if the job starts right away.
            task.ensureJobId();

            TaskQueue.offer(task);

            // A failed submitted event is only logged; the job stays queued and is still offered
            // to startJobs.
            try {
                task.fireAndForgetJobSubmitted(false);

            } catch (IOException ioex) {
                logger_.warning("IOException thrown while trying to fire " +
                                "job submitted event for job " + taskName);
            }

            // A null name means no finished job's weight is deducted. The nested lock is the same
            // monitor and Java monitors are reentrant. If startJobs throws, the task stays in the
            // queue although no id is returned.
            startJobs(null);

            return task.getJobID();
        }
    }

    /**
     * Starts queued jobs in FIFO order while their weights fit under maxLoad. A non-null taskName
     * is the plan name of a job that just finished, and its weight is given back first.
     */
    void startJobs(String taskName)
        throws JobInitiationException {

        // Holds the task id of the job being started so a store or IO failure can name it; stays
        // empty when the failure comes before any job is chosen.
        String taskId = EMPTY;

        /* Start waiting jobs on the JobServiceReceiver until maxLoad
         * weight is reached
         */
        try {
            synchronized (TaskQueue.queueLock) {
                // deduct the weight for a job that
                // just finished.  currentLoad is initilaized to zero, so it won't
                // go below.
                if(taskName != null) {
                    currentLoad -= ProductProperties.JobLoad.getJobWeight(taskName);
                }

                Task t = TaskQueue.peek();

                if(t != null) {
                    int jobWeight = ProductProperties.JobLoad.
                        getJobWeight(t.getPlanName());
                    // Strict FIFO: the loop stops at the first job that does not fit, even when a
                    // lighter job waits behind it. With maxLoad 10 and currentLoad 6, a head job
                    // of weight 5 gives 11 and nothing starts.
                    while(t != null && jobWeight + currentLoad <= maxLoad) {

                        // Under the same lock, poll returns the task just peeked. A task whose id
                        // is no longer marked in-queue was cancelled; it is dropped without adding
                        // weight.
                        t = TaskQueue.poll();

                        // only run job if still in queue, i.e., not cancelled
                        if(t.getJobID().isInQueue()) {

                            taskId = t.getJobID().getTaskId();
                            //update job before starting it
                            pm_.setJobAsNotStarted(t.getJobID().getTaskId());

                            boolean jobSubmitted = t.runCommand(cliUser_, cliPass_);

                            // Jobs already started in this pass remain counted in currentLoad; the
                            // rest of the queue waits for the next call.
                            if (!jobSubmitted) {
                                logger_.warning("Failed to start job for task " +
                                    t.getPlanName());
                                throw new JobInitiationException(taskId);
                            }

                            // Weight is added only after the CLI accepted the job, so a rejected
                            // job never counts against maxLoad.
                            currentLoad += jobWeight;
                        }

                        // The weight is recomputed from the new head, since jobWeight still
                        // belongs to the task just removed.
                        t = TaskQueue.peek();

                        if(t != null) {
                            jobWeight = ProductProperties.JobLoad.getJobWeight(t.getPlanName());
                        }
                    }
                }
            }
        } catch (SQLException sqle) {
            logger_.log(Level.WARNING, "SQLException: Failed to start job for " +
                "task " + taskName, sqle);
            throw new JobInitiationException(sqle,taskId);
        } catch (IOException ioe) {
            logger_.log(Level.WARNING, "IOException: Failed to start job for " +
                "task " + taskName,ioe);
            throw new JobInitiationException(ioe,taskId);
        }
    }

    void updateJob(JobID id, String clientData)
	throws JobUpdateException {

	try {
	    int rowCount = pm_.updateJob(id, clientData);

	    // rowCount is only logged; zero updated rows raise no error.
	    logger_.info("GJG_DEBUG: jsr_.updateJob() rowCount = " + rowCount);

	} catch (SQLException sqle) {

	    throw new JobUpdateException(sqle, id.getTaskId());

	} catch (IOException ioe) {

	    throw new JobUpdateException(ioe, id.getTaskId());

	}
    }

    Job getJob(JobID id)
	throws JobRetrievalException {

	Job job = null;
	try {
	    job = pm_.getJob(id);

	    // A missing job is reported as JobNotFoundException, not as a null result.
	    if (job == null) {
		throw new JobNotFoundException(id.getTaskId());
	    }

	    return job;
	} catch (SQLException sqle) {
	    // The last argument tells the lookup kind: 0 by job id, 1 by state, 2 by server id, 3 for
	    // the running-job count.
	    throw new JobRetrievalException(sqle, id.getTaskId(), JobRetrievalException.QUERY_BY_JOB_ID);
	} catch (IOException ioe) {
	    throw new JobRetrievalException(ioe, id.getTaskId(), JobRetrievalException.QUERY_BY_JOB_ID);
	}
    }

    Job [] getJobs(JobState state)
        throws JobRetrievalException {

	try {
	    return pm_.getJobs(state);
        } catch (SQLException sqle) {
            throw new JobRetrievalException(sqle, state.getState(), JobRetrievalException.QUERY_BY_JOB_STATE);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, state.getState(), JobRetrievalException.QUERY_BY_JOB_STATE);
        }
    }

    Job[] getJobs(String serverID)
        throws JobRetrievalException {

	try {
	    return pm_.getJobs(serverID);
        } catch (SQLException sqle) {
            throw new JobRetrievalException(sqle, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        }
    }

    void deleteJobHistory(JobID [] ids)
        throws JobDeletionException  {

	// This overload passes no Subject or batch id to the CLI.
	DeleteJobHistoryRoxCli clui = new DeleteJobHistoryRoxCli (ids);
	clui.deleteJobHistory(cliUser_, cliPass_);
    }

    /**
     * deleteJobHistory attempts to delete the list of job IDs given in the
     * array passed as argument.
     *
     * @param ids An array of one or more Job IDs
     * @param theBatchJobId The batch job ID that was assigned for this batch
     * job delete
     * @param theSubject The Subject object representing the "user" who
     * initiated this batch job delete operation
     * @return The value returned by the CLI delete operation
     */
    int deleteJobHistory(JobID [] ids, JobID theBatchJobId, Subject theSubject)
	throws JobDeletionException
    {
  	DeleteJobHistoryRoxCli clui = new DeleteJobHistoryRoxCli(ids);
        int ret_val = clui.deleteJobHistory(cliUser_, cliPass_, theBatchJobId,
            theSubject);
	return ret_val;
    }

    /**
     * getRunningJobCount drives the method with the same name in
     * PlanPersistenceMgr.
     *
     * @see PlanPersistenceMgr
     * @return Value returned by the method with the same name in
     * the PlanPersistenceMgr class
     */
    int getRunningJobCount()
        throws JobRetrievalException   {

        try {
	    int count = pm_.getRunningJobCount();

	    if (logger_.isLoggable(Level.FINEST)) {
		logger_.log(Level.FINEST, "JobServiceReceiver.getRunningJobCount(): "
		    + count);
	    }

	    return count;
        } catch (SQLException sqle) {
            throw new JobRetrievalException(sqle, null, JobRetrievalException.QUERY_FOR_RUNNING_COUNT);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, null, JobRetrievalException.QUERY_FOR_RUNNING_COUNT);
        }
    }

    /**
     * Return the handle to the persistence manager.
     * Used by interested subcomponents.
     * @return the PlanPersistenceMgr for this JobServiceReceiver
     */
    public static PlanPersistenceMgr getPm() {
        // Null until a receiver's persistence manager has been built.
        return pm_;
    }

    /**
     * Returns the jobExecutor.
     * @return The jobExecutor.
     */
    synchronized static Executor getJobExecutor() {
        // Synchronized with the init methods, so a thread sees the executor once it has been
        // created.
        return jobExecutor_;
    }

    /**
     * Returns the hostExecutor.
     * @return The hostExecutor.
     */
    synchronized static Executor getHostExecutor() {
        return hostExecutor_;
    }

    /**
     * Return path to directory in which temparary credentials files
     * will be stored.
     *
     * @return absolute path to directory in which to store temporary
     * credentials files
     */
    static String getTempCredentialsDir() {
        // Falls back to the default when no receiver has set the directory yet.
        if (null == tempDir_) {
	    return DEFAULT_TEMP_CRED_DIR;
	} else {
	    return tempDir_;
	}
    }

    /**
     * Return path to chmod command
     *
     * @return absolute path to chmod command
     */
    static String getChmodCmd() {
        if (null == chmodCmd_) {
	    return DEFAULT_CHMOD_CMD;
	} else {
	    return chmodCmd_;
	}
    }

    // tries to obtain the given property from given properties object,
    // converting it to int; if any of this fails, return given defaultValue
    // instead
    private int getIntProperty(Properties props, String propName, int defaultValue) {
	// The default goes in as a string, so a missing property parses back to it. A non-numeric
	// value also gives the default; zero or negative values are returned as they are, and
	// Executors.newFixedThreadPool rejects them with IllegalArgumentException.
	String prop = props.getProperty(propName, defaultValue + "");

	try {
	    return Integer.parseInt(prop);
	} catch (NumberFormatException nfe) {
	    return defaultValue;
	}
    }

    /**
     * Initializes the host executor only if it has not already
     * been initialized.
     * @param size The number of host-based threads to be managed by the
     * ExecutionService.
     */
    private static synchronized void initHostExecutor(int size) {
        if (hostExecutor_ == null) {
            hostExecutor_ = Executors.newFixedThreadPool(size);
        }
    }

    /**
     * Initializes the job executor only if it has not already
     * been initialized.
     * @param size The number of job-based threads to be managed by the
     * ExecutionService.
     */
    private static synchronized void initJobExecutor(int size) {
        if (jobExecutor_ == null) {
            jobExecutor_ = Executors.newFixedThreadPool(size);
        }
    }

    JobSummary [] getJobSummarys(JobState state)
        throws JobRetrievalException {

	try {
	    return pm_.getJobSummarys(state);
        } catch (SQLException sqle) {
            throw new JobRetrievalException(sqle, state.getState(), JobRetrievalException.QUERY_BY_JOB_STATE);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, state.getState(), JobRetrievalException.QUERY_BY_JOB_STATE);
        }
    }

    JobSummary [] getJobSummarys(String serverID)
        throws JobRetrievalException {

	try {
	    return pm_.getJobSummarys(serverID);
        } catch (SQLException sqle) {
            throw new JobRetrievalException(sqle, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        }
    }

    JobSummary [] getJobSummarys(JobState state, String serverID)
        throws JobRetrievalException {

	try {
	    return pm_.getJobSummarys(state, serverID);
        } catch (SQLException sqle) {
            // Reports serverID with code 2, the same as the server-id lookups, not the state.
            throw new JobRetrievalException(sqle, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        } catch (IOException ioe) {
            throw new JobRetrievalException(ioe, serverID, JobRetrievalException.QUERY_BY_SERVER_ID);
        }
    }

}
