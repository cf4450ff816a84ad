package com.sun.hss.agent;

/**
 * The target's address or credentials are missing or refused.
 */
public class AuthenticationException extends AgentException {

    public AuthenticationException(String message) {
        super(message);
    }
}
