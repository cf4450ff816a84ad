package com.sun.hss.agent;

/**
 * An error of an agent driver.
 */
public class AgentException extends Exception {

    public AgentException(String message) {
        super(message);
    }
}
