/*
 * Stand-in for the agent container's (cacao) asserted login: a Subject for a user name, taken as
 * given (a sign-in stand-in).
 */
package com.sun.cacao.agent.auth;

import javax.security.auth.Subject;

public class AssertMechanism {

    public static Subject createSubject(String userName, boolean withPassword) {
        Subject subject = new Subject();
        subject.getPrincipals().add(new UserPrincipal(userName));
        return subject;
    }
}
