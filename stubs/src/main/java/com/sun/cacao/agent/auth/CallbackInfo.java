/*
 * Stand-in for the agent container's (cacao) login callback information: the Subject of a login.
 */
package com.sun.cacao.agent.auth;

import javax.security.auth.Subject;

public class CallbackInfo {

    private final Subject subject;

    public CallbackInfo(Subject subject, boolean withPassword) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }
}
