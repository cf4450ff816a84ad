/*
 * Collects usage figures for every mounted filesystem a device reports over SNMP. For each
 * filesystem type that SunMCConstants lists, it walks that type's table with getnext, starting at
 * the type's base OID and stopping once the returned OID leaves that base. For each row it turns
 * the returned OID into a row key, then reads the mount point, total and free space and the used
 * percentage from column OIDs built from that key. Used space and free percentage are derived
 * locally, and each row becomes a FileSystemUsage in one result set. A failure while walking a
 * type is logged, and that type's walk ends.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.FileSystemService;
import com.sun.hss.agent.resource.FileSystemUsage;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class SunMCFileSystemService implements FileSystemService

{   
   private static final Logger _log = Logger.getLogger("com.sun.hss.agent");
   private String oidPrefix = ".1.3.6.1.4.1.42.2.12.2.2.12.";
   private String linuxFSOidPrefix = "1.3.6.1.4.1.42.2.12.2.2.12.4.31.1.1.";
   private String solPrefix = "1.3.6.1.4.1.42.2.12.2.2.12.4.1.1.1.";
    
   public Set getFileSystemUsages(Map params) throws IOException, AgentException {
       // Opens a new SNMP session on every call, built from the params map; main shows the
       // ip-address and snmp-community keys.
       Snmp snmp = SnmpUtilities.createSnmpSession(params);
       return getFileSystems(snmp);
   }

   /**
    * Returns a set that may be partial or empty: rows found before a failure are kept, and types
    * with no rows add nothing.
    */
   private Set getFileSystems(Snmp snmp) throws IOException, AgentException {
       HashSet fileSystems = new HashSet();

       Map<String,String> fsTypeOids = SunMCConstants.getSupportedFileSystemOids();
       
       for (Map.Entry<String,String> entry : fsTypeOids.entrySet()) {
           String type = entry.getKey();
           
           // The walk starts at the type's base OID, and that same base is the prefix test that
           // ends it.
           String fsOidBase = SunMCConstants.getFSOidBase(type);
           _log.finer("looking up fs of type " + type + ": " + fsOidBase);
           
           String oid = fsOidBase;
           try {
               SnmpVarBind fsoid;
               // Runs until the returned OID leaves the base or an SNMP call or parse throws; only
               // the break and the catch below end it.
               for (;;) {
                   // getnext returns the first variable after oid in OID order, so the first call
                   // yields the table's first row under the base.
                   fsoid = snmp.getnext(oid);

                   _log.finer("got fs oid = " + fsoid.getOid());
                   
                   // A prefix test on the dotted OID string. The first OID past the end of this
                   // type's subtree fails it, and the loop stops.
                   if (!fsoid.getOid().toString().startsWith(fsOidBase)) {
                       //we're not a filesystem OID, so move onto next type
                       _log.finer("no filesystems found for this type");
                       break;
                   } 

                   // SunMCConstants turns the full row OID into the key from which all the column
                   // OIDs below are built.
                   String key = SunMCConstants.getFileSystemIndex(type, fsoid.getOid().toString());
                   _log.finer("fs key=" + key);

                   // Grab the file system's name
                   String fileSystemName = fsoid.getStringValue();
                                                                                    
                   // mount point
                   String mountPoint = snmp.getString(SunMCConstants.getFSMountPointOid(type, key));
                                                                   
                   // Grab the File System Total Space
                   long totalSpace = snmp.getInt(SunMCConstants.getFSTotalSpaceOid(type, key));
               // Grab the File System Free Space
                   long freeSpace = snmp.getInt(SunMCConstants.getFSFreeSpaceOid(type, key));
                   
                   // Get the used space
                   long usedSpace = totalSpace - freeSpace;
                   
                   // Grab the percentage of used space in the file system
                   float usedSpacePct = Float.parseFloat(snmp.getString(SunMCConstants.getFSUsedSpacePctOid(type, key)));
                   
                   // Get the free space percentage
                   float freeSpacePct = (float)100.0 - usedSpacePct;
                   
                   // Create the FileSystem usage
                   FileSystemUsage fs = new FileSystemUsage(fileSystemName, type,
                                                            totalSpace, freeSpace, usedSpace,
                                                            freeSpacePct, usedSpacePct);
                   
                   // Worked example: total 1000 and free 250 give used 750. A used-percentage
                   // string of "75" parses to 75.0, so the free percentage is 25.0.
                   _log.finer("found fs = " + fs);
                   
                   fileSystems.add(fs);

                   // Moves the cursor to the row just read, so the next getnext returns the
                   // following row. Without this, the loop would read the same first row forever.
                   oid = fsoid.getOid().toString();
               }
           }
           catch(Exception ex) { 
              // Any exception here, including a NumberFormatException from the percentage string,
              // ends this type's walk. The outer loop still goes on to the remaining types.
              _log.warning("[getFileSystems FAILED]: " + ex);
           }
       }
       
       return fileSystems;
   }

   /**
    * Needs exactly two arguments, an IP address and a community string. It prints every field of
    * each filesystem found.
    */
   public static void main(String[] args) throws Exception {
       if (args.length != 2) {
           System.out.println("Usage: <ip address> <community>");
           return;
       }
       SunMCFileSystemService fileSystemService = new SunMCFileSystemService();
       Map map = new HashMap();
       map.put("ip-address", args[0]);
       map.put("snmp-community", args[1]);
       Set fss = fileSystemService.getFileSystemUsages(map);
       Iterator iter = fss.iterator();
       while (iter.hasNext()) {
          FileSystemUsage fs = (FileSystemUsage)iter.next();
          System.out.println("FileSystem Name: " + fs.getName());
          System.out.println("FileSystem Type: " + fs.getType());
          System.out.println("FileSystem Total Space: " + fs.getTotalSpace());
      System.out.println("FileSystem Free Space: " + fs.getFreeSpace());
      System.out.println("FileSystem Used Space: " + fs.getUsedSpace());
      System.out.println("FileSystem Free Space %: " + fs.getFreeSpacePercentage());
      System.out.println("FileSystem Used Space %: " + fs.getUsedSpacePercentage());
      System.out.println("================================");
       }
   }
}
