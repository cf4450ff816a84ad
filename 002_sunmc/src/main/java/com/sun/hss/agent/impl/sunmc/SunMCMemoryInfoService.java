/*
 * Reads physical memory and swap figures from a device as scalar SNMP values under one fixed OID
 * prefix, each private getter reading one suffix. getMemoryUsage makes five reads and returns
 * null, after logging, if any of them fails or a percentage will not parse. getSwapUsage reads the
 * used percentage before its try block, so a failure there propagates instead of giving null. Its
 * free percentage is derived as 100 minus used, while the memory free percentage is read from the
 * device.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.MemoryInfoService;
import com.sun.hss.agent.MonitoringService;
import com.sun.hss.agent.resource.MemoryUsage;
import com.sun.hss.agent.resource.SwapUsage;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class SunMCMemoryInfoService implements MemoryInfoService {
    
    private final static Logger logger = 
        Logger.getLogger(MonitoringService.class.getName());

    /**
     * Getters append suffixes such as "6.1.0" to form the full OID. The 6.x suffixes are memory
     * values and the 7.x suffixes are swap values.
     */
    private String oidPrefix = ".1.3.6.1.4.1.42.2.12.2.2.12.";

    public MemoryUsage getMemoryUsage(Map params)
	throws IOException, AgentException 
    {
        // Created outside the try, so a failure to open the session propagates instead of
        // returning null.
        Snmp snmp = SnmpUtilities.createSnmpSession(params);
        
        try {
            // Takes the values in the order total, available, used, free percentage, used
            // percentage. Each value is a separate SNMP read.
            return new MemoryUsage(
                getTotalPhysicalMemory(snmp), 
                getAvailablePhysicalMemory(snmp), 
                getUsedPhysicalMemory(snmp),
                (float)getMemoryFreePercentage(snmp),
                (float)getMemoryUsedPercentage(snmp));
        } catch (Exception e) { 
            logger.warning("[getMemoryUsage FAILED]: " + e);
            return null;
        }
    }

    public SwapUsage getSwapUsage(Map params)
	throws IOException, AgentException 
    {
        Snmp snmp = SnmpUtilities.createSnmpSession(params);
        // Outside the try. A read failure or a NumberFormatException from this value propagates to
        // the caller instead of being logged.
        double swapUsedPct = getSwapUsedPercentage(snmp);
        // Worked example: a device value of "37.5" gives 37.5 used and 62.5 free.
        double swapFreePct = 100.0 - swapUsedPct;
        
        try {
            return new SwapUsage(
                getTotalSwapSpace(snmp),
                getAvailableSwapSpace(snmp),
                getUsedSwapSpace(snmp), 
                (float)swapFreePct,
                (float)swapUsedPct);
        } catch (Exception e) {
            logger.warning("[getSwapUsage FAILED]: " + e);
            return null;
        }
    }

    private long getTotalPhysicalMemory(Snmp snmp) 
        throws IOException, AgentException 
    {
        String totPhyMemAvailOid = "6.1.0";
        return snmp.getInt(oidPrefix+totPhyMemAvailOid);
    }
    
    private long getUsedPhysicalMemory(Snmp snmp)
            throws IOException, AgentException 
    {
        String phyMemInUseOid = "6.2.0";
        return snmp.getInt(oidPrefix+phyMemInUseOid);
    }
    
    private long getAvailablePhysicalMemory(Snmp snmp)
	throws IOException, AgentException 
    {
        String freePhyMemOid = "6.4.0";
        return snmp.getInt(oidPrefix+freePhyMemOid);
    }
    
    private double getMemoryUsedPercentage(Snmp snmp)
        throws IOException, AgentException 
    {
        String pctOfPhyMemInUseOid = "6.3.0";
        String val = snmp.getString(oidPrefix+pctOfPhyMemInUseOid);
        // Percentages arrive as strings. A non-numeric value throws NumberFormatException, which
        // getMemoryUsage turns into a null result.
        double pctOfPhyMemInUse = Double.parseDouble(val);
        return pctOfPhyMemInUse; 
    }

    private double getMemoryFreePercentage(Snmp snmp)
        throws IOException, AgentException 
    {
        String pctOfPhyMemFreeOid = "6.5.0";
        String val = snmp.getString(oidPrefix+pctOfPhyMemFreeOid);
        double pctOfPhyMemFree = Double.parseDouble(val);
        return pctOfPhyMemFree;
    }

    private long getTotalSwapSpace(Snmp snmp)
        throws IOException, AgentException
    {
        String totSwapSpaceOid = "7.5.0";
        long val = snmp.getInt(oidPrefix+totSwapSpaceOid);
        return val; 
    }

    private long getAvailableSwapSpace(Snmp snmp)
        throws IOException, AgentException
    {
        String totSwapSpaceAvailOid = "7.1.0";
        return snmp.getInt(oidPrefix+totSwapSpaceAvailOid);
    }
    
    private long getUsedSwapSpace(Snmp snmp)
        throws IOException, AgentException
    {
        String usedSwapSpaceOid = "7.4.0"; 
        return snmp.getInt(oidPrefix+usedSwapSpaceOid);
    }
    
    private double getSwapUsedPercentage(Snmp snmp)
        throws IOException, AgentException
    {
        String totPctOfSwapSpaceUsedOid = "7.6.0";
        String val = snmp.getString(oidPrefix+totPctOfSwapSpaceUsedOid);
        double totPctOfSwapSpaceUsed = Double.parseDouble(val);
        return totPctOfSwapSpaceUsed;
    }
    
    /**
     * Needs exactly two arguments. It checks both results for null because either service call can
     * return null when a read fails.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.out.println("Required parameters in the following order:\n1. IP address\n2. snmp community string");
            return;
        }
        Map map = new HashMap();
        map.put("ip-address", args[0]);
        map.put("snmp-community", args[1]);
        
        SunMCMemoryInfoService memoryService = new SunMCMemoryInfoService();
        MemoryUsage mem = memoryService.getMemoryUsage(map);
        SwapUsage swap = memoryService.getSwapUsage(map);
        if (mem == null || swap == null) {
            System.out.println("Memory or swap usage could not be read from " + args[0]);
            return;
        }
        System.out.println("Total Physical Memory: " + mem.getTotalMemory());
        System.out.println("Available Memory: " + mem.getFreeMemory());
        System.out.println("Memory Used: " + mem.getUsedMemory());
        System.out.println("Memory Free Percentage: " + mem.getFreeMemoryPercentage());
        System.out.println("Memory Used Percentage: " + mem.getUsedMemoryPercentage());
        System.out.println("Total Swap Memory: "  + swap.getTotalSpace());
        System.out.println("Available Swap Memory: " + swap.getFreeSpace());
        System.out.println("Swap Free Percentage: " + swap.getFreeSpacePercentage());
        System.out.println("Swap Used Percentage: " + swap.getUsedSpacePercentage());
    }
}
