/*
 * Immutable, serializable 1-, 5- and 15-minute load averages of a target. The class has no
 * getters, so toString, printed as [average1Minute=…, average5Minute=…, average15Minute=…], is the
 * only way the values leave it.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The load averages of a target.
 */
public class SystemLoad implements Serializable {

    private final float average1Minute;
    private final float average5Minute;
    private final float average15Minute;

    public SystemLoad(float average1Minute, float average5Minute, float average15Minute) {
        this.average1Minute = average1Minute;
        this.average5Minute = average5Minute;
        this.average15Minute = average15Minute;
    }

    public String toString() {
        return "[average1Minute=" + average1Minute + ", average5Minute=" + average5Minute + ", average15Minute=" + average15Minute + "]";
    }
}
