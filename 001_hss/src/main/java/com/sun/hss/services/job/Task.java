package com.sun.hss.services.job;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvokeCommand;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.hss.services.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.security.auth.Subject;

/**
 * A submitted job: its plan, its arguments (one map per target) and its job id. It waits in
 * the TaskQueue until the JobServiceReceiver starts it through the plan engine's CLI.
 */
class Task {

    private static final Logger logger_ = Utils.getLogger();

    private final String planName_;
    private final Map[] args_;
    private final MBeanServer mbs_;
    private final String owner_;
    private final Subject rootSubject_;
    private final String cmdLine_;
    private JobID jobId_ = null;

    Task(String planName, Object[] args, MBeanServer mbs, String owner,
         Subject rootSubject, String cmdLine) {
        planName_ = planName;
        args_ = new Map[args.length];
        for (int i = 0; i < args.length; i++) {
            args_[i] = (Map) args[i];
        }
        mbs_ = mbs;
        owner_ = owner;
        rootSubject_ = rootSubject;
        cmdLine_ = cmdLine;
    }

    /**
     * Creates the job id once: a new queued job index, with the job's type and arguments.
     */
    void ensureJobId() throws JobInitiationException {
        if (jobId_ != null) {
            return;
        }
        try {
            jobId_ = new JobID(PlanPMConstants.IN_QUEUE_TASK_ID);
            PlanPersistenceMgr pm = JobServiceReceiver.getPm();
            pm.addToJobTypesTable(jobId_.getTaskId(), planName_, owner_, cmdLine_);
            for (int i = 0; i < args_.length; i++) {
                pm.addToJobArgumentsTable(jobId_.getTaskId(), args_[i]);
            }
        } catch (SQLException sqle) {
            throw new JobInitiationException(sqle, planName_);
        } catch (IOException ioe) {
            throw new JobInitiationException(ioe, planName_);
        }
    }

    JobID getJobID() {
        return jobId_;
    }

    String getPlanName() {
        return planName_;
    }

    void fireAndForgetJobSubmitted(boolean theFlag) throws IOException {
        new JobWaiter(jobId_, args_, planName_, mbs_)
            .fireAndForget(PlanPMConstants.TRINKET_JOB_SUBMITTED);
    }

    /**
     * Runs the plan through the CLI: "pe.p.run" with the plan, each target and the file of
     * the job's variables (the variables of target i as "i.KEY"). The engine's task id becomes
     * the job's internal id, and a JobWaiter watches the job from then on.
     *
     * @return false when the engine refused the plan
     */
    boolean runCommand(String cliUser, String cliPass) throws SQLException, IOException {
        PlanPersistenceMgr pm = JobServiceReceiver.getPm();
        String pwFile = createRoxUserPwFile(cliUser, cliPass);
        File varFile = File.createTempFile("vars", ".tmp",
                                           new File(JobServiceReceiver.getTempCredentialsDir()));
        try {
            Properties vars = new Properties();
            List command = new ArrayList();
            command.add(PlanPMConstants.ROX_CLI.CLI);
            command.add(PlanPMConstants.ROX_CLI.CMD);
            command.add(PlanPMConstants.ROX_CLI.PE_P_RUN);
            command.add(PlanPMConstants.ROX_CLI.USE_FILE + pwFile);
            command.add(PlanPMConstants.ROX_CLI.PLAN_ID);
            command.add(PlanPMConstants.ROX_CLI.NM + planName_);
            for (int i = 0; i < args_.length; i++) {
                command.add(PlanPMConstants.ROX_CLI.TARGET);
                command.add(PlanPMConstants.ROX_CLI.HOSTNAME
                            + args_[i].get(PlanPMConstants.HD_KEYS.JOB_ARG_TARGET));
                for (Iterator keys = args_[i].keySet().iterator(); keys.hasNext();) {
                    String key = (String) keys.next();
                    vars.setProperty(i + "." + key, String.valueOf(args_[i].get(key)));
                }
            }
            OutputStream out = new FileOutputStream(varFile);
            vars.store(out, planName_);
            out.close();
            command.add(PlanPMConstants.ROX_CLI.FILE_INPUT);
            command.add(varFile.getAbsolutePath());

            String roxId;
            try {
                InvocationStatus status = Utils.runPrivilegedCmd(rootSubject_,
                    (String[]) command.toArray(new String[command.size()]));
                roxId = status.getStdout().trim();
            } catch (Exception e) {
                logger_.log(Level.WARNING, "The plan engine refused job " + jobId_, e);
                pm.setJobStateAsStartError(jobId_.getTaskId(),
                                           PlanPMConstants.TRINKET_STARTUP_PLANINIT_ERROR);
                return false;
            }
            pm.updateJobID(jobId_.getTaskId(), roxId);
            jobId_ = new JobID(roxId, jobId_.getTaskId());

            JobWaiter waiter = new JobWaiter(jobId_, args_, planName_, mbs_);
            waiter.fireAndForget(PlanPMConstants.TRINKET_JOB_START);
            JobServiceReceiver.getJobExecutor().execute(waiter);
            return true;
        } finally {
            new File(pwFile).delete();
            varFile.delete();
        }
    }

    /**
     * Writes the CLI credentials ("-u user -p password") to a file only its owner can read,
     * under the temporary credentials directory; the CLI reads it as "exp:<file>".
     *
     * @return the file's absolute path
     */
    static String createRoxUserPwFile(String user, String pass) throws IOException {
        File file = File.createTempFile("rox", ".pw",
                                        new File(JobServiceReceiver.getTempCredentialsDir()));
        try {
            InvokeCommand.execute(new String[] {JobServiceReceiver.getChmodCmd(), "600",
                                                file.getAbsolutePath()}, null);
        } catch (InvocationException ie) {
            file.delete();
            throw new IOException(ie.getMessage());
        }
        FileWriter writer = new FileWriter(file);
        writer.write(PlanPMConstants.ROX_CLI.USER + " " + user + " "
                     + PlanPMConstants.ROX_CLI.PASS + " " + pass + "\n");
        writer.close();
        return file.getAbsolutePath();
    }
}
