/*
 * Stand-in for the agent container's (cacao) callback handler: the login callback information of
 * the remote call that the current thread serves. The stand-in container records none, so there
 * is none on any thread.
 */
package com.sun.cacao.agent.auth;

public class CacaoCallbackHandler {

    public static CallbackInfo getThreadLocalCallbackInfo() {
        return null;
    }
}
