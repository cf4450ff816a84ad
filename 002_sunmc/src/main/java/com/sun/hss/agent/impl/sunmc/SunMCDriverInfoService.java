/*
 * Describes this driver to the agent framework: a fixed version, description, provider and release
 * date, the connection parameters it accepts, the service operations it supports, and whether an
 * agent is required. The parameter and operation sets are built once in the static initializer and
 * then wrapped read-only, so every call returns the same shared set rather than a new copy. main
 * calls each getter in turn and prints the results for a quick manual check.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.DriverInfoService;
import com.sun.hss.agent.resource.ParameterInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Every getter returns a constant or a set filled at class load, so instances hold no state and
 * any number of them behave the same.
 */
public class SunMCDriverInfoService implements DriverInfoService {

    /**
     * Shared by all callers; getReleaseDate locks on it before parsing.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yy");

    /**
     * Holds ParameterInfo entries, one per connection parameter name. Each entry gets a name, two
     * flags and a default value.
     */
    private static Set parameterInfos;
    /**
     * Operation names in the form "Service.method", one per supported interface method.
     */
    private static Set supportedOperations;

    static {
        parameterInfos = new HashSet();
        // Of the nine entries, only snmp-community and the two ssh-ack-* parameters are given a
        // non-null default.
        parameterInfos.add(new ParameterInfo("ip-address", true, false, null));
        parameterInfos.add(new ParameterInfo(
            "snmp-community", false, true, "public"));
        parameterInfos.add(new ParameterInfo(
            "snmpv3-username", false, false, null));
        parameterInfos.add(new ParameterInfo(
            "snmpv3-password", false, true, null));
        parameterInfos.add(new ParameterInfo(
            "ssh-username", true, false, null));
        parameterInfos.add(new ParameterInfo(
            "ssh-password", true, true, null));
        parameterInfos.add(new ParameterInfo(
            "ssh-ack-unknown-host-key", false, false, "true"));
        parameterInfos.add(new ParameterInfo(
            "ssh-ack-host-key-changed", false, false, "true"));
        parameterInfos.add(new ParameterInfo(
            "ssh-private-key-file", false, false, null));
        // Replaces the working set with a read-only view once it is filled, so a caller of
        // getParameterInfos that tries to add or remove gets UnsupportedOperationException.
        parameterInfos = Collections.unmodifiableSet(parameterInfos);

        supportedOperations = new HashSet();

        supportedOperations.add("CpuStatisticsService.getSystemLoad");
        supportedOperations.add("CpuStatisticsService.getCpuUsage");
        supportedOperations.add("FileSystemService.getFileSystemUsages");
        supportedOperations.add("MemoryInfoService.getMemoryUsage");
        supportedOperations.add("MemoryInfoService.getSwapUsage");
        supportedOperations.add("MonitoringService.getStatus");
        supportedOperations.add("MonitoringService.getThresholds");
        supportedOperations.add("MonitoringService.getStatuses");
        supportedOperations.add("MonitoringService.setThreshold");
        supportedOperations.add("MonitoringService.setEventListener");
        supportedOperations.add("MonitoringService.setEventEnabled");
        supportedOperations.add("MonitoringService.isEventEnabled");
        supportedOperations.add("NetworkInterfaceService.getNetworkInterfaces");
        supportedOperations.add("SystemInfoService.getDescription");
        supportedOperations.add("SystemInfoService.getType");
        supportedOperations.add("SystemInfoService.getHostname");
        supportedOperations.add("SystemInfoService.exec");
        supportedOperations.add("SystemInfoService.shutdown");
        // Same read-only wrapping as the parameter set; later mutation attempts throw.
        supportedOperations = Collections.unmodifiableSet(supportedOperations);
    }

    public String  getVersion()                 throws IOException, AgentException { return "1.0"; }
    public String  getDescription()             throws IOException, AgentException { return "SunMC driver"; }
    public String  getProvider()                throws IOException, AgentException { return "Example Systems"; }
    /**
     * Returns the shared read-only set itself, so repeated calls give the same object.
     */
    public Set     getParameterInfos()          throws IOException, AgentException { return parameterInfos; }
    public Set     getSupportedOperations()     throws IOException, AgentException { return supportedOperations; }
    public boolean isAgentRequired()            throws IOException, AgentException { return true; }

    public Date getReleaseDate() throws IOException, AgentException {
        try {
            // The literal is a constant that fits DATE_FORMAT, so ParseException is not expected.
            // It is wrapped in an InternalError so callers need not declare it. The shared format
            // is not thread-safe, so one caller parses at a time.
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse("09/06/05");
            }
        }
        catch (ParseException exception) {
            // initCause is declared to return Throwable, so the cast is needed to throw it as an
            // InternalError that keeps the ParseException as its cause.
            throw (InternalError)new InternalError().initCause(exception);
        }
    }

    /**
     * Exceptions from any getter are printed as a stack trace and end the run; nothing is
     * rethrown.
     */
    public static void main(String[] args) {
        try {
            DriverInfoService info = new SunMCDriverInfoService();
            System.out.println("VERSION:" + info.getVersion());
            System.out.println("DESC:" + info.getDescription());
            System.out.println("RELDATE:" + info.getReleaseDate());
            System.out.println("PROVIDER:" + info.getProvider());
            System.out.println("Parameter Infos:" + info.getParameterInfos());
            System.out.println("Supported Operations:" + info.getSupportedOperations());
            System.out.println("Agent Required:" + info.isAgentRequired());
        } catch (Exception e) { e.printStackTrace(); }
    }
}
