/*
 * Stops a running job by building a command line that points at a temporary password file, running
 * it as a privileged command under the given root Subject, and judging the result from its output.
 * The constructor copies two ids out of the JobID. The internal id goes into the command, and the
 * task id is used only to label a JobStopException. In stop, any stderr output wins over stdout,
 * and the password file is deleted in finally on every exit path.
 */
package com.sun.hss.services.job;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.hss.services.util.Utils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

class StopJobRoxCli {

    protected static final String sccs_id="@(#)StopJobRoxCli.java 1.12  05/07/19 SMI";
    /**
     * Filled from JobID.getInternalId() and passed to the command after the task-id flag, while
     * jobIdString comes from getTaskId().
     */
    private String taskId_ = null;
    private String jobIdString = null;
    private final static String EMPTY = "";
    
    private static final Logger logger_ = Utils.getLogger();

    StopJobRoxCli(JobID jobID) {
        taskId_ = jobID.getInternalId();
        jobIdString = jobID.getTaskId();
    }

    /**
     * Returns true only when the command's stdout, trimmed, equals "true" ignoring case. Any other
     * stdout, or an exception other than InvocationException, gives false. Any stderr output
     * throws JobStopException.
     */
    boolean stop(String cliUser, String cliPass, Subject rootSubject)
        throws JobStopException {

        String pwFile = null;
        String[] command = null;

        try {
            pwFile = Task.createRoxUserPwFile(cliUser, cliPass);

            //
            // Create the command to be run
            //
            command = createStopCommand(pwFile);

            InvocationStatus status =
                Utils.runPrivilegedCmd(rootSubject,command);

            String stdout = status.getStdout();
            String stderr = status.getStderr();

            if (logger_.isLoggable(Level.FINE)) {
                logger_.fine("Job stop: in stop() stdout = " + stdout);
                logger_.fine("Job stop: in stop() stderr = " + stderr);
            }

            // Checked before stdout, so stderr text throws even when stdout says "true"; a null
            // stderr also fails this equality and throws.
            if (!EMPTY.equals(stderr)) {
                logger_.warning("Stop job found non-empty Stderr:[" +
                    stderr  + "]");
                throw new JobStopException(jobIdString);
            }

            // Trimming lets "TRUE\n" give true, while "yes" or "" give false; a null stdout throws
            // NullPointerException, which the generic catch turns into false.
            if (stdout.trim().equalsIgnoreCase(Boolean.TRUE.toString()))
                return true;
            else
                return false;

        } catch (InvocationException ie) {
            throw new JobStopException(ie, jobIdString);
        } catch (JobStopException jse) {
            throw jse;
        } catch (Exception exc) {
            // Joins the command with single spaces for the log, e.g. {a, b, c} becomes "a b c";
            // stays empty if the failure came before the command was built.
            String cmdString = EMPTY;
            if (command != null && command.length > 0) {
                cmdString = command[0];
                for (int i = 1; i < command.length; i++)
                    cmdString += " " + command[i];
            }
            logger_.warning("Exception occurred invoking command: " +
                cmdString);
            logger_.fine("Exception occurred invoking command: " +
                cmdString + "\n" + Utils.getStackTrace(exc));
            return false;
        } finally {
            // pwFile is still null when createRoxUserPwFile itself failed, so there is nothing to
            // delete.
            if (pwFile != null)
                (new File(pwFile)).delete();
        }
    }

    private String[] createStopCommand(String pwFile) {

        // <cli> -cmd pe.p.stop exp:<pwFile> -ID <taskId>
        String[] stopCommand = {
            PlanPMConstants.ROX_CLI.CLI,
            PlanPMConstants.ROX_CLI.CMD,
            PlanPMConstants.ROX_CLI.PE_P_STOP,
            PlanPMConstants.ROX_CLI.USE_FILE + pwFile,
            PlanPMConstants.ROX_CLI.TASK_ID,
            taskId_
        } ;

        return stopCommand;
    }
}
