/*
 * Checks authorization decisions for a caller, in a container started with the stubs and security
 * modules. Every check runs inside Subject.doAs as root, so the checks see root as the caller. The
 * first checks use root's default role, Admin. The later checks come after the CLI session role is
 * set to ReadOnly through a local proxy of the authorization manager.
 */
package com.sun.hss.services.security.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.hss.services.security.autho.AuthorizationManagerMBean;
import com.sun.hss.services.util.TestContainer;
import com.sun.hss.services.util.Utils;

import java.security.PrivilegedExceptionAction;

import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

class HssSecurityUtilsTest {

    @Test
    void accessIsAuthorizedByTheRoleOfTheCaller() throws Exception {
        try (TestContainer c = new TestContainer("stubs", "security")) {
            MBeanServer mbs = c.container.getMbs();
            // This is an in-process proxy on the container's own MBeanServer. The false argument
            // means it does not expose notification broadcasting.
            AuthorizationManagerMBean mgr = MBeanServerInvocationHandler.newProxyInstance(mbs,
                new ObjectName("com.sun.hss.services.security.autho:type="
                               + "com.sun.hss.services.security.autho.AuthorizationManagerMBean"),
                AuthorizationManagerMBean.class, false);
            Subject.doAs(AssertMechanism.createSubject("root", false),
                         (PrivilegedExceptionAction<Void>) () -> {
                // root's default role, Admin
                Utils.checkAuth(mbs, "job", "write");
                // The boolean form answers the same question that Utils.checkAuth enforces. It
                // returns false instead of throwing.
                assertTrue(HssSecurityUtils.checkAuthorization("job", "write"));
                assertFalse(HssSecurityUtils.checkAuthorization("user", "write"));
                // the container's hook asks for the default resource, which no policy grants
                assertFalse(XacmlAuthorization.getInstance()
                            .checkAuthorizations("root", null, null, null));

                // The new session role applies to every check after it in this subject. Reading a
                // job is now allowed, writing is not.
                mgr.setCLISessionRole("ReadOnly");
                Utils.checkAuth(mbs, "job", "read");
                // When Utils.checkAuth refuses, it throws SecurityException, whereas
                // checkAuthorization below reports the same refusal as false.
                assertThrows(SecurityException.class, () -> Utils.checkAuth(mbs, "job", "write"));
                assertFalse(HssSecurityUtils.checkAuthorization("job", "write"));
                return null;
            });
        }
    }
}
