/*
 * Immutable, serializable snapshot of a target's swap space: total, free and used amounts plus
 * free and used percentages, exposed through getters and toString.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The swap space of a target.
 */
public class SwapUsage implements Serializable {

    private final long totalSpace;
    private final long freeSpace;
    private final long usedSpace;
    private final float freeSpacePercentage;
    private final float usedSpacePercentage;

    /**
     * Values are stored unchecked. The amounts need not add up and the percentages are not
     * recomputed, so a total of 0 with any percentage is accepted as given.
     */
    public SwapUsage(long totalSpace, long freeSpace, long usedSpace, float freeSpacePercentage, float usedSpacePercentage) {
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        this.usedSpace = usedSpace;
        this.freeSpacePercentage = freeSpacePercentage;
        this.usedSpacePercentage = usedSpacePercentage;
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
     * Fields print in constructor order, keeping the single-line form predictable for output that
     * is matched by text.
     */
    public String toString() {
        return "[totalSpace=" + totalSpace + ", freeSpace=" + freeSpace + ", usedSpace=" + usedSpace + ", freeSpacePercentage=" + freeSpacePercentage + ", usedSpacePercentage=" + usedSpacePercentage + "]";
    }
}
