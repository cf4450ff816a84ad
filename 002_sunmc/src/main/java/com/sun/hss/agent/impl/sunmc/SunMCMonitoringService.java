/*
 * Connects a monitoring framework to a SunMC agent on a remote host: it reads and writes
 * per-attribute alarm thresholds over SNMP, turns the agent's status-change traps into listener
 * callbacks, and edits the host's trap destinations over SSH. Three static tables, filled once by
 * the static initializers, drive everything: trap OID to attribute name, attribute name to
 * threshold helper, and filesystem attribute plus type to OID prefix. A caller registers a
 * listener with setEventListener, which stores it with the connection parameters in an
 * EventContext handed to the shared SNMP dispatcher. setEventEnabled then points the host's traps
 * at that dispatcher's address and restarts the agent. Each incoming trap reaches handleEvent with
 * that context, which reads the current status, threshold and value before calling the listener.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.EventDispatcherFactory;
import com.sun.hss.agent.EventListener;
import com.sun.hss.agent.FileSystemService;
import com.sun.hss.agent.MonitoringService;
import com.sun.hss.agent.resource.FileSystemUsage;
import com.sun.hss.agent.resource.Threshold;
import com.sun.hss.agent.util.AgentParameters;
import com.sun.hss.agent.util.SshUtils;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpPdu;
import com.sun.management.snmp.SnmpPduTrap;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.n1.ps.hutils.services.SnmpEventDispatcher;
import com.sun.n1.ps.hutils.services.SnmpEventHandler;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SunMCMonitoringService implements MonitoringService, SnmpEventHandler {

  /**
   * Attribute name to helper that holds the error, warning, info and status OIDs for that
   * attribute. The key set is also the list of attributes validate accepts. The filesystem and
   * swap-percentage entries hold null: filesystem attributes get a fresh
   * SunMCFilesystemThresholdHelper on each call, and swap-percentage is logged as unrecognized and
   * skipped.
   */
  private static final Map<String, ThresholdHelper> threshMap =
    new HashMap<String, ThresholdHelper>();
  /**
   * Key is "<attribute>.<fsType>", value is the shadow OID base for that type plus the free or
   * used-percentage suffix.
   */
  private static final Map<String, String> osFilesystemMap = new HashMap<String, String>();
  /**
   * Maps the OID carried as the value of a status-change trap's first varbind to the attribute
   * name handed to listeners. Filesystem OIDs map to the bare attribute, without an instance name.
   */
  private static final Map<String, String> oid2AttributeMap = new HashMap<String, String>();
   /**
    * Builds the key from the attribute and type, e.g. ("FileSystemUsage.freeSpace", "<type>")
    * looks up "FileSystemUsage.freeSpace.<type>". It throws IllegalArgumentException instead of
    * returning null for an unknown pair.
    */
   static String getFilesystemThresholdOidPrefix(final String attributeName, final String fsType) {

    final String oid = osFilesystemMap.get(attributeName+"."+fsType);
    if (oid == null) {
      throw new IllegalArgumentException("unrecognized attribute/fsType "+attributeName+","+fsType);
    }
    return oid;
  }

  static {
    // Two entries per supported filesystem type, one for free space and one for used percentage,
    // both built on that type's shadow OID base.
    final Map<String, String> shadowOids = SunMCConstants.getSupportedFileSystemShadowOids();
    for (final Map.Entry<String,String> entry : shadowOids.entrySet()) {
      final String type = entry.getKey();
      final String oidBase = entry.getValue();
      osFilesystemMap.put("FileSystemUsage.freeSpace." + type, oidBase + SunMCConstants.OID_FILESYSTEM_FREE);
      osFilesystemMap.put("FileSystemUsage.usedSpacePercentage." + type, oidBase + SunMCConstants.OID_FILESYSTEM_USED_PCT);
    }
  }
  /**
   * The logger is named after the MonitoringService interface, not this class, so its output
   * appears under the interface's logger name.
   */
  private static final Logger logger = Logger.getLogger(MonitoringService.class.getName());
  /**
   * Group 1 is one of the two filesystem attribute names and group 2 is everything after the
   * following dot, i.e. the filesystem instance name.
   */
  private static final Pattern FILESYSTEM_ATTRIBUTE_MATCHER =
    Pattern.compile("(FileSystemUsage\\.freeSpace|FileSystemUsage\\.usedSpacePercentage)\\.(.*)");

  /**
   * Splits a fully qualified filesystem attribute into {attribute, instance}, e.g.
   * "FileSystemUsage.freeSpace./var" gives {"FileSystemUsage.freeSpace", "/var"}. find() is used
   * rather than matches(), so the match need not start at the beginning of the string.
   */
  static String[] splitFilesystemInstance(final String fqInstance) {
    final Matcher m = FILESYSTEM_ATTRIBUTE_MATCHER.matcher(fqInstance);
    if (!m.find()) {
      throw new IllegalArgumentException("invalid instance "+fqInstance);
    }
    if (m.groupCount() != 2) {
      throw new IllegalArgumentException("invalid instance "+fqInstance);
    }
    // Both parts are trimmed before they are checked, so an instance made only of spaces counts as
    // empty.
    final String key = m.group(1).trim();
    final String value = m.group(2).trim();
    if ((key == null) || (key.length() == 0)) {
      throw new IllegalArgumentException("invalid instance "+fqInstance);
    }
    // "FileSystemUsage.freeSpace." with nothing after the dot is rejected here.
    if ((value == null) || (value.length() == 0)) {
      throw new IllegalArgumentException("invalid instance "+fqInstance);
    }
    final String[] pair = {key, value};
    return pair;
  }
  static {

    // The names stored as values here are the same strings used as keys in threshMap, so
    // handleEvent can look up the helper for the attribute a trap names.
    oid2AttributeMap.put(SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_1MIN, "SystemLoad.average1Minute");
    oid2AttributeMap.put(SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_5MIN, "SystemLoad.average5Minute");
    oid2AttributeMap.put(SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_15MIN, "SystemLoad.average15Minute");

    oid2AttributeMap.put(SunMCConstants.OID_CPU_USAGE, "CpuUsage.usagePercentage");
    oid2AttributeMap.put(SunMCConstants.OID_CPU_IDLE, "CpuUsage.idlePercentage");
    
    oid2AttributeMap.put(SunMCConstants.OID_FREE_MEMORY, "MemoryUsage.freeMemory");
    oid2AttributeMap.put(SunMCConstants.OID_USED_MEMORY, "MemoryUsage.usedMemory");
    oid2AttributeMap.put(SunMCConstants.OID_FREE_MEMORY_PCT, "MemoryUsage.freeMemoryPercentage");
    oid2AttributeMap.put(SunMCConstants.OID_USED_MEMORY_PCT, "MemoryUsage.usedMemoryPercentage");

    oid2AttributeMap.put(SunMCConstants.OID_USED_SWAP, "SwapUsage.usedSpace");
    oid2AttributeMap.put(SunMCConstants.OID_USED_SWAP_PCT, "SwapUsage.usedSpacePercentage");

    // These are the non-shadow filesystem OID bases. handleEvent later passes the full trap OID,
    // base plus suffix, to handleFilesystemEvent as its oidBase.
    final Map<String, String> fileSystemOids = SunMCConstants.getSupportedFileSystemOids();
    for (final Map.Entry<String,String> entry : fileSystemOids.entrySet()) {
      final String type = entry.getKey();
      final String oidBase = entry.getValue();

      System.out.println("adding "+oidBase+SunMCConstants.OID_FILESYSTEM_FREE);
      oid2AttributeMap.put(oidBase + SunMCConstants.OID_FILESYSTEM_FREE, "FileSystemUsage.freeSpace");
      System.out.println("adding "+oidBase+SunMCConstants.OID_FILESYSTEM_USED_PCT);
      oid2AttributeMap.put(oidBase + SunMCConstants.OID_FILESYSTEM_USED_PCT, "FileSystemUsage.usedSpacePercentage");
    }
  }

  static {

    // Each helper gets the attribute name and four OIDs in a fixed order: error threshold, warning
    // threshold, info threshold, then status.
    threshMap.put("SystemLoad.average1Minute",
                  new SunMCThresholdHelper("SystemLoad.average1Minute",
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_ERROR,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_WARN,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_INFO,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_1MIN_STATUS));
    
    threshMap.put("SystemLoad.average5Minute",
                  new SunMCThresholdHelper("SystemLoad.average5Minute",
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_ERROR,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_WARN,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_INFO,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_5MIN_STATUS));

    threshMap.put("SystemLoad.average15Minute",
                  new SunMCThresholdHelper("SystemLoad.average15Minute",
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_ERROR,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_WARN,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_INFO,
                                           SunMCConstants.OID_SYSTEM_LOAD_AVERAGE_15MIN_STATUS));

    threshMap.put("CpuUsage.usagePercentage",
                  new SunMCThresholdHelper("CpuUsage.usagePercentage", 
                                           SunMCConstants.OID_CPU_USAGE_THRESH_ERROR,
                                           SunMCConstants.OID_CPU_USAGE_THRESH_WARN,
                                           SunMCConstants.OID_CPU_USAGE_THRESH_INFO,
                                           SunMCConstants.OID_CPU_USAGE_STATUS));

    threshMap.put("CpuUsage.idlePercentage",
                  new SunMCThresholdHelper("CpuUsage.idlePercentage", 
    						       SunMCConstants.OID_CPU_IDLE_THRESH_ERROR,
    						       SunMCConstants.OID_CPU_IDLE_THRESH_WARN,
    						       SunMCConstants.OID_CPU_IDLE_THRESH_INFO,
    						       SunMCConstants.OID_CPU_IDLE_STATUS));

    threshMap.put("MemoryUsage.freeMemory",
                  new SunMCThresholdHelper("MemoryUsage.freeMemory", 
    						       SunMCConstants.OID_FREE_MEMORY_THRESH_ERROR,
    						       SunMCConstants.OID_FREE_MEMORY_THRESH_WARN,
    						       SunMCConstants.OID_FREE_MEMORY_THRESH_INFO,
    						       SunMCConstants.OID_FREE_MEMORY_STATUS));

    threshMap.put("MemoryUsage.usedMemory",
                  new SunMCThresholdHelper("MemoryUsage.usedMemory", 
    						       SunMCConstants.OID_USED_MEMORY_THRESH_ERROR,
    						       SunMCConstants.OID_USED_MEMORY_THRESH_WARN,
    						       SunMCConstants.OID_USED_MEMORY_THRESH_INFO,
    						       SunMCConstants.OID_USED_MEMORY_STATUS));

    threshMap.put("MemoryUsage.freeMemoryPercentage",
                  new SunMCThresholdHelper("MemoryUsage.freeMemoryPercentage", 
    						       SunMCConstants.OID_FREE_MEMORY_PCT_THRESH_ERROR,
    						       SunMCConstants.OID_FREE_MEMORY_PCT_THRESH_WARN,
    						       SunMCConstants.OID_FREE_MEMORY_PCT_THRESH_INFO,
    						       SunMCConstants.OID_FREE_MEMORY_PCT_STATUS));

    threshMap.put("MemoryUsage.usedMemoryPercentage",
                  new SunMCThresholdHelper("MemoryUsage.usedMemoryPercentage", 
    						       SunMCConstants.OID_USED_MEMORY_PCT_THRESH_ERROR,
    						       SunMCConstants.OID_USED_MEMORY_PCT_THRESH_WARN,
    						       SunMCConstants.OID_USED_MEMORY_PCT_THRESH_INFO,
    						       SunMCConstants.OID_USED_MEMORY_PCT_STATUS));

    threshMap.put("SwapUsage.usedSpace",
                  new SunMCThresholdHelper("SwapUsage.usedSpace",
    						       SunMCConstants.OID_USED_SWAP_THRESH_ERROR,
    						       SunMCConstants.OID_USED_SWAP_THRESH_WARN,
    						       SunMCConstants.OID_USED_SWAP_THRESH_INFO,
    						       SunMCConstants.OID_USED_SWAP_STATUS));


    // A null value keeps the attribute valid for validate, but getThresholds and getStatuses skip
    // it with a warning.
    threshMap.put("SwapUsage.usedSpacePercentage",
                  null);
    
    // Null here because these helpers depend on the current filesystem list and are built per
    // call.
    threshMap.put("FileSystemUsage.freeSpace", null);
    threshMap.put("FileSystemUsage.usedSpacePercentage", null);
  }
  private EventListener listener = null;

  /**
   * Callback object registered with the dispatcher and returned to handleEvent with each trap. It
   * carries the listener and the parameters used to reach the host again.
   */
  class EventContext {
    public EventListener listener;
    public Map params;
    public EventContext(final EventListener l, final Map params) {
      this.listener = l;
      // unmodifiableMap returns a read-only view, so later changes to the caller's map still show
      // through. A null params map makes this constructor throw NullPointerException.
      this.params = Collections.unmodifiableMap(params);
    }
    /**
     * Equality and hash use only the listener, so two contexts for the same listener are equal
     * whatever their params. setEventListener relies on this to remove an older registration
     * before adding a new one.
     */
    @Override
    public boolean equals(final Object other) {
      return other instanceof EventContext && this.listener.equals(((EventContext) other).listener);
    }
    @Override
    public int hashCode() {
      return this.listener.hashCode();
    }
  }

  /**
   * Picks the threshold that matches a status code: 1 gives info, 2 warning, 3 critical. 0 and any
   * other code give NaN. For example, status 2 returns t.getWarning().
   */
  private double getThresholdValue(final int status, final Threshold t) {
    if (status == 0) {
      return Double.NaN;
    } else if (status == 1) {
      return t.getInfo();
    } else if (status == 2) {
      return t.getWarning();
    } else if (status == 3) {
      return t.getCritical();
    } else {
      return Double.NaN;
    }
  }

  /**
   * A single trap for a filesystem attribute reports every filesystem that has both a threshold
   * entry and a status entry, not only the one whose status changed. Both maps are keyed by
   * "<attribute>.<fsName>", e.g. "FileSystemUsage.usedSpacePercentage./export". Any exception,
   * such as a non-numeric value string, ends the loop and propagates to handleEvent.
   */
  public void handleFilesystemEvent(final EventListener listener, 
				    final String attribute, 
				    final Map params, 
				    final String oidBase) throws Exception {
    final FileSystemService fsService = new SunMCFileSystemService();
    final Set<FileSystemUsage> filesystems = fsService.getFileSystemUsages(params);
    final ThresholdHelper helper = new SunMCFilesystemThresholdHelper(attribute, filesystems);
    
    // This local map hides the static threshMap field for the rest of the method.
    final Map<String, Threshold> threshMap = helper.getThresholds(params);
    final Map<String, Integer> statusMap = helper.getStatus(params);

    for (final FileSystemUsage fs : filesystems) {
       // search for threshold and status map entries for current filesystem
       // and if both exist send event
       final String fqAttribute = makeFullyQualifiedFilesystemInstance(attribute, fs.getName());
       final Threshold t = threshMap.get(fqAttribute);
       if (t == null) {
         logger.warning("[handleEvent FAILED]: No thresholds found for " + attribute + ":" + fs.getName());
         continue;
       }
       final Integer s = statusMap.get(fqAttribute);
       if (s == null) {
         logger.warning("[handleEvent FAILED]: No status found for " + attribute + ":" + fs.getName());
         continue;
       }
       final int statusValue = s.intValue();
       final Double threshValue = getThresholdValue(statusValue, t);
       // A new SNMP session is opened for each filesystem that is reported.
       final Snmp snmp = SnmpUtilities.createSnmpSession(params);
       // The current value's OID is built from the trap's OID and the filesystem name, and the
       // value is parsed as a double.
       final SnmpOid oid = SunMCFilesystemThresholdHelper.makeFilesystemOid(oidBase, fs.getName());
       final Double curValue = Double.parseDouble(snmp.getString(oid.toString()));
       final Date date = new Date();
       logger.warning("[AGENT TRAP]:attr=" + attribute + "," +
                      "val=" + curValue + "," +
                      "status=" + statusValue + "," +
                      "threshold=" + threshValue + "," +
                      date);
       logger.warning("[AGENT TRAP]: Invoking listener:" + listener);
       listener.thresholdCrossed(fqAttribute, curValue.doubleValue(), statusValue, threshValue.doubleValue(), date);       
     }
    
  }

  /**
   * Only SNMPv1 trap PDUs are processed. The callback must be the EventContext that
   * setEventListener registered, otherwise the cast fails.
   */
  public void handleEvent(final SnmpPdu trap, final Object callback) {

    if (!(trap instanceof SnmpPduTrap)) {
      logger.warning("Not a V1 Trap");
      return;
    }
    final SnmpPduTrap v1Trap = (SnmpPduTrap)trap;

    final SnmpVarBind[] vars = v1Trap.varBindList;
    logger.fine("Trap data: " + Arrays.toString(vars) + "\n" +
                "enterprise=" + v1Trap.enterprise + "\n" +
                "agentAddr=" + v1Trap.agentAddr + "\n" +
                "genericTrap=" + v1Trap.genericTrap + "\n" +
                "specificTrap=" + v1Trap.specificTrap);

    final EventContext context = (EventContext)callback;
    final EventListener listener = context.listener;
    final Map params = context.params;

    // The first varbind's OID gives the trap type, and its value gives the OID of the attribute
    // whose status changed.
    final SnmpOid trapType = vars[0].getOid();
    logger.finest("checking [" + trapType.toString() + "] == [" + SunMCConstants.OID_STATUS_CHANGE_TRAP + "]");
    if (!trapType.equals(new SnmpOid(SunMCConstants.OID_STATUS_CHANGE_TRAP))) {
      logger.fine("Ignoring trap:"+trap.varBindList);
      return;
    }

    // The attribute OID must appear in oid2AttributeMap. Unknown OIDs are logged and dropped.
    final String attribute = oid2AttributeMap.get(vars[0].getSnmpOidValue().toString());
    if (attribute == null) {
      logger.warning("Unrecognized trap:" + vars[0].getSnmpOidValue());
      return;
    }

    try {
      logger.warning("[handleEvent]:status has changed for : " +
		     vars[0].getSnmpOidValue() + "\n" +
		     "attr=" + attribute);

      // The helper is null for filesystem attributes, which take the filesystem branch below
      // before the helper is used.
      final ThresholdHelper helper = threshMap.get(attribute);
      
      // CPU idle traps get a pre-check. Usage and idle are read under a fixed OID prefix, and only
      // when both read back exactly as the string "0.0" is the refresh sent, the listener called
      // and the method returned. Otherwise, or when this block throws, processing continues on the
      // general path.
      if(attribute.startsWith("CpuUsage.idlePercentage")) {
        final String oidPrefix = ".1.3.6.1.4.1.42.2.12.2.2.12.";
    	logger.warning("Recieved CpuUsage.idlePercentage trap");
        try {
          final Snmp snmp = SnmpUtilities.createSnmpSession(params);
    	  final String cpuUsagePercent = snmp.getString(oidPrefix+"5.10.1.0");
    	  final String cpuIdlePercent = snmp.getString(oidPrefix+"5.10.2.0");
    	  logger.warning("cpuUsagePercent " + cpuUsagePercent);
    	  logger.warning("cpuIdlePercent " + cpuIdlePercent);
    	  if(cpuUsagePercent!=null && cpuIdlePercent !=null && cpuUsagePercent.equals("0.0") && cpuIdlePercent.equals("0.0")) {
    	    logger.warning("Ignoring CpuUsage.idlePercentage trap");
    		
    	    try {
                // ask the agent to refresh its CPU statistics
                final SnmpOid refreshOid = new SnmpOid (SunMCConstants.OID_CPU_STATS_REFRESH);
                // context.params is an unmodifiable view, so a mutable copy is what goes to
                // setDoubleV3.
                final HashMap tempParamMap = new HashMap();
                tempParamMap.putAll(params);        	    
    	    logger.warning("Refreshing CPU stats using SNMP V3 mechanism");
                // The refresh is an SNMPv3 set of 1.0 on the refresh OID. A failure is logged and
                // the listener is still notified.
                SnmpUtilities.setDoubleV3(refreshOid, tempParamMap, 1.0, true);
            } catch (Exception ex) {
		    ex.printStackTrace();
                logger.warning("==> CpuUsage.idlePercentage SNMP V3 set error: " + ex);
            }
    		
    		logger.warning("Refreshed CPUStatistics");
    		// notify the listener with placeholder values
    		listener.thresholdCrossed(attribute, 99.0, 0, 1.0, new Date());		
    		return;
    	    
    	  }
    	}
    	catch(Exception ex) {
                logger.warning("CpuUsage.idlePercentage trap processing error: " + ex);
        }
          
      } else {
    	  logger.warning("NOT CPU IDLE %");
      }
      
      // Filesystem attributes need a per-filesystem lookup, so they leave the single-value path
      // here, passing the full trap OID as the base.
      if (attribute.startsWith("FileSystemUsage")) {
	handleFilesystemEvent(listener, attribute, params, vars[0].getSnmpOidValue().toString());
	return;
      }

      // Non-filesystem helpers are expected to return one entry, and only the first value is used.
      // An empty map throws NoSuchElementException, which the catch below logs.
      final Map s = helper.getStatus(params);
      if (s == null) {
        logger.warning("[handleEvent FAILED]: No status found for " + attribute);
        return;
      }
      
      final int statusValue = ((Integer)s.values().iterator().next()).intValue();

      final Map t = helper.getThresholds(params);
      if (t == null) {
        logger.warning("[handleEvent FAILED]: No thresholds found for " + attribute);
        return;
      }

      // The status chooses which of the three thresholds is reported, through getThresholdValue.
      final Double threshValue = getThresholdValue(statusValue, (Threshold)t.values().iterator().next());


      final Snmp snmp = SnmpUtilities.createSnmpSession(params);
      // getnextString reads the value at the OID that follows the trap's OID, which is taken as
      // the attribute's current value.
      final Double curValue = Double.parseDouble(snmp.getnextString(vars[0].getSnmpOidValue().toString()));

      final Date date = new Date();
      logger.warning("[AGENT TRAP]:attr=" + attribute + "," +
                     "val=" + curValue + "," +
                     "status=" + statusValue + "," +
                     "threshold=" + threshValue + "," +
                     date);
      logger.warning("[AGENT TRAP]: Invoking listener:" + listener);
      listener.thresholdCrossed(attribute, curValue.doubleValue(), statusValue, threshValue.doubleValue(), date);
    }
    catch (Exception e) {
      // Every failure inside the try is logged with its stack trace and none is rethrown, so the
      // caller never sees an exception from this block.
      logger.warning("[handlEvent FAILED]: Exception occurred processing trap:" + e + ":" + Arrays.toString(e.getStackTrace()));
    }
    return;    
  }

  /**
   * Delegates entirely to SunMCThresholdHelper.getOverallStatus and logs the result.
   */
  public int getStatus(Map params) throws IOException, AgentException {
    final int status = SunMCThresholdHelper.getOverallStatus(params);
    logger.fine("Overall Status: " + status);
    return status;
  }

  /**
   * Inverse of splitFilesystemInstance: ("FileSystemUsage.freeSpace", "/var") gives
   * "FileSystemUsage.freeSpace./var", which splits back to the same pair.
   */
  static String makeFullyQualifiedFilesystemInstance(final String attribute, final String name) {
    return attribute + "." + name;
  }
  /**
   * Merges every helper's thresholds into one map. The filesystem list is fetched once per call
   * and shared by both filesystem helpers, so their keys are fully qualified instances while other
   * keys are plain attribute names. Iteration over threshMap is in HashMap order.
   */
  public Map getThresholds(Map params) throws IOException, AgentException {
    final FileSystemService fsService = new SunMCFileSystemService();
    final Set filesystems = fsService.getFileSystemUsages(params);
    final Map map = new HashMap();
    for (final Iterator i = threshMap.keySet().iterator(); i.hasNext(); ) {
      final String attribute = (String)i.next();
      ThresholdHelper helper = null;
      if (attribute.startsWith("FileSystemUsage")) {
	helper = new SunMCFilesystemThresholdHelper(attribute, filesystems);
      } else {
	helper = threshMap.get(attribute);
      }
      
      if (helper == null) {
	logger.warning("unrecognized attribute: " + attribute);
	continue;
      }
      map.putAll(helper.getThresholds(params));
    }
    logger.fine("Thresholds:" + dumpMap(map));
    return map;
  }

  /**
   * Collects "key:value\n" strings into a HashSet and prints them as an array, so the order is
   * unspecified. A null value throws NullPointerException on toString.
   */
  static String dumpMap(final Map thresh) {
    final Iterator iter = thresh.keySet().iterator();
    final Set set = new HashSet();
    while (iter.hasNext()) {
      final String attr = (String)iter.next();
      final Object t = thresh.get(attr);
      set.add(attr + ":" + t.toString() + "\n");
    }
    return Arrays.toString((String[])set.toArray(new String[0]));
  }

  /**
   * Same traversal as getThresholds, but collects status integers. The keys follow the same
   * scheme: plain names, or "<attribute>.<fsName>" for filesystems.
   */
  public Map getStatuses(Map params) throws IOException, AgentException {
    final FileSystemService fsService = new SunMCFileSystemService();
    final Set filesystems = fsService.getFileSystemUsages(params);
    final Map map = new HashMap();
    for (final Iterator i = threshMap.keySet().iterator(); i.hasNext(); ) {
      final String attribute = (String)i.next();
      ThresholdHelper helper = null;
      if (attribute.startsWith("FileSystemUsage")) {
	helper = new SunMCFilesystemThresholdHelper(attribute, filesystems);
      } else {
	helper = threshMap.get(attribute);
      }
      
      if (helper == null) {
	logger.warning("unrecognized attribute: " + attribute);
	continue;
      }


      map.putAll(helper.getStatus(params));
    }
    logger.fine("Statuses:" + dumpMap(map));
    return map;
  }

  /**
   * Checks one pair of adjacent severities, strictly, so equal values are rejected. The check is
   * skipped when either value is NaN, which validate treats as unset.
   */
  private static void validateThresholdOrder(final double dlower, final double dupper, final String attribute) {
    if ((Double.isNaN(dlower)) || Double.isNaN(dupper)) {
      return;
    }
    // "free" and "idle" attributes expect thresholds to decrease in severity order
    if (attribute.contains("free") || attribute.contains("idle")) {
      if (dlower <= dupper) {
	throw new IllegalArgumentException("Invalid threshold ordering: lower:" + dlower + "<=" + "upper:" + dupper);
      }
    } else {
      if (dupper <= dlower) {
	throw new IllegalArgumentException("Invalid threshold ordering: upper:" + dupper + "<=" + "lower:" + dlower);
      }
    }
  }

  /**
   * NaN is accepted as an unset level. Otherwise the value must be non-negative, no more than 100
   * for percentages, and whole for integer attributes.
   */
  private static void validate(final double d, final boolean isPercentage, final boolean isInteger) {
    logger.fine("validating " + d);
    if (Double.isNaN(d)) {
      return;
    }
    logger.fine(d + " is not a NaN");
    if (d < 0.0) {
      throw new IllegalArgumentException("invalid attribute value : " + d);
    }
    if (isPercentage) {
      if (d > 100.0) {
	throw new IllegalArgumentException("invalid percentage attribute value : " + d);
      }
    }
    if (isInteger) {
      // The int cast drops the fraction, so 12.5 becomes 12 and fails. Values beyond int range
      // saturate at Integer.MAX_VALUE, so 3e9 also fails as a non-integer.
      final double dTrunc = new Double((int)d);
      if (dTrunc != d) {
	throw new IllegalArgumentException("invalid integer attribute value : " + d);
      }
    }
  }

  /**
   * Validates all three levels and their order, then returns whether the attribute takes integer
   * values so setThreshold can pass it on. Filesystem instances are checked against their base
   * attribute, and a malformed instance throws from splitFilesystemInstance.
   */
  private static boolean validate(final String attribute, final Threshold t) {
    String attr = attribute;
    if (attribute.startsWith("FileSystem")) {
      attr = splitFilesystemInstance(attribute)[0];
    }

    if (!threshMap.containsKey(attr)) {
      throw new IllegalArgumentException("unrecognized attribute: " + attribute);
    }
    boolean isPercentage = false;
    
    // The flags are taken from the full attribute string. "MemoryUsage.freeMemory" and
    // "SwapUsage.usedSpace" end in Memory or Space and become integer, and any name containing
    // Percentage is bounded by 100.
    if (attribute.contains("Percentage")) {
      isPercentage = true;
    }
    boolean isInteger = false;
    if (attribute.endsWith("Memory") || attribute.endsWith("Space")) {
      isInteger = true;
    }

    // A filesystem instance such as "FileSystemUsage.freeSpace./var" does not end in Space, so
    // this line marks it integer explicitly.
    if (attribute.contains("FileSystemUsage.freeSpace") && !attribute.contains("Percentage") ) {
      isInteger = true;
    }

    validate(t.getCritical(), isPercentage, isInteger);
    validate(t.getWarning(), isPercentage, isInteger);
    validate(t.getInfo(), isPercentage, isInteger);
    // Order is checked info to warning, then warning to critical, so all three must move in the
    // same direction.
    validateThresholdOrder(t.getInfo(), t.getWarning(), attribute);
    validateThresholdOrder(t.getWarning(), t.getCritical(), attribute);
    return isInteger;
  }
  /**
   * Validation runs first, so a threshold that fails any check throws before anything is sent to
   * the agent. Filesystem instances get a helper built from the current filesystem list.
   */
  public void setThreshold(Map params, String attribute, Threshold threshold) throws IOException, AgentException {

    final boolean isInteger = validate(attribute, threshold);

    ThresholdHelper helper = null;
    if (attribute.startsWith("FileSystemUsage")) {
      splitFilesystemInstance(attribute);
      final FileSystemService fsService = new SunMCFileSystemService();
      final Set filesystems = fsService.getFileSystemUsages(params);
      helper = new SunMCFilesystemThresholdHelper(attribute, filesystems);
    } else {
      helper = threshMap.get(attribute);
    }
    
    if (helper != null) {
      helper.setThreshold(params, threshold, isInteger);
    } else {
      logger.warning("unrecognized attribute: " + attribute);
    }
  }

  /**
   * Stops and then restarts the SunMC agent over SSH, logging each command's output. An SSH
   * failure propagates to the caller.
   */
  void restartAgent(final Map params) throws AgentException, IOException {
    logger.warning("RESTARTING SUNMC...");
    String out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-stop -alY");
    logger.warning(out);
    out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-start -aY");
    logger.warning(out);
  }
  /**
   * Removes destination entry 1 first, logging rather than throwing if that fails, then adds an
   * SNMPv1 destination "ip:port", logs whether it is now listed, and restarts the agent. A failure
   * in the add or the restart propagates.
   */
  private void addSnmpDestination(final String destIp, final int port, final Map params) throws AgentException, IOException {
    System.out.println("adding trap dest " + destIp + ":" + port); 
    String out = null;
    try {
      out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-trapdest -d 1");
      logger.warning(out);
    } catch (final Exception e) {
      logger.warning("Exception thrown while deleting trap dest:" + e);
    }
    
    out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-trapdest -v SNMPv1 -a " +
                        destIp + ":" + port);
    logger.warning(out);
    logger.warning("EventEnabled: " + isSnmpDestinationEnabled(params));
    restartAgent(params);
  }

  /**
   * Removes destination entry 1 and restarts the agent. Any failure, including one from the
   * restart, is logged and not thrown.
   */
  private void deleteSnmpDestination(final String destIp, final int port, final Map params) throws AgentException, IOException {
    String out = null;
    try {
      out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-trapdest -d 1");
      logger.warning(out);
      logger.warning("EventEnabled: " + isSnmpDestinationEnabled(params));
      restartAgent(params);
    } catch (final Exception e) {
      logger.warning("Exception thrown while deleting trap dest:" + e);
    }
    
  }

  /**
   * Handlers are keyed by the managed host's address. For a non-null listener, removing and then
   * re-adding the context replaces any earlier registration for the same listener. A null listener
   * removes this handler with a null context.
   */
  public void setEventListener(Map params, EventListener listener) throws IOException, AgentException {

    final SnmpEventDispatcher dispatcher = EventDispatcherFactory.getSnmpEventDispatcher();
    final AgentParameters agentParams = new AgentParameters(params);
    final InetAddress addr = agentParams.getInetAddress();
    dispatcher.getHandlers(addr);
    if (listener != null) {
      final EventContext context = new EventContext(listener,params);
      dispatcher.removeEventHandler(addr, this, context);
      dispatcher.addEventHandler(addr, this, context);
      logger.fine("Added SunMC Event Listener for " + addr);
    } else {
      dispatcher.removeEventHandler(addr, this, null);
    }
  }

  /**
   * The destination is the dispatcher's own listening address and port, so enabling makes the host
   * send its traps to this process and disabling removes that entry.
   */
  public void setEventEnabled(final Map params, final boolean enabled) throws IOException, AgentException {
    logger.warning("[setEventEnabled]: enabled = " + enabled);
    final SnmpEventDispatcher dispatcher = EventDispatcherFactory.getSnmpEventDispatcher();
    final String destination = dispatcher.getIpAddress().getHostAddress();
    final int port = dispatcher.getPort();

    if (enabled) {
      addSnmpDestination(destination, port, params);
    } else {
      deleteSnmpDestination(destination, port, params);
    } 
  }
  public boolean isEventEnabled(final Map params) throws IOException, AgentException {
    return isSnmpDestinationEnabled(params);
  }
  /**
   * Lists the host's trap destinations over SSH and checks the output text for "ip:port" of this
   * dispatcher. Any exception is logged and reported as false.
   */
  private boolean isSnmpDestinationEnabled(final Map params) throws IOException, AgentException {
    final SnmpEventDispatcher dispatcher = EventDispatcherFactory.getSnmpEventDispatcher();
    final String destination = dispatcher.getIpAddress().getHostAddress();
    final int port = dispatcher.getPort();
    String out = null;
    try {
      out = SshUtils.exec(params, "/opt/SUNWsymon/sbin/es-trapdest -l");
      logger.warning(out);
      if (out.contains(destination + ":" + port)) {
        logger.warning("Traps already enabled for "+ SshUtils.getIpAddress(params));
        return true;
      }
      return false;
    } catch (final Exception e) {
      logger.warning("Exception thrown while getting trap dest info:" + e);
      return false;
    }  
  }

  public static void main(final String[] args) {

    try {

      final SunMCMonitoringService monitor = new SunMCMonitoringService();

      // 5 args print overall status, then each event the host sends. 6 args also print the
      // threshold and status of args[5]. 9 args set a threshold on args[5] from args[6..8] and exit.
      if ((args.length != 5) && (args.length != 9) && (args.length != 6)) {
	// Usage message for the wrong number of arguments, followed by exit status 1.
	System.err.println("usage: prog <ip> <community> <sshrootpass> <snmp-v3-username> <snmp=-v3-password> [ <attr> ] [ <error> <warn> <info>]");
	System.exit(1);
      }
      
      final EventListener listener = new EventListener() {
          public void thresholdCrossed(final String attribute, 
				       final double value, 
                                       final int status, 
				       final double thresholdValue, 
				       final Date timeStamp) {
            System.out.println("Event Listener called back" + "attr=" + attribute + "\n" +
                               "val=" + value + "\n" +
                               "status=" + status + "\n" +
                               "threshold=" + thresholdValue + "\n" +
                               timeStamp);
          }
        };
      
      // Connection parameters read by AgentParameters, SshUtils and the SNMP helpers. The SSH user
      // is always root.
      final Map map = new HashMap();
      map.put("ip-address", args[0]);
      map.put("snmp-community", args[1]);
      map.put("ssh-username", "root");
      map.put("ssh-password", args[2]);
      map.put("snmpv3-username", args[3]);
      map.put("snmpv3-password", args[4]);
      
      // Threshold values come from args[6..8] in the order shown in the usage line: error,
      // warning, info.
      if (args.length == 9) {
        final Threshold t = new Threshold(Double.parseDouble(args[6]),
                                          Double.parseDouble(args[7]),
                                          Double.parseDouble(args[8]));
        monitor.setThreshold(map, args[5], t);
        System.exit(0);
      }
      
      if (args.length == 6) {
        final Map statuses = monitor.getStatuses(map);
        final Map thresh = monitor.getThresholds(map);
        // args[5] is looked up as given, so a filesystem attribute must be written as a fully
        // qualified instance such as "FileSystemUsage.freeSpace./var".
        final Threshold t = (Threshold)thresh.get(args[5]);
        final Integer i = (Integer)statuses.get(args[5]);
        System.out.println("[" + args[5]+"]:" + t + "," + i);
        System.out.println("Overall Status: " + monitor.getStatus(map));
        System.exit(0);
      }
      
      System.out.println("Overall Status: " + monitor.getStatus(map));
      // The listener is registered before traps are enabled, so the first trap the host sends
      // already finds a handler.
      monitor.setEventListener(map, listener);
      monitor.setEventEnabled(map, true);
      System.out.println("finished unit test");
      // the host's events are printed by the listener until the run is stopped
      Thread.sleep(Long.MAX_VALUE);
    }
    
    catch(final Throwable e) {
      e.printStackTrace();
    }
  }
}
