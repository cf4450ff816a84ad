/*
 * Stand-in for the agent container's (cacao) callback handler: the login of the remote call that
 * the current thread serves, set by the stand-in container.
 */
package com.sun.cacao.agent.auth;

public class CacaoCallbackHandler {

    private static final ThreadLocal<CallbackInfo> callbackInfo = new ThreadLocal<CallbackInfo>();

    public static CallbackInfo getThreadLocalCallbackInfo() {
        return callbackInfo.get();
    }

    public static void setThreadLocalCallbackInfo(CallbackInfo info) {
        callbackInfo.set(info);
    }
}
