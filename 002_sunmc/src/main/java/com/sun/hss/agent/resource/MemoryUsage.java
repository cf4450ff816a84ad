/*
 * Immutable, serializable snapshot of a target's physical memory: total, free and used amounts
 * with their free and used percentages, read back through getters or toString.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The memory of a target.
 */
public class MemoryUsage implements Serializable {

    private final long totalMemory;
    private final long freeMemory;
    private final long usedMemory;
    private final float freeMemoryPercentage;
    private final float usedMemoryPercentage;

    /**
     * Values are kept exactly as passed. Nothing checks that free plus used equals total, or that
     * the percentages match the amounts, so the producer must keep them consistent; for example,
     * total 8, used 6 and usedMemoryPercentage 75.
     */
    public MemoryUsage(long totalMemory, long freeMemory, long usedMemory, float freeMemoryPercentage, float usedMemoryPercentage) {
        this.totalMemory = totalMemory;
        this.freeMemory = freeMemory;
        this.usedMemory = usedMemory;
        this.freeMemoryPercentage = freeMemoryPercentage;
        this.usedMemoryPercentage = usedMemoryPercentage;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public float getFreeMemoryPercentage() {
        return freeMemoryPercentage;
    }

    public float getUsedMemoryPercentage() {
        return usedMemoryPercentage;
    }

    /**
     * All five fields appear in constructor order, which keeps the printed form stable for callers
     * that match on it.
     */
    public String toString() {
        return "[totalMemory=" + totalMemory + ", freeMemory=" + freeMemory + ", usedMemory=" + usedMemory + ", freeMemoryPercentage=" + freeMemoryPercentage + ", usedMemoryPercentage=" + usedMemoryPercentage + "]";
    }
}
