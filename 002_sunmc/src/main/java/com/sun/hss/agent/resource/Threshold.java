/*
 * Immutable, serializable set of three levels for one monitored attribute, handed to the
 * monitoring service's setThreshold and returned from getThresholds.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * A threshold of a monitored attribute: the critical (error), warning and info levels.
 */
public class Threshold implements Serializable {

    private final double critical;
    private final double warning;
    private final double info;

    /**
     * The class enforces no ordering or range; NaN is accepted too. The tests expect setThreshold
     * to reject levels such as 50, 60, 70 and a percentage critical level of 150.
     */
    public Threshold(double critical, double warning, double info) {
        this.critical = critical;
        this.warning = warning;
        this.info = info;
    }

    public double getCritical() {
        return critical;
    }

    public double getWarning() {
        return warning;
    }

    public double getInfo() {
        return info;
    }

    public String toString() {
        return "[critical=" + critical + ", warning=" + warning + ", info=" + info + "]";
    }
}
