package com.sun.hss.agent;

/**
 * The target's remote agent is not one the driver supports.
 */
public class UnsupportedAgentException extends AgentException {

    public enum ErrorCode { UNSUPPORTED_VERSION, UNKNOWN_IMPLEMENTATION }

    public final ErrorCode errorCode;

    public UnsupportedAgentException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
