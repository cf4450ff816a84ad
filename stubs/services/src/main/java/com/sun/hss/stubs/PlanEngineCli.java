/*
 * Stand-in for the plan engine's command line, cr_cli (see README). It keeps its tasks in the
 * ROX_* tables and runs a plan's plug-in factory (plans.properties) with the job's variables,
 * one step a target, whose stderr is what the executor printed on its error stream and the
 * message of its failure:
 *
 *   -cmd pe.p.run  exp:<credentials> -PID NM:<plan> (-tar H:NM:<target>)... -f <variables>
 *                  records the task, prints its id and runs the plan in the background
 *   -cmd pe.p.stop exp:<credentials> -ID <task>   prints true when the task was running and
 *                  accepts the stop; the caller then marks the task 'Abort in Progress', which
 *                  the task reads between steps, and the task ends 'Incomplete - Aborted' only
 *                  once that mark is there
 *   -cmd pe.p.del  exp:<credentials> -ID <task>   deletes the task's rows
 *
 * The credentials file holds "-u <user> -p <password>", checked against cli.user / cli.pwd of the
 * accounts file. The variables file holds the variables of target i as "i.<name>". The
 * configuration is the file named by the environment variable CR_CLI_CONFIG, else CONFIG.
 */
package com.sun.hss.stubs;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.Executor;
import com.raplix.rolloutexpress.plugin.ExecutorFactory;
import com.raplix.rolloutexpress.plugin.PreflightAgentContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PlanEngineCli {

    public static final String CONFIG = "/opt/sun/n1gc/sps/cli/etc/cr_cli.properties";

    private final Properties config;
    private final Connection db;

    PlanEngineCli(Properties config) throws SQLException {
        this.config = config;
        this.db = DriverManager.getConnection(config.getProperty("db.url"),
            config.getProperty("db.user"), config.getProperty("db.password"));
    }

    public static void main(String[] args) {
        Map<String, List<String>> options = new HashMap<String, List<String>>();
        String credentials = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("exp:")) {
                credentials = args[i].substring(4);
            } else if (args[i].startsWith("-") && i + 1 < args.length) {
                options.computeIfAbsent(args[i], k -> new ArrayList<String>()).add(args[++i]);
            }
        }
        String command = first(options, "-cmd");
        try {
            String path = System.getenv("CR_CLI_CONFIG");
            PlanEngineCli cli = new PlanEngineCli(load(new File(path != null ? path : CONFIG)));
            if ("pe.p.exec".equals(command)) {
                cli.execute(first(options, "-ID"), options.get("-tar"), System.in);
                return;
            }
            String user = cli.login(credentials);
            if ("pe.p.run".equals(command)) {
                System.out.println(cli.run(user, strip(first(options, "-PID"), "NM:"),
                                           options.getOrDefault("-tar", new ArrayList<String>()),
                                           first(options, "-f")));
            } else if ("pe.p.stop".equals(command)) {
                System.out.println(cli.stop(first(options, "-ID")));
            } else if ("pe.p.del".equals(command)) {
                cli.delete(first(options, "-ID"));
            } else {
                throw new IllegalArgumentException("unknown command: " + command);
            }
        } catch (Exception e) {
            System.err.println("cr_cli: " + e.getMessage());
            System.exit(1);
        }
    }

    private static String first(Map<String, List<String>> options, String key) {
        List<String> values = options.get(key);
        if (values == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return values.get(0);
    }

    private static String strip(String value, String prefix) {
        return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
    }

    private static Properties load(File file) throws IOException {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }

    /** The user of the credentials file, when its password is the account's. */
    String login(String credentials) throws IOException {
        if (credentials == null) {
            throw new SecurityException("no credentials");
        }
        String[] words = Files.readString(Path.of(credentials)).trim().split("\\s+");
        Map<String, String> given = new HashMap<String, String>();
        for (int i = 0; i + 1 < words.length; i += 2) {
            given.put(words[i], words[i + 1]);
        }
        Properties accounts = load(new File(config.getProperty("accounts")));
        String user = given.get("-u");
        if (user == null || !user.equals(accounts.getProperty("cli.user"))
            || !String.valueOf(given.get("-p")).equals(accounts.getProperty("cli.pwd"))) {
            throw new SecurityException("login refused");
        }
        return user;
    }

    private String nextId() throws SQLException {
        ResultSet rs = db.createStatement().executeQuery("SELECT nextval('ROX_OBJECTID_SEQ')");
        rs.next();
        return rs.getString(1);
    }

    private int update(String sql, Object... values) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            return st.executeUpdate();
        }
    }

    private String query(String sql, String value) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            st.setString(1, value);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Records the task and starts running it in a process of its own; returns its id. */
    String run(String user, String plan, List<String> targets, String variables)
        throws Exception {
        String factory = load(new File(config.getProperty("plans"))).getProperty(plan);
        if (factory == null) {
            throw new IllegalArgumentException("no such plan: " + plan);
        }
        String planId = query("SELECT OBJECTID FROM ROX_EXECUTION_PLAN WHERE C_NAME = ?", plan);
        if (planId == null) {
            planId = nextId();
            update("INSERT INTO ROX_EXECUTION_PLAN (OBJECTID, C_NAME) VALUES (?, ?)", planId, plan);
        }
        String taskId = nextId();
        update("INSERT INTO ROX_TASK_INFO (OBJECTID, C_PLAN_ID, C_STATUS, C_TASKSTART, C_ROX_USER) "
               + "VALUES (?, ?, 'Not Started', now(), ?)", taskId, planId, user);

        List<String> command = new ArrayList<String>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-cp", System.getProperty("java.class.path"), PlanEngineCli.class.getName(),
            "-cmd", "pe.p.exec", "-ID", taskId));
        for (String target : targets) {
            command.add("-tar");
            command.add(target);
        }
        File log = new File(System.getProperty("java.io.tmpdir"), "cr_cli.log");
        Process child = new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        try (OutputStream out = child.getOutputStream()) {
            Files.copy(Path.of(variables), out);
        }
        return taskId;
    }

    private boolean aborting(String taskId) throws SQLException {
        return "Abort in Progress".equals(
            query("SELECT C_STATUS FROM ROX_TASK_INFO WHERE OBJECTID = ?", taskId));
    }

    /** Runs the task's plan: the preflight executors, then one step a target. */
    void execute(String taskId, List<String> targets, InputStream variables) throws Exception {
        Properties vars = new Properties();
        vars.load(variables);
        String plan = query("SELECT C_NAME FROM ROX_EXECUTION_PLAN, ROX_TASK_INFO "
                            + "WHERE C_PLAN_ID = ROX_EXECUTION_PLAN.OBJECTID AND "
                            + "ROX_TASK_INFO.OBJECTID = ?", taskId);
        ExecutorFactory factory = (ExecutorFactory) Class.forName(
            load(new File(config.getProperty("plans"))).getProperty(plan))
            .getDeclaredConstructor().newInstance();
        update("UPDATE ROX_TASK_INFO SET C_STATUS = 'Preflight Running' WHERE OBJECTID = ? "
               + "AND C_STATUS = 'Not Started'", taskId);
        int errors = 0;
        int warnings = 0;
        try {
            factory.getPreflightExecutor(new PreflightAgentContext()).execute();
        } catch (ExecutionException e) {
            errors++;
        }
        update("UPDATE ROX_TASK_INFO SET C_STATUS = 'Deployment Running' WHERE OBJECTID = ? "
               + "AND C_STATUS = 'Preflight Running'", taskId);
        for (int i = 0; errors == 0 && targets != null && i < targets.size(); i++) {
            if (aborting(taskId)) {
                break;
            }
            final String prefix = i + ".";
            String stepId = nextId();
            update("INSERT INTO ROX_STEP_INFO (OBJECTID, C_TASKID, C_STEPTYPE, C_HOSTSSTARTED, "
                   + "C_STATUS, C_STARTDATE, C_DESCRIPTION) VALUES (?, ?, '123', 1, "
                   + "'Deployment Running', now(), ?)", stepId, taskId,
                   plan + " on " + strip(targets.get(i), "H:NM:"));
            ByteArrayOutputStream stderr = new ByteArrayOutputStream();
            String status = "Complete";
            String failure = null;
            try {
                Executor executor = factory.getActualExecutor(new ActualAgentContext(
                    name -> vars.getProperty(prefix + name), new PrintStream(stderr, true)));
                executor.execute();
            } catch (ExecutionException e) {
                failure = e.getMessage();
                if (e.getSeverity() == Severity.WARN) {
                    warnings++;
                    status = "Complete With Warnings";
                } else {
                    errors++;
                    status = "Incomplete - Error";
                }
            } catch (RuntimeException e) {
                errors++;
                status = "Incomplete - Error";
                failure = e.toString();
            }
            boolean failed = status.startsWith("Incomplete");
            update("UPDATE ROX_STEP_INFO SET C_STATUS = ?, C_COMPLETEDATE = now(), "
                   + "C_HOSTSCOMPLETED = ?, C_HOSTSFAILED = ?, C_EXCEPTIONDESCRIPTION = ? "
                   + "WHERE OBJECTID = ?", status, failed ? 0 : 1, failed ? 1 : 0, failure, stepId);
            update("INSERT INTO ROX_EXEC_NATIVE_INFO (C_STEP_ID, C_TASK_ID, C_STDOUT, C_STDERR) "
                   + "VALUES (?, ?, '', ?)", stepId, taskId,
                   stderr + (failure == null ? "" : failure));
        }
        String status = errors > 0 ? "Incomplete - Error"
            : warnings > 0 ? "Complete With Warnings" : "Complete";
        // after an accepted stop, the task ends only once its caller has marked it
        while (update("UPDATE ROX_TASK_INFO SET C_STATUS = CASE WHEN C_STATUS = "
                      + "'Abort in Progress' THEN 'Incomplete - Aborted' ELSE ? END, "
                      + "C_TASKCOMPLETE = now(), C_ERRORCOUNT = ?, C_WARNINGCOUNT = ? "
                      + "WHERE OBJECTID = ? AND (NOT C_STOPREQUESTED "
                      + "OR C_STATUS = 'Abort in Progress')",
                      status, errors, warnings, taskId) == 0) {
            Thread.sleep(100);
        }
    }

    /** Accepts a stop of a running task; true when it was running. */
    boolean stop(String taskId) throws SQLException {
        return update("UPDATE ROX_TASK_INFO SET C_STOPREQUESTED = TRUE WHERE OBJECTID = ? "
                      + "AND C_STATUS IN ('Not Started', 'Preflight Running', "
                      + "'Deployment Running')", taskId) == 1;
    }

    void delete(String taskId) throws SQLException {
        update("DELETE FROM ROX_EXEC_NATIVE_INFO WHERE C_TASK_ID = ?", taskId);
        update("DELETE FROM ROX_STEP_INFO WHERE C_TASKID = ?", taskId);
        update("DELETE FROM ROX_TASK_INFO WHERE OBJECTID = ?", taskId);
    }
}
