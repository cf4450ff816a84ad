/*
 * Reads and writes the monitoring state of one sensor attribute on a remote agent over SNMP. Each
 * instance holds the attribute name and four OIDs: three threshold levels (error, warning, info)
 * and a status value. getStatus and getOverallStatus open a session from params, fetch a status
 * string and turn it into a code from 0 to 3 with parseStatus. getThresholds reads the three
 * levels into one Threshold, and setThreshold writes them back, both through SnmpUtilities with
 * the same params map.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.MonitoringService;
import com.sun.hss.agent.resource.Threshold;
import com.sun.management.snmp.SnmpOid;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

class SunMCThresholdHelper implements ThresholdHelper {

    private SnmpOid error;
    private SnmpOid warn;
    private SnmpOid info;
    private SnmpOid status;
    private String attribute;

    private final static Logger logger = Logger.getLogger(MonitoringService.class.getName());

    /**
     * The four OID strings are parsed once here into SnmpOid objects, which every later read and
     * write reuses.
     */
    public SunMCThresholdHelper(String attribute, String error, String warn, String info, String status) {
        this.attribute = attribute;
        this.error = new SnmpOid(error);
        this.warn = new SnmpOid(warn);
        this.info = new SnmpOid(info);
        this.status = new SnmpOid(status);
    }

    /**
     * Retrieves sensor status using SunMC agent SNMP variables.
     * @return a map with the status value of this attribute from the agent
     * @throws com.sun.hss.agent.AgentException
     * @throws java.io.IOException
     */
    public Map getStatus(Map params) throws AgentException, IOException {
        System.out.println("getting status for " + attribute);
        Snmp snmp = SnmpUtilities.createSnmpSession(params);
        String oid = status.toString();
        logger.fine("[" + attribute + "]:getting oid:" + oid);
        Map<String, Integer> map = new HashMap<String, Integer>();
        try {
            String status = snmp.getString(oid);
            logger.fine("[" + attribute + "]:status value:" + status);
            // The result is keyed by the attribute name; any failure leaves the map empty,
            // including a null reply, which makes parseStatus throw and is caught below.
            map.put(attribute, new Integer(parseStatus(status)));
        } catch (Exception e) {
            // log the failure and return the map without this attribute
            logger.warning("[getStatus FAILED][" + attribute + "]:status oid:" + oid + ":" + e);
            logger.fine("[getStatus FAILED][" + attribute + "]:status oid:" + oid + ":" + Arrays.toString(e.getStackTrace()));
        }
        return map;        
    }

    /**
     * Maps a status string to 0, 1 (INF prefix), 2 (WRN prefix) or 3 (ERR prefix). The OK test
     * runs first and needs whitespace on both sides of OK after trimming, so "Sensor OK now" gives
     * 0. A string ending in "OK" fails that test and, like any unrecognized text, also falls
     * through to 0. Example: "ERR temp high" gives 3.
     */
    public static int parseStatus(String status) {
        status = status.trim();
        System.out.println("status => [" + status+"]");
        String okMatch = ".*\\s+OK\\s+.*";
        int s = 0;
        if (status.matches(okMatch)) {
            s = 0;
        } else if (status.startsWith("INF")) {
            s = 1;
        } else if (status.startsWith("WRN")) {
            s = 2;
        } else if (status.startsWith("ERR")) {
            s = 3;
        }

        System.out.println("status code => ["+s+"]");
        return s;

    }

    /**
     * Reads the agent-wide status OID, not this attribute's; SNMP and agent failures are logged
     * and reported as 0, the same code a matching OK string gets.
     */
    public static int getOverallStatus(Map params) throws AgentException, IOException {
        try {
            Snmp snmp = SnmpUtilities.createSnmpSession(params);
            String status = snmp.getString(SunMCConstants.OID_OVERALL_STATUS);
            return parseStatus(status);
        } catch (IOException e) {
            logger.warning("[getOverallStatus FAILED]: " + e);
            logger.fine("[getOverallStatus FAILED]: " + Arrays.toString(e.getStackTrace()));
        } catch (AgentException e) {
            logger.warning("[getOverallStatus FAILED]: " + e);
            logger.fine("[getOverallStatus FAILED]: " + Arrays.toString(e.getStackTrace()));
        }
        return 0;
    }

    /**
     * All three levels must read successfully or nothing is stored: an AgentException from any
     * read returns an empty map, while an IOException propagates to the caller.
     */
    public Map getThresholds(Map params) throws AgentException, IOException {

        Map map = new HashMap();
        try {
            double error = SnmpUtilities.getDouble(this.error, params);
            double warning = SnmpUtilities.getDouble(this.warn, params);
            double info = SnmpUtilities.getDouble(this.info, params);
            map.put(attribute, new Threshold(error, warning, info));
            return map;
        } catch (AgentException e) {
            logger.warning("[getThreshold FAILED][" + attribute + "]:" + e);
            logger.fine("[getThreshold FAILED][" + attribute + "]:" + Arrays.toString(e.getStackTrace()));
        }
        return map;
    }

    /**
     * Writes critical to the error OID, then warning, then info; if one write throws, the later
     * ones are not attempted. isInteger is passed unchanged to SnmpUtilities.setDoubleV3.
     */
    public void setThreshold(Map params, Threshold threshold, boolean isInteger) throws AgentException, IOException {
        logger.fine("[" + attribute + "]: setting thresholds " + threshold);
        logger.fine("[" + attribute + "]: error oid=" + error);
        System.out.println("[" + attribute + "]: setting threshold " + threshold);
        logger.fine("[" + attribute + "]: error oid=" + error);
        SnmpUtilities.setDoubleV3(error, params, threshold.getCritical(), isInteger);
        logger.fine("[" + attribute + "]: warning oid=" + warn);
        SnmpUtilities.setDoubleV3(warn, params, threshold.getWarning(), isInteger);
        logger.fine("[" + attribute + "]: info oid=" + info);
        SnmpUtilities.setDoubleV3(info, params, threshold.getInfo(), isInteger);
    }

}
