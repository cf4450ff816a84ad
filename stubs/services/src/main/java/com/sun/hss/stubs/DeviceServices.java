/*
 * Stand-in for the device-side services that command the managed servers (see README). The key
 * of an operation names its servers, separated by commas. Each operation is recorded for each
 * server in the state file (server=operation); it succeeds when every server is one of the
 * servers file, answers the warning when some are not, and throws the declared exception for an
 * empty key.
 */
package com.sun.hss.stubs;

import com.sun.hss.services.deleteserverjob.api.DeleteServerException;
import com.sun.hss.services.deleteserverjob.impl.PrivateDeleteServerServiceMBean;
import com.sun.hss.services.fwdeployment.FirmwareMgmtException;
import com.sun.hss.services.fwdeployment.impl.PrivateFirmwareMgmtServiceMBean;
import com.sun.hss.services.gridengine.api.GEException;
import com.sun.hss.services.gridengine.impl.PrivateGEServiceMBean;
import com.sun.hss.services.osdeployment.api.OSDeploymentException;
import com.sun.hss.services.osdeployment.impl.PrivateOSDeploymentMBean;
import com.sun.hss.services.pkgdeployment.impl.PrivatePkgDeployMBean;
import com.sun.hss.services.setagentipjob.api.SetAgentIPJobCmdException;
import com.sun.hss.services.setagentipjob.impl.PrivateSetAgentIPJobServiceMBean;
import com.sun.hss.services.setgroupjob.api.SetGroupException;
import com.sun.hss.services.setgroupjob.impl.PrivateSetGroupServiceMBean;
import com.sun.hss.services.svrmgmt.api.SvrMgmtException;
import com.sun.hss.services.svrmgmt.impl.PrivateSvrMgmtServiceMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

public class DeviceServices implements PrivateSvrMgmtServiceMBean, PrivateOSDeploymentMBean,
    PrivatePkgDeployMBean, PrivateFirmwareMgmtServiceMBean, PrivateGEServiceMBean,
    PrivateDeleteServerServiceMBean, PrivateSetAgentIPJobServiceMBean,
    PrivateSetGroupServiceMBean {

    private final File servers;
    private final File state;

    public DeviceServices(File servers, File state) {
        this.servers = servers;
        this.state = state;
    }

    /**
     * Records the operation for each server of the key.
     *
     * @return whether every server is known, or null for an empty key
     */
    private synchronized Boolean operate(String operation, String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        try {
            List<String> known = Files.readAllLines(servers.toPath());
            Properties props = new Properties();
            if (state.exists()) {
                try (InputStream in = new FileInputStream(state)) {
                    props.load(in);
                }
            }
            boolean all = true;
            for (String server : key.split(",")) {
                props.setProperty(server.trim(), operation);
                all = all && known.contains(server.trim());
            }
            try (OutputStream out = new FileOutputStream(state)) {
                props.store(out, "last operation of each server");
            }
            return all;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String EMPTY = "no servers given";

    public boolean resetServer(String key) throws SvrMgmtException {
        return svrMgmt("reset", key);
    }

    public boolean powerOffServer(String key) throws SvrMgmtException {
        return svrMgmt("powerOff", key);
    }

    public boolean powerOnServer(String key) throws SvrMgmtException {
        return svrMgmt("powerOn", key);
    }

    public void netbootServer(String key) throws SvrMgmtException {
        svrMgmt("netboot", key);
    }

    public boolean refreshServer(String key) throws SvrMgmtException {
        return svrMgmt("refresh", key);
    }

    private boolean svrMgmt(String operation, String key) throws SvrMgmtException {
        Boolean all = operate(operation, key);
        if (all == null) {
            throw new SvrMgmtException(EMPTY, key);
        }
        return all;
    }

    public boolean deployOS(String key) throws OSDeploymentException {
        return osDeployment("deployOS", key);
    }

    public boolean unloadOS(String key) throws OSDeploymentException {
        return osDeployment("unloadOS", key);
    }

    public boolean execTask(String key) throws OSDeploymentException {
        return osDeployment("deployOS", key);
    }

    public boolean createDistro(String key) throws OSDeploymentException {
        return osDeployment("createDistro", key);
    }

    private boolean osDeployment(String operation, String key) throws OSDeploymentException {
        Boolean all = operate(operation, key);
        if (all == null) {
            throw new OSDeploymentException(EMPTY, key);
        }
        return all;
    }

    public void execTask(String key, boolean isInstall) throws Exception {
        Boolean all = operate(isInstall ? "installPackages" : "uninstallPackages", key);
        if (all == null || !all) {
            throw new Exception(all == null ? EMPTY : "unknown servers in " + key);
        }
    }

    public boolean deployServers(String key) throws FirmwareMgmtException {
        Boolean all = operate("deployFirmware", key);
        if (all == null) {
            throw new FirmwareMgmtException(EMPTY);
        }
        return all;
    }

    public int loadServer(String key) throws GEException {
        return gridEngine("loadGE", key);
    }

    public int unloadServer(String key) throws GEException {
        return gridEngine("unloadGE", key);
    }

    private int gridEngine(String operation, String key) throws GEException {
        Boolean all = operate(operation, key);
        if (all == null) {
            throw new GEException(EMPTY, key);
        }
        return all ? 0 : -2;
    }

    public boolean deleteServers(String key) throws DeleteServerException {
        Boolean all = operate("delete", key);
        if (all == null) {
            throw new DeleteServerException(EMPTY);
        }
        return all;
    }

    public boolean execRemoteCommand(String key) throws SetAgentIPJobCmdException {
        Boolean all = operate("setAgentIP", key);
        if (all == null) {
            throw new SetAgentIPJobCmdException(EMPTY);
        }
        return all;
    }

    public boolean manageServers(String key) throws SetGroupException {
        Boolean all = operate("setGroup", key);
        if (all == null) {
            throw new SetGroupException(EMPTY);
        }
        return all;
    }
}
