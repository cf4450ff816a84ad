package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * The outcome of a command run on a target: its exit status and output.
 */
public class Result implements Serializable {

    private final int exitStatus;
    private final String output;
    private final String error;

    public Result(int exitStatus, String output, String error) {
        this.exitStatus = exitStatus;
        this.output = output;
        this.error = error;
    }

    public int getExitStatus() {
        return exitStatus;
    }

    public String getOutput() {
        return output;
    }

    public String toString() {
        return "[exitStatus=" + exitStatus + ", output=" + output + ", error=" + error + "]";
    }
}
