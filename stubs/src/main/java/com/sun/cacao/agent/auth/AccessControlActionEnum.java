/*
 * Stand-in for the agent container's (cacao) access kinds, handed to its access hooks.
 */
package com.sun.cacao.agent.auth;

public enum AccessControlActionEnum {
    READ, WRITE
}
