package com.sun.hss.services.security.accesscontrol;

import com.sun.cacao.agent.auth.UserPrincipal;

import java.io.Serializable;

/**
 * This class is used by HSC
 *
 */

public class HssRolePrincipal extends UserPrincipal implements Serializable {

    String roleName = "";
    /**
     *  The internal version id
     */

    static final String sccs_id =
	"@(#)HssRolePrincipal.java 1.0   06/06/04 SMI";

    public HssRolePrincipal(String userName, String role) {
	super(userName);
	this.roleName = role;

    }

     /**
     * Returns the role name held by this <code>Principal</code>.
     *
      * @return a string containing the role name.
     */

    public String getRoleName() {
                return roleName;
    }

    /**
     * Returns a string representation of this <code>Principal</code>.
     *
     * @return a string containing the name of the <code>Principal</code>.
     */
    public String toString() {
	return getName();
    }
}
