/*
 * Stand-in for the agent container's (cacao) command invocation status: the outputs and the exit
 * value of one command.
 */
package com.sun.cacao.invocation;

import java.util.Arrays;

public class InvocationStatus {

    private final String[] command;
    private final String stdout;
    private final String stderr;
    private final Integer exitValue;

    InvocationStatus(String[] command, String stdout, String stderr, Integer exitValue) {
        this.command = command;
        this.stdout = stdout;
        this.stderr = stderr;
        this.exitValue = exitValue;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }

    public Integer getExitValue() {
        return exitValue;
    }

    public String toString() {
        return Arrays.toString(command) + " exit=" + exitValue + " stdout=" + stdout + " stderr=" + stderr;
    }
}
