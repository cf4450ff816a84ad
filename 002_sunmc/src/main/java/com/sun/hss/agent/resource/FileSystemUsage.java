/*
 * Immutable, serializable record of one file system's name, type, space figures and percentages.
 * Producers build it once per file system, and readers get the values through getters or the
 * single-line toString.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The space of one file system of a target.
 */
public class FileSystemUsage implements Serializable {

    private final String name;
    private final String type;
    private final long totalSpace;
    private final long freeSpace;
    private final long usedSpace;
    private final float freeSpacePercentage;
    private final float usedSpacePercentage;

    /**
     * The constructor checks nothing. Used plus free need not equal total, and the percentages are
     * not derived from the byte figures, so whoever builds the record must compute all seven
     * values consistently. For example, total 100, used 70 and free 25 gives used% 70 only if the
     * producer chose that formula.
     */
    public FileSystemUsage(String name, String type, long totalSpace, long freeSpace, long usedSpace, float freeSpacePercentage, float usedSpacePercentage) {
        this.name = name;
        this.type = type;
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        this.usedSpace = usedSpace;
        this.freeSpacePercentage = freeSpacePercentage;
        this.usedSpacePercentage = usedSpacePercentage;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public float getFreeSpacePercentage() {
        return freeSpacePercentage;
    }

    public float getUsedSpacePercentage() {
        return usedSpacePercentage;
    }

    /**
     * Every field is listed in constructor order, for example [name=/, type=ext3, totalSpace=…],
     * so printed output can be matched field by field.
     */
    public String toString() {
        return "[name=" + name + ", type=" + type + ", totalSpace=" + totalSpace + ", freeSpace=" + freeSpace + ", usedSpace=" + usedSpace + ", freeSpacePercentage=" + freeSpacePercentage + ", usedSpacePercentage=" + usedSpacePercentage + "]";
    }
}
