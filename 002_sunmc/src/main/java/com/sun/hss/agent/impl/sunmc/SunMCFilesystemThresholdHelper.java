/*
 * Reads and writes per-filesystem status and thresholds in SunMC threshold tables over SNMP. Each
 * filesystem row is addressed by an index OID: a prefix from SunMCMonitoringService chosen by
 * threshold attribute and filesystem type, followed by the filesystem name encoded as an OID
 * string index. Status and threshold columns are reached by appending suffix constants to that
 * index. getStatus and getThresholds go through the instance set and key their results by fully
 * qualified instance name. setThreshold instead splits attribute into threshold and filesystem
 * names, finds the matching instance, and writes the critical, warning and info values.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.MonitoringService;
import com.sun.hss.agent.resource.FileSystemUsage;
import com.sun.hss.agent.resource.Threshold;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;

class SunMCFilesystemThresholdHelper implements ThresholdHelper {

    /**
     * FileSystemUsage objects. getStatus, getThresholds and setThreshold all iterate it, so they
     * need the two-argument constructor.
     */
    private Set instances;
    /**
     * getStatus and getThresholds use it as the threshold name when picking the OID prefix.
     * setThreshold splits it into a threshold name and a filesystem name.
     */
    private String attribute;

    private final static Logger logger =
        Logger.getLogger(MonitoringService.class.getName());

    public SunMCFilesystemThresholdHelper(String attribute, Set instances) {
        this.attribute = attribute;
        this.instances = instances;
    }

    public SunMCFilesystemThresholdHelper(String attribute) {
        this.attribute = attribute;
        this.instances = null;
    }

    /**
     * An instance whose status read fails is logged and left out of the map, so the map can hold
     * fewer entries than instances.
     */
    public Map getStatus(Map params)
        throws AgentException, IOException
    {
        try {
            Snmp snmp = SnmpUtilities.createSnmpSession(params);
            Map map = new HashMap();
            Iterator j = instances.iterator();
            while (j.hasNext()) {
                FileSystemUsage fs = (FileSystemUsage)j.next();
                String fqInstance = 
                    SunMCMonitoringService.makeFullyQualifiedFilesystemInstance(attribute, fs.getName());
                // This call is outside the inner try. A SnmpStatusException from it reaches the
                // outer catch and aborts the whole call, not just this instance.
                SnmpOid fstIndex = makeFilesystemThresholdIndex(attribute, fs.getType(), fs.getName());
                SnmpOid statusOid = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_STATUS);
                logger.fine("["+attribute+","+fqInstance+"]"+":oid:" + statusOid);
                System.out.println("fs status oid=" + statusOid);
                try {
                    String status = snmp.getString(statusOid.toString());
                    // Stores the 0 to 3 code from parseStatus, not the raw status text.
                    map.put(fqInstance, new Integer(parseStatus(status)));
                    logger.fine("["+attribute+","+fqInstance+"]"+":status:" + status);
                } catch (Exception e) {
                    logger.warning("[getStatus FAILED]:"+
                                   "["+attribute+","+fqInstance+"]"+":oid:" + e);
                    logger.fine("[getStatus FAILED]:"+
                                "["+attribute+","+fqInstance+"]"+":oid:" + Arrays.toString(e.getStackTrace()));
                }
            }
            return map;
        } catch (SnmpStatusException sse) {
            throw (IllegalArgumentException)new IllegalArgumentException().initCause(sse);
        }
    }

    /**
     * find() matches anywhere in the string. A status matched only by the warning pattern gives 2,
     * and one matched by both the OK and Error patterns gives 0. Text that matches none of them
     * also gives 0, the same as OK.
     */
    static int parseStatus(String status) { 
        /* the patterns are checked in order OK, Info, Warning, Error;
         * the first one that matches decides the status
         */
        Matcher m = SunMCConstants.FILESYSTEM_STATUS_OK_PATTERN.matcher(status);
        if (m.find()) {
            /* check if it is "OK," string */
            return 0;
        }
        
        m = SunMCConstants.FILESYSTEM_STATUS_INFO_PATTERN.matcher(status);
        
        if (m.find()) {
            /* check for "Info," string */
            return 1;
        }
        
        m = SunMCConstants.FILESYSTEM_STATUS_WARNING_PATTERN.matcher(status);
        
        if (m.find()) {
            /* check for "Warning," string */
            return 2;
        }

        m = SunMCConstants.FILESYSTEM_STATUS_ERROR_PATTERN.matcher(status);
        
        if (m.find()) {
            /* check for "Error," string */
            return 3;
        }
        
        //we haven't seen this yet..
        return 0;
    }
    /**
     * The three column OIDs are read by separate SnmpUtilities.getDouble calls given params, not
     * through a session opened here.
     */
    public Map getThresholds(Map params)
        throws AgentException, IOException
    {
        try {
            Map map = new HashMap();
            Iterator j = instances.iterator();
            while (j.hasNext()) {
                FileSystemUsage fs = (FileSystemUsage)j.next();
                String fqInstance = 
                    SunMCMonitoringService.makeFullyQualifiedFilesystemInstance(attribute, fs.getName());
                System.out.println("getting thresholds for: " + fqInstance);
                SnmpOid fstIndex = makeFilesystemThresholdIndex(attribute, fs.getType(), fs.getName());
                SnmpOid error = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_ERROR);
                logger.fine("["+attribute+","+fqInstance+"]"+":oid:" + error);
                SnmpOid warn = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_WARN);
                logger.fine("["+attribute+","+fqInstance+"]"+":oid:" + warn);
                SnmpOid info = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_INFO);
                logger.fine("["+attribute+","+fqInstance+"]"+":oid:" + info);
                try {
                    // The values go to Threshold in the order error, warning, info. Only an
                    // AgentException is caught per instance; any other exception from the reads
                    // ends the call.
                    map.put(fqInstance, 
                            new Threshold(SnmpUtilities.getDouble(error, params),
                                          SnmpUtilities.getDouble(warn, params),
                                          SnmpUtilities.getDouble(info, params)));
                } catch (AgentException e) {
                    logger.warning("[getThreshold FAILED]:"+
                                   "["+attribute+","+fqInstance+"]"+":oid:" + e);
                    logger.fine("[getThreshold FAILED]:"+
                                "["+attribute+","+fqInstance+"]"+":oid:" + Arrays.toString(e.getStackTrace()));
                }
            }
            return map;
        } catch (SnmpStatusException sse) {
            throw (IllegalArgumentException)new IllegalArgumentException().initCause(sse);
        }
    }

    /**
     * Unlike makeFilesystemThresholdIndex, the name index here has no trailing length component.
     */
    static SnmpOid makeFilesystemOid(String oidBase, String fsName) throws SnmpStatusException {
        SnmpOid oid = new SnmpOid(oidBase);
        oid.addToOid(makeOidStringIndex(fsName, false).toString());
        logger.fine("fs oid = " + oid);
        return oid;
    }

    static SnmpOid makeFilesystemThresholdIndex(String attribute, String fsType, String fsName) throws SnmpStatusException {
        // The prefix depends on both the threshold attribute and the filesystem type, so the same
        // name gives different index OIDs under different types.
        SnmpOid oid = new SnmpOid(SunMCMonitoringService.getFilesystemThresholdOidPrefix(attribute, fsType));
        oid.addToOid(makeOidStringIndex(fsName).toString());
        System.out.println("fsthresholdindex=" + oid);
        return oid;
    }


    static SnmpOid makeOidStringIndex(String name) throws SnmpStatusException {
        return makeOidStringIndex(name, true);
    }

    /* index is the name length, the name's bytes and optionally length + 1 */
    static SnmpOid makeOidStringIndex(String name, boolean addTailLength) throws SnmpStatusException {
        // The name is turned into bytes through SnmpString, and each byte becomes one OID
        // component.
        SnmpString ss = new SnmpString(name);
        Byte[] b = ss.toByte();
        long[] l = new long[b.length];
        for (int i = 0; i < b.length; i++)
            l[i] = b[i].longValue();
        // Worked example: "/var" has 4 bytes, 47, 118, 97 and 114. The OID starts with 4, then
        // takes those bytes to give 4.47.118.97.114, and with addTailLength it ends as
        // 4.47.118.97.114.5.
        SnmpOid oid = new SnmpOid(l.length);
        oid.addToOid(l);
        if (addTailLength) {
            // The tail is the byte count plus one, appended as a string component.
            String len = "" + (l.length + 1);
            oid.addToOid(len);
        }
        return oid;
    }

    /**
     * Sets a threshold.
     *
     * @param params parameters used to transport the request to the device
     * @param threshold thresholds to set
     *
     * @throws AgentException if there were issues with the parameters (e.g. incorrect username and password combination)
     * @throws IOException if there was a communication failure in transferring the request to the device.
     */
    public void setThreshold(Map params, Threshold threshold, boolean isInteger) throws AgentException, IOException
    {
        logger.fine("["+attribute+"]: setting thresholds to: "+threshold);
        /* the attribute names the threshold and the filesystem, so the
         * filesystem is looked up to build its threshold oids
         */
            
        String[] pair = SunMCMonitoringService.splitFilesystemInstance(attribute);

        String fsName = pair[1];
            
        // Linear search by exact name; the first match wins.
        Iterator j = instances.iterator();
        FileSystemUsage foundFs = null;
        while (j.hasNext()) {
            FileSystemUsage fs = (FileSystemUsage)j.next();
            if (fs.getName().equals(fsName)) {
                foundFs = fs;
                break;
            }
        }
            
        if (foundFs == null) {
            // Thrown before any SNMP write, so an unknown name changes nothing on the device.
            throw new IllegalArgumentException("unknown filesystem: " + fsName);
        }

        SnmpOid fstIndex = null;
        try {
            //pair[0] should be the threshold that we're interested in
            fstIndex = makeFilesystemThresholdIndex(pair[0], foundFs.getType(), foundFs.getName());
        } catch (SnmpStatusException sse) {
            // Rethrown unchecked, so a bad index OID fails the call as IllegalArgumentException.
            throw (IllegalArgumentException)new IllegalArgumentException().initCause(sse);
        }

        SnmpOid error = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_ERROR);
        logger.fine("["+attribute+"]:error oid:" + error);
        // The three writes run in order critical, warning, info, each as its own request. If a
        // later one fails, the earlier values stay written. isInteger is passed through unchanged
        // to every write.
        SnmpUtilities.setDoubleV3(error, params, threshold.getCritical(), isInteger);
            
        SnmpOid warn = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_WARN);
        logger.fine("["+attribute+"]:warn oid:" + warn);
        SnmpUtilities.setDoubleV3(warn, params, threshold.getWarning(), isInteger);
            
        SnmpOid info = new SnmpOid(fstIndex.toString() + SunMCConstants.OID_SHADOWOP_THRESH_INFO);
        logger.fine("["+attribute+"]:info oid:" + info);
        SnmpUtilities.setDoubleV3(info, params, threshold.getInfo(), isInteger);
    }
}
