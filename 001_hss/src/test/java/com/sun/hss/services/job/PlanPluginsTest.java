/*
 * Runs plans as jobs through the shared runner, each with one variable set to a server key or a
 * file path, and checks how each job ends. Most cases go through assertRuns, which checks the
 * job's final state and the operation that the devices' properties file holds for one server. A
 * key that also names an unknown server is expected to end with warnings. An empty key is expected
 * to end in error, with the first step's exception description explaining why. The discovery case
 * passes a file of server names instead of a key.
 */
package com.sun.hss.services.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.sun.hss.services.common.CommonExecutor;
import com.sun.hss.services.svrmgmt.impl.PowerOnExecutorFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Each plan-engine plug-in, run as a job's step against the device-side stand-ins: a key of
 * known servers completes, an unknown server gives a warning, an empty key an error.
 */
class PlanPluginsTest extends ContainerJobTest {

    /** The operation the device stand-ins recorded last for the server. */
    static String lastOperation(String server) throws Exception {
        // The file is loaded again on every call, so it shows what the latest job wrote. A server
        // with no entry gives null, which would fail the operation check.
        Properties state = new Properties();
        try (InputStream in = new FileInputStream("/opt/sun/n1gc/var/devices.properties")) {
            state.load(in);
        }
        return state.getProperty(server);
    }

    static Job assertRuns(JobState expected, String plan, String variable, String key,
                          String server, String operation) throws Exception {
        // Runs the plan with the variable set to the key, for example PARM_KEY = "server1,nosuch".
        // It returns the job so callers can inspect its step results.
        Job job = runner.run(plan, variable, key);
        // The plan name is the assertion message, so a failure names the plan that went wrong.
        assertEquals(expected, job.getState(), plan);
        assertEquals(operation, lastOperation(server), plan);
        return job;
    }

    /**
     * Power on, power off and reset each complete for a single server. Refresh over a key with one
     * unknown name ends with warnings.
     */
    @Test
    void serverPowerControlAndRefresh() throws Exception {
        assertRuns(JobState.COMPLETE, "ServerPowerOnPlan", "PARM_KEY", "server1", "server1", "powerOn");
        assertRuns(JobState.COMPLETE, "ServerPowerOffPlan", "PARM_KEY", "server2", "server2", "powerOff");
        assertRuns(JobState.COMPLETE, "ServerResetPlan", "PARM_KEY", "server3", "server3", "reset");
        // Here the recorded operation is checked for the unknown name itself, so a refresh entry
        // is expected for "nosuch" even though the job warns.
        assertRuns(JobState.COMPLETE_WITH_WARNINGS, "ServerRefreshPlan", "PARM_KEY",
                   "server1,nosuch", "nosuch", "refresh");

        // an executor that closed its connector connects again
        CommonExecutor executor = (CommonExecutor) new PowerOnExecutorFactory()
            .getActualExecutor(new ActualAgentContext(name -> "server1", System.err));
        // The first call opens the connector. Closing it next makes the call after it reconnect,
        // and the bean count on that connection proves the reconnect worked.
        executor.getMBeanConnection();
        executor.closeJMXConnector();
        assertTrue(executor.getMBeanConnection().getMBeanCount() > 0);
    }

    @Test
    void osDeployAndUnload() throws Exception {
        assertRuns(JobState.COMPLETE, "OSDeployPlan", "PARM_KEY", "server1", "server1", "deployOS");
        assertRuns(JobState.COMPLETE, "OSUnloadPlan", "PARM_KEY", "server1", "server1", "unloadOS");
    }

    @Test
    void packageInstallAndUninstall() throws Exception {
        assertRuns(JobState.COMPLETE, "PkgDeployPlan", "PKGDEPLOY_KEY", "server2", "server2",
                   "installPackages");
        assertRuns(JobState.COMPLETE, "PkgUninstallPlan", "PKGUNINSTALL_KEY", "server2", "server2",
                   "uninstallPackages");
        // An empty key runs with no servers at all, which fails the first step instead of warning.
        Job failed = runner.run("PkgUninstallPlan", "PKGUNINSTALL_KEY", "");
        assertEquals(JobState.INCOMPLETE_ERROR, failed.getState());
        assertTrue(failed.getResults().getSteps()[0].getExceptionDescription()
                   .contains("no servers given"));
    }

    @Test
    void firmwareDeploy() throws Exception {
        assertRuns(JobState.COMPLETE, "FWDeployPlan", "PARM_KEY", "server3", "server3",
                   "deployFirmware");
    }

    @Test
    void gridEngineLoadAndUnload() throws Exception {
        assertRuns(JobState.COMPLETE, "GELoadServersPlan", "GE_LOAD_SERVERS_KEY", "server1",
                   "server1", "loadGE");
        // Unlike the refresh case, the recorded operation is checked for the known server, and the
        // exact warning text of the first step is compared.
        Job warned = assertRuns(JobState.COMPLETE_WITH_WARNINGS, "GEUnloadServersPlan",
                                "GE_UNLOAD_SERVERS_KEY", "server1,nosuch", "server1", "unloadGE");
        assertEquals("Warning encountered unloading Grid Engine host",
                     warned.getResults().getSteps()[0].getExceptionDescription());
        Job failed = runner.run("GEUnloadServersPlan", "GE_UNLOAD_SERVERS_KEY", "");
        assertEquals(JobState.INCOMPLETE_ERROR, failed.getState());
        assertTrue(failed.getResults().getSteps()[0].getExceptionDescription()
                   .contains("no servers given"));
    }

    @Test
    void discovery() throws Exception {
        // Server names go one per line in a temporary file. The file is rewritten for each case,
        // so every run reads only the names written just before it.
        File servers = File.createTempFile("discover", ".txt");
        Files.writeString(servers.toPath(), "server1\nserver2\n");
        assertEquals(JobState.COMPLETE,
                     runner.run("DiscoveryPlan", "PARM_FILE", servers.getPath()).getState());
        Files.writeString(servers.toPath(), "server1\nnosuch\n");
        assertEquals(JobState.COMPLETE_WITH_WARNINGS,
                     runner.run("DiscoveryPlan", "PARM_FILE", servers.getPath()).getState());
        // A path that does not exist ends the job in error rather than with warnings.
        assertEquals(JobState.INCOMPLETE_ERROR,
                     runner.run("DiscoveryPlan", "PARM_FILE", "/nonexistent").getState());
        // more output than a pipe holds
        Files.writeString(servers.toPath(), "x".repeat(100000) + "\n");
        // The run has to return despite the long output. The single long name is no known server,
        // so the job ends with warnings.
        assertEquals(JobState.COMPLETE_WITH_WARNINGS,
                     runner.run("DiscoveryPlan", "PARM_FILE", servers.getPath()).getState());
    }

    @Test
    void deleteServersSetAgentIpAndSetGroup() throws Exception {
        assertRuns(JobState.COMPLETE, "DeleteServerPlan", "DELETE_SERVERS_KEY", "server3",
                   "server3", "delete");
        assertRuns(JobState.COMPLETE, "SetAgentIPJobPlan", "SETAGENTIPCMD_KEY", "server2",
                   "server2", "setAgentIP");
        assertRuns(JobState.COMPLETE, "SetGroupPlan", "SET_GROUP_KEY", "server1", "server1",
                   "setGroup");
    }
}
