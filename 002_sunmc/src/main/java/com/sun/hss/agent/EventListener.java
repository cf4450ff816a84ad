package com.sun.hss.agent;

import java.util.Date;

/**
 * Receives the threshold events of a monitored target.
 */
public interface EventListener {

    void thresholdCrossed(String attribute, double value, int status, double thresholdValue,
                          Date timeStamp);
}
