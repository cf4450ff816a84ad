/*
 * Holds the SNMP object identifiers and version-matching values used by the agent code, plus a
 * lookup from filesystem type to its OID prefix. Each metric's value OID sits under OID_BASE. Its
 * status and threshold OIDs sit under OID_SHADOWBASE, which differs from OID_BASE only in its
 * first arc. The static block fills two private maps once, when the class loads. The getFS*
 * helpers read the value map and build a per-filesystem OID by appending a column digit and then
 * an index that keeps its leading dot.
 */
package com.sun.hss.agent.impl.sunmc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Has only static members, and no state changes after the static initializer runs.
 */
public class SunMCConstants {

    /* Agent Constants */
    public static final Double AGENT_SUPPORTED_VERSION_MIN = 3.6;
    /**
     * These are boxed Double values, so == between two Double objects tests identity; numeric
     * comparison needs compareTo, equals or unboxing.
     */
    public static final Double AGENT_SUPPORTED_BUILD_MIN = 18.0;

    /**
     * If used as a regular expression, the dot matches any character, so the text 3x6 would match
     * as well as 3.6.
     */
    public static final String AGENT_SUPPORTED_VERSION_PATTERN = "3.6";
    /**
     * As a regular expression this is an alternation; under matches() it accepts exactly 16 or 17,
     * but not 116 or 170.
     */
    public static final String AGENT_SUPPORTED_BUILD_PATTERN = "16|17";

    /**
     * Group 1 captures the version and group 2 the build, and each must be followed by a comma;
     * for example, "... Version: 3.6, Build: 18, ..." yields "3.6" and "18".
     */
    public static final String AGENT_VERSION_PATTERN = ".*Version:\\s+(\\S+),\\s+Build:\\s+(\\S+),.*";

    public static final String OID_AGENT_VERSION =
            "1.3.6.1.4.1.42.2.12.2.1.2.2.1.1.0";
    public final static String OID_STATUS_CHANGE_TRAP =
            "1.3.6.1.4.1.42.2.12.2.1.3.1.0";

    public final static String OID_OSDESCRIPTION = "1.3.6.1.4.1.42.2.12.2.1.2.1.3.0";
    public final static String OID_HOSTNAME = "1.3.6.1.2.1.1.5.0";

    public final static String OID_BASE =
            "1.3.6.1.4.1.42.2.12.2.2.12";
    /**
     * Identical to OID_BASE except that the first arc is 2 instead of 1; every status, threshold
     * and refresh OID below is built from it.
     */
    public final static String OID_SHADOWBASE =
            "2.3.6.1.4.1.42.2.12.2.2.12";
    /**
     * Uses the same .600.1 tail that each metric's status OID appends after its own column.
     */
    public final static String OID_OVERALL_STATUS =
            OID_SHADOWBASE + ".600.1";


    /* Load Average Constants */

    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN =
            OID_BASE + ".2.1";
    /**
     * Every metric follows one layout: the value is OID_BASE plus the metric column, and the
     * shadow entries are OID_SHADOWBASE plus the same column, then .0, then a suffix. For example,
     * the 1-minute load value is OID_BASE + .2.1, and its status is OID_SHADOWBASE + .2.1.0.600.1.
     */
    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN_STATUS =
            OID_SHADOWBASE + ".2.1.0.600.1";
    /**
     * Threshold suffixes are .101.N.2, with N equal to 0 for error, 1 for warning and 2 for info.
     * These are the same suffixes held in the OID_SHADOWOP_THRESH_* constants.
     */
    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_ERROR =
            OID_SHADOWBASE + ".2.1.0.101.0.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_WARN =
            OID_SHADOWBASE + ".2.1.0.101.1.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_INFO =
            OID_SHADOWBASE + ".2.1.0.101.2.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_1MIN_THRESH_ENABLED =
            OID_SHADOWBASE + ".2.1.0.22.1";

    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN =
            OID_BASE + ".2.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN_STATUS =
            OID_SHADOWBASE + ".2.2.0.600.1";
    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_ERROR =
            OID_SHADOWBASE + ".2.2.0.101.0.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_WARN =
            OID_SHADOWBASE + ".2.2.0.101.1.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_INFO =
            OID_SHADOWBASE + ".2.2.0.101.2.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_5MIN_THRESH_ENABLED =
            OID_SHADOWBASE + ".2.2.0.22.1";

    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN =
            OID_BASE + ".2.3";
    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN_STATUS =
            OID_SHADOWBASE + ".2.3.0.600.1";
    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_ERROR =
            OID_SHADOWBASE + ".2.3.0.101.0.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_WARN =
            OID_SHADOWBASE + ".2.3.0.101.1.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_INFO =
            OID_SHADOWBASE + ".2.3.0.101.2.2";
    public final static String OID_SYSTEM_LOAD_AVERAGE_15MIN_THRESH_ENABLED =
            OID_SHADOWBASE + ".2.3.0.22.1";

    /* CPU Usage Constants */

    public final static String OID_CPU_USAGE =
            OID_BASE + ".5.10.1";
    public final static String OID_CPU_USAGE_STATUS =
            OID_SHADOWBASE + ".5.10.1.0.600.1";
    public final static String OID_CPU_USAGE_THRESH_ERROR =
            OID_SHADOWBASE + ".5.10.1.0.101.0.2";
    public final static String OID_CPU_USAGE_THRESH_WARN =
            OID_SHADOWBASE + ".5.10.1.0.101.1.2";
    public final static String OID_CPU_USAGE_THRESH_INFO =
            OID_SHADOWBASE + ".5.10.1.0.101.2.2";
    public final static String OID_CPU_USAGE_THRESH_ENABLED =
            OID_SHADOWBASE + ".5.10.1.0.22.1";

    public final static String OID_CPU_IDLE =
            OID_BASE + ".5.10.2";
    public final static String OID_CPU_IDLE_STATUS =
            OID_SHADOWBASE + ".5.10.2.0.600.1";
    /**
     * CPU idle uses rows 3, 4 and 5 after .101 instead of 0, 1 and 2, so its threshold OIDs cannot
     * be built from the shared OID_SHADOWOP_THRESH_* suffixes.
     */
    public final static String OID_CPU_IDLE_THRESH_ERROR =
            OID_SHADOWBASE + ".5.10.2.0.101.3.2";
    public final static String OID_CPU_IDLE_THRESH_WARN =
            OID_SHADOWBASE + ".5.10.2.0.101.4.2";
    public final static String OID_CPU_IDLE_THRESH_INFO =
            OID_SHADOWBASE + ".5.10.2.0.101.5.2";
    public final static String OID_CPU_IDLE_THRESH_ENABLED =
            OID_SHADOWBASE + ".5.10.2.0.22.1";

    /**
     * Sits directly under the CPU group .5 with .0.30.1, and not under a metric column as the
     * status and threshold entries do.
     */
    public final static String OID_CPU_STATS_REFRESH =
            OID_SHADOWBASE + ".5.0.30.1";

    /* Memory Constants */

    public final static String OID_TOTAL_MEMORY =
            OID_BASE + ".6.1";

    /**
     * Memory columns are under group .6. Total (.6.1) has no status or threshold entries; used,
     * used percent, free and free percent each follow the value/status/threshold layout.
     */
    public final static String OID_USED_MEMORY =
            OID_BASE + ".6.2";
    public final static String OID_USED_MEMORY_STATUS =
            OID_SHADOWBASE + ".6.2.0.600.1";
    public final static String OID_USED_MEMORY_THRESH_ERROR =
            OID_SHADOWBASE + ".6.2.0.101.0.2";
    public final static String OID_USED_MEMORY_THRESH_WARN =
            OID_SHADOWBASE + ".6.2.0.101.1.2";
    public final static String OID_USED_MEMORY_THRESH_INFO =
            OID_SHADOWBASE + ".6.2.0.101.2.2";
    public final static String OID_USED_MEMORY_THRESH_ENABLED =
            OID_SHADOWBASE + ".6.2.0.22.1";

    public final static String OID_USED_MEMORY_PCT =
            OID_BASE + ".6.3";
    public final static String OID_USED_MEMORY_PCT_STATUS =
            OID_SHADOWBASE + ".6.3.0.600.1";
    public final static String OID_USED_MEMORY_PCT_THRESH_ERROR =
            OID_SHADOWBASE + ".6.3.0.101.0.2";
    public final static String OID_USED_MEMORY_PCT_THRESH_WARN =
            OID_SHADOWBASE + ".6.3.0.101.1.2";
    public final static String OID_USED_MEMORY_PCT_THRESH_INFO =
            OID_SHADOWBASE + ".6.3.0.101.2.2";
    public final static String OID_USED_MEMORY_PCT_THRESH_ENABLED =
            OID_SHADOWBASE + ".6.3.0.22.1";

    public final static String OID_FREE_MEMORY =
            OID_BASE + ".6.4";
    public final static String OID_FREE_MEMORY_STATUS =
            OID_SHADOWBASE + ".6.4.0.600.1";
    public final static String OID_FREE_MEMORY_THRESH_ERROR =
            OID_SHADOWBASE + ".6.4.0.101.0.2";
    public final static String OID_FREE_MEMORY_THRESH_WARN =
            OID_SHADOWBASE + ".6.4.0.101.1.2";
    public final static String OID_FREE_MEMORY_THRESH_INFO =
            OID_SHADOWBASE + ".6.4.0.101.2.2";
    public final static String OID_FREE_MEMORY_THRESH_ENABLED =
            OID_SHADOWBASE + ".6.4.0.22.1";

    public final static String OID_FREE_MEMORY_PCT =
            OID_BASE + ".6.5";
    public final static String OID_FREE_MEMORY_PCT_STATUS =
            OID_SHADOWBASE + ".6.5.0.600.1";
    public final static String OID_FREE_MEMORY_PCT_THRESH_ERROR =
            OID_SHADOWBASE + ".6.5.0.101.0.2";
    public final static String OID_FREE_MEMORY_PCT_THRESH_WARN =
            OID_SHADOWBASE + ".6.5.0.101.1.2";
    public final static String OID_FREE_MEMORY_PCT_THRESH_INFO =
            OID_SHADOWBASE + ".6.5.0.101.2.2";
    public final static String OID_FREE_MEMORY_PCT_THRESH_ENABLED =
            OID_SHADOWBASE + ".6.5.0.22.1";

    /* Swap/Paging Space Constant */

    public final static String OID_TOTAL_SWAP =
            OID_BASE + ".7.5";

    /**
     * Swap columns are not declared in numeric order: free is .7.1, used .7.4, total .7.5 and used
     * percent .7.6. Only used swap has status and threshold OIDs.
     */
    public final static String OID_USED_SWAP =
            OID_BASE + ".7.4";
    public final static String OID_USED_SWAP_STATUS =
            OID_SHADOWBASE + ".7.4.0.600.1";
    public final static String OID_USED_SWAP_THRESH_ERROR =
            OID_SHADOWBASE + ".7.4.0.101.0.2";
    public final static String OID_USED_SWAP_THRESH_WARN =
            OID_SHADOWBASE + ".7.4.0.101.1.2";
    public final static String OID_USED_SWAP_THRESH_INFO =
            OID_SHADOWBASE + ".7.4.0.101.2.2";
    public final static String OID_USED_SWAP_THRESH_ENABLED =
            OID_SHADOWBASE + ".7.4.0.22.1";

    public final static String OID_USED_SWAP_PCT =
            OID_BASE + ".7.6";

    public final static String OID_FREE_SWAP =
            OID_BASE + ".7.1";

    /* File System Shadow OID Constants */

    public static final Pattern FILESYSTEM_STATUS_OK_PATTERN =
            Pattern.compile(".*INF-0.*");
    /**
     * With .* at both ends, matches() succeeds when the tag appears anywhere in the status text.
     * INF-0 and INF-6 are separate patterns, so an INF-6 status does not match the OK pattern.
     */
    public static final Pattern FILESYSTEM_STATUS_INFO_PATTERN =
            Pattern.compile(".*INF-6.*");
    public static final Pattern FILESYSTEM_STATUS_WARNING_PATTERN =
            Pattern.compile(".*WRN.*");
    public static final Pattern FILESYSTEM_STATUS_ERROR_PATTERN =
            Pattern.compile(".*ERR.*");

    /**
     * These column suffixes repeat the ".5" and ".7" literals in getFSFreeSpaceOid,
     * getFSUsedSpacePctOid and the *_FREE and *_USED_PCT constants, so changing one set leaves the
     * others pointing at the old column.
     */
    public static final String OID_FILESYSTEM_FREE = ".5";
    public static final String OID_FILESYSTEM_USED_PCT = ".7";

    /**
     * These are appended to a per-filesystem shadow OID. The status suffix here is .702.1, unlike
     * the .600.1 used by the fixed metrics above.
     */
    public final static String OID_SHADOWOP_THRESH_ERROR = ".101.0.2";
    public final static String OID_SHADOWOP_THRESH_WARN = ".101.1.2";
    public final static String OID_SHADOWOP_THRESH_INFO = ".101.2.2";
    public final static String OID_SHADOWOP_STATUS = ".702.1";

    /**
     * Each filesystem type has its own table prefix: ufs at .4.1.1.1, ext3 at .4.31.1.1 and
     * reiserfs at .4.32.1.1, each mirrored under the shadow base.
     */
    public final static String OID_UFS_PREFIX =
            OID_BASE + ".4.1.1.1";
    public final static String OID_UFS_SHADOWPREFIX =
            OID_SHADOWBASE + ".4.1.1.1";

    public final static String OID_UFS_PREFIX_FREE =
            OID_UFS_PREFIX + ".5";
    public final static String OID_UFS_SHADOWPREFIX_FREE =
            OID_UFS_SHADOWPREFIX + ".5";

    public final static String OID_UFS_PREFIX_USED_PCT =
            OID_UFS_PREFIX + ".7";
    public final static String OID_UFS_SHADOWPREFIX_USED_PCT =
            OID_UFS_SHADOWPREFIX + ".7";

    public final static String OID_REISER_PREFIX =
            OID_BASE + ".4.32.1.1";
    public final static String OID_REISER_SHADOWPREFIX =
            OID_SHADOWBASE + ".4.32.1.1";

    public final static String OID_EXT3_PREFIX =
            OID_BASE + ".4.31.1.1";
    public final static String OID_EXT3_SHADOWPREFIX =
            OID_SHADOWBASE + ".4.31.1.1";

    public final static String OID_EXT3_PREFIX_FREE =
            OID_EXT3_PREFIX + ".5";
    public final static String OID_EXT3_SHADOWPREFIX_FREE =
            OID_EXT3_SHADOWPREFIX + ".5";

    public final static String OID_EXT3_PREFIX_USED_PCT =
            OID_EXT3_PREFIX + ".7";
    public final static String OID_EXT3_SHADOWPREFIX_USED_PCT =
            OID_EXT3_SHADOWPREFIX + ".7";

    /* Network Interface OID Constants */
    public final static String OID_INTERFACE_IPADDR =
            "1.3.6.1.2.1.4.20.1.1";
    public final static String OID_INTERFACE_INDEX =
            "1.3.6.1.2.1.4.20.1.2";
    public final static String OID_INTERFACE_NETMASK =
            "1.3.6.1.2.1.4.20.1.3";
    /**
     * These three end with a dot, so an interface index is appended directly; for example,
     * OID_INTERFACE_NAME + "2" gives 1.3.6.1.2.1.2.2.1.2.2. The three above have no trailing dot
     * and need one added before an index.
     */
    public final static String OID_INTERFACE_NAME =
            "1.3.6.1.2.1.2.2.1.2.";
    public final static String OID_INTERFACE_MAC =
            "1.3.6.1.2.1.2.2.1.6.";
    public final static String OID_INTERFACE_ENABLED =
            "1.3.6.1.2.1.2.2.1.7.";

    /**
     * Keys are lower-case type names and lookups are case-sensitive, so "UFS" or any unlisted type
     * returns null.
     */
    private static final Map<String, String> filesystemOidMap =
            new HashMap<String, String>();
    private static final Map<String, String> filesystemShadowOidMap =
            new HashMap<String, String>();

    static {
        // Both maps receive the same three keys, which keeps a type found in one map present in
        // the other.
        filesystemOidMap.put("ufs", OID_UFS_PREFIX);
        filesystemOidMap.put("ext3", OID_EXT3_PREFIX);
        filesystemOidMap.put("reiserfs", OID_REISER_PREFIX);

        filesystemShadowOidMap.put("ufs", OID_UFS_SHADOWPREFIX);
        filesystemShadowOidMap.put("ext3", OID_EXT3_SHADOWPREFIX);
        filesystemShadowOidMap.put("reiserfs", OID_REISER_SHADOWPREFIX);
    }

    /**
     * Returns a read-only view: callers cannot put entries, but the view reads through to the
     * backing map.
     */
    static Map<String, String> getSupportedFileSystemOids() {
        return Collections.unmodifiableMap(filesystemOidMap);
    }

    static Map<String, String> getSupportedFileSystemShadowOids() {
        return Collections.unmodifiableMap(filesystemShadowOidMap);
    }

    /**
     * For an unknown type, get returns null, and string concatenation then yields "null.2".
     */
    public static String getFSOidBase(String type) {
        return filesystemOidMap.get(type) + ".2";
    }

    /**
     * The base is used as a regular expression, so its dots match any character, and every
     * occurrence is removed. For example, with type ext3 and fsOid OID_EXT3_PREFIX + ".2.7", the
     * base is OID_EXT3_PREFIX + ".2" and the result is ".7". A null fsOid throws
     * NullPointerException.
     */
    public static String getFileSystemIndex(String type, String fsOid) {
        return fsOid.toString().replaceAll(getFSOidBase(type), "");
    }

    /**
     * The index is appended with no separator, so it must already start with a dot, as the output
     * of getFileSystemIndex does.
     */
    public static String getFSNameOid(String type, String index) {
        return getFSOidBase(type) + index;
    }

    /**
     * Uses column .3; the methods below use .4 for total space, .5 for free space and .7 for used
     * percent, each followed directly by the dotted index.
     */
    public static String getFSMountPointOid(String type, String index) {
        return filesystemOidMap.get(type) + ".3" + index;
    }

    public static String getFSTotalSpaceOid(String type, String index) {
        return filesystemOidMap.get(type) + ".4" + index;
    }

    public static String getFSFreeSpaceOid(String type, String index) {
        return filesystemOidMap.get(type) + ".5" + index;
    }

    public static String getFSUsedSpacePctOid(String type, String index) {
        return filesystemOidMap.get(type) + ".7" + index;
    }
}
