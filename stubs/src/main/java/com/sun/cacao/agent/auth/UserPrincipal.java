/*
 * Stand-in for the agent container's (cacao) user principal: the login name of a JMX connection.
 */
package com.sun.cacao.agent.auth;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal implements Principal, Serializable {

    private final String name;

    public UserPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && name.equals(((UserPrincipal) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
