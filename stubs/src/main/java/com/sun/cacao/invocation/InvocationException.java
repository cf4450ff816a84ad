/*
 * Stand-in for the agent container's (cacao) command invocation failure: a command that exited
 * non-zero, with its status.
 */
package com.sun.cacao.invocation;

import java.util.Arrays;

public class InvocationException extends Exception {

    private final InvocationStatus[] statusArray;

    public InvocationException(InvocationStatus[] statusArray) {
        super(Arrays.toString(statusArray));
        this.statusArray = statusArray;
    }

    public InvocationStatus[] getInvocationStatusArray() {
        return statusArray;
    }
}
