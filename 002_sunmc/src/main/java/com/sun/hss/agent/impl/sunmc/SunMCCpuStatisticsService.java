/*
 * Reads load averages and CPU usage from a host over SNMP. It falls back to parsing vmstat output
 * over SSH when SNMP reports both zero usage and zero idle. Each public method opens a session
 * from the parameter map, fetches strings at fixed OIDs and parses them as doubles. Failures
 * during the reads are logged and returned as null, while errors from creating the session
 * propagate to the caller.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.CpuStatisticsService;
import com.sun.hss.agent.MonitoringService;
import com.sun.hss.agent.resource.CpuUsage;
import com.sun.hss.agent.resource.SystemLoad;
import com.sun.hss.agent.util.SshUtils;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SunMCCpuStatisticsService implements
  CpuStatisticsService
{
  private static final Logger logger = Logger
    .getLogger(MonitoringService.class.getName());

  /**
   * Has the same arcs as SunMCConstants.OID_BASE, but with a leading and a trailing dot; each
   * getter appends a column plus .0, for example 2.1.0.
   */
  private String oidPrefix = ".1.3.6.1.4.1.42.2.12.2.2.12.";

  public SystemLoad getSystemLoad(Map params) 
    throws IOException, AgentException {

    Snmp snmp = SnmpUtilities.createSnmpSession(params);

    try {
        // Any SNMP error or parse error in the three reads lands in the catch, so a single bad
        // value makes the whole result null.
        return new SystemLoad(
            (float) getSystemLoadAverage1min(snmp), 
            (float) getSystemLoadAverage5min(snmp), 
            (float) getSystemLoadAverage15min(snmp));
    } catch (Exception e) {
        logger.warning("[getSystemLoad FAILED]: "
          + e);
        return null;
    }
  }

  private CpuUsage getCpuUsageUsingSsh(Map params)
    throws IOException, AgentException {
    // Matches 22 repeats of whitespace followed by digits. Group 2 keeps only the last repeat, so
    // it holds the 22nd number of the first such run, which is read as the idle percentage. The
    // pattern fixes groupCount at 2, so the check below depends on find alone.
    Pattern SOLARIS_CPU_USAGE_PATTERN =
      Pattern.compile("(\\s+(\\d+)){22}");
    String result =
      SshUtils.exec(params, "/usr/bin/vmstat");

    Matcher matcher =
      SOLARIS_CPU_USAGE_PATTERN.matcher(result);

    if (!(matcher.find() && matcher.groupCount() == 2)) {
      throw new AgentException(
        "Error parsing vmstat output: "
          + result);
    }
    try {
      float idlePercentage =
        Float.parseFloat(matcher.group(2));
      // For example, an idle value of 93 gives a CpuUsage of 7 used and 93 idle.
      return new CpuUsage(100F - idlePercentage,
        idlePercentage);

    } catch (NumberFormatException exception) {
      throw new AgentException(
        "Error parsing vmstat output: "
          + matcher.group());
    }
  }

  public CpuUsage getCpuUsage(Map params)
    throws IOException, AgentException {
	// only the keys are printed so credentials in the map stay out of the output
	System.out.println("Params: " + (params == null ? null : params.keySet()));
    Snmp snmp = SnmpUtilities.createSnmpSession(params);

    try {
      float cpuUsagePercent =
        (float) getCpuUsagePercentage(snmp);
      float cpuIdlePercent =
        (float) getCpuIdlePercentage(snmp);
      // SNMP returned nothing useful, fall back to vmstat over ssh
      if (cpuUsagePercent == 0
        && cpuIdlePercent == 0) {
        // Only type 1 takes the SSH path; any other type returns the zero pair unchanged.
        int type = SshUtils.getType(params);
        if (type == 1) {
          return getCpuUsageUsingSsh(params);
        }
      }
      return new CpuUsage(cpuUsagePercent,
        cpuIdlePercent);
    } catch (Exception e) {
      // Exceptions thrown by the SSH fallback are caught here as well, so they also end in a null
      // result.
      logger.warning("[getCpuUsage FAILED]: "
        + e);
    }
    return null;
  }

  private double getSystemLoadAverage1min(Snmp snmp)
    throws IOException, AgentException {
    String val = snmp.getString(oidPrefix + "2.1.0");
    return Double.parseDouble(val);
  }

  private double getSystemLoadAverage5min(Snmp snmp)
    throws IOException, AgentException {
    String val = snmp.getString(oidPrefix + "2.2.0");
    return Double.parseDouble(val);
  }

  private double getSystemLoadAverage15min(Snmp snmp)
    throws IOException, AgentException {
    String val = snmp.getString(oidPrefix + "2.3.0");
    return Double.parseDouble(val);
  }

  private double getCpuUsagePercentage(Snmp snmp)
    throws IOException, AgentException {
    String val = snmp.getString(oidPrefix + "5.10.1.0");
    return Double.parseDouble(val);
  }

  private double getCpuIdlePercentage(Snmp snmp)
    throws IOException, AgentException {
    String val = snmp.getString(oidPrefix + "5.10.2.0");
    return Double.parseDouble(val);
  }

  public static void main(String[] args) throws Exception {
    // Expects exactly four arguments, which are stored under the map keys that the session and SSH
    // helpers read.
    if (args.length != 4) {
      System.out.println("Usage: <pa_ip> <read_community> <ssh-user-name> <ssh-password>");
      return;
    }
    CpuStatisticsService pa =
      new SunMCCpuStatisticsService();
    Map map = new HashMap();
    map.put("ip-address", args[0]);
    map.put("snmp-community", args[1]);
    map.put("ssh-username", args[2]);
    map.put("ssh-password", args[3]);
    System.out.println("SystemLoadAverage: "
      + pa.getSystemLoad(map));

    System.out.println("CpuUsage: "
      + pa.getCpuUsage(map));
  }
}
