package com.sun.hss.agent;

/**
 * The operation is not possible on the target.
 */
public class OperationNotSupportedException extends AgentException {

    public OperationNotSupportedException(String message) {
        super(message);
    }
}
