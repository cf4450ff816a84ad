/*
 * Immutable, serializable snapshot of a target's CPU busy and idle percentages. The values are
 * stored as given, and toString is the only way they leave the object.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The CPU usage of a target, in percent.
 */
public class CpuUsage implements Serializable {

    private final float usagePercentage;
    private final float idlePercentage;

    public CpuUsage(float usagePercentage, float idlePercentage) {
        this.usagePercentage = usagePercentage;
        this.idlePercentage = idlePercentage;
    }

    public String toString() {
        return "[usagePercentage=" + usagePercentage + ", idlePercentage=" + idlePercentage + "]";
    }
}
