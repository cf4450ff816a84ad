/*
 * Drives the authorization manager over a JMX connection as root, through its whole role and user
 * life cycle. Along the way it checks the files the manager writes: the policy files under
 * /tmp/policy and the users and roles copies in the container's security directory. A local
 * operating-system account is created before all tests and deleted after them, so the manager has
 * a real name to map to a user ID. The steps depend on their order. The role must exist before it
 * is assigned, and the user must be removed before the role can be. A second test exercises the
 * properties-file store directly, without a container.
 */
package com.sun.hss.services.security.autho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;
import com.sun.hss.services.security.autho.exceptions.ExpansionPackNotEnabledException;
import com.sun.hss.services.security.autho.exceptions.NoSuchActivityException;
import com.sun.hss.services.security.autho.exceptions.ReservedN1gcRoleException;
import com.sun.hss.services.security.autho.exceptions.RoleInUseException;
import com.sun.hss.services.security.autho.file.AuthorizationsInfo;
import com.sun.hss.services.security.autho.file.PropertiesAuthorizationsFiles;
import com.sun.hss.services.util.TestContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthorizationManagerTest {

    static final String NAME = "com.sun.hss.services.security.autho:type="
        + "com.sun.hss.services.security.autho.AuthorizationManagerMBean";
    static final String ACCOUNT = "hssoperator";

    @BeforeAll
    static void account() throws Exception {
        // waitFor only waits for useradd to exit. Its exit status is not checked, so an account
        // left over from an earlier run does not stop the tests.
        new ProcessBuilder("/usr/sbin/useradd", ACCOUNT).start().waitFor();
    }

    @AfterAll
    static void removeAccount() throws Exception {
        new ProcessBuilder("/usr/sbin/userdel", ACCOUNT).start().waitFor();
    }

    @Test
    void rootManagesRolesAndUsersOverJmx() throws Exception {
        try (TestContainer c = new TestContainer("stubs", "security")) {
            AuthorizationManagerMBean mgr =
                c.proxy(c.connect(), NAME, AuthorizationManagerMBean.class);
            // The session role is set to SecurityAdmin before any role or user change is made.
            mgr.setCLISessionRole("SecurityAdmin");
            assertEquals("SecurityAdmin", mgr.getCLISessionRole());

            mgr.createRole("Operators", "operators", "operate the servers");
            File rps = new File("/tmp/policy/rps-Operators.xml");
            // Creating a role writes its policy set file, named rps-<role>.xml, and adds a
            // <role>.activities key to the roles file.
            assertTrue(rps.exists());
            assertTrue(Files.readString(c.securityDir.resolve("roles"))
                       .contains("Operators.activities"));
            // no expansion pack is enabled: the licence check refuses the activity
            assertThrows(ExpansionPackNotEnabledException.class,
                         () -> mgr.addActivityToRole("Operators", "JobRead"));
            // a list with an unknown activity adds none of them
            assertThrows(NoSuchActivityException.class,
                         () -> mgr.addActivitiesToRole("Operators", new String[] {"JobRead", "NoSuch"}));
            // After both refusals the role still has zero activities. The list call is expected to
            // add nothing at all, not just the known one.
            assertEquals(0, mgr.getRole("Operators").getHssActivities().length);

            // a role assignment policy that cannot be written fails the change
            File rap = new File("/tmp/policy/RoleAssignmentPolicy.xml");
            // The existing policy file is deleted and a directory is put in its place. Writing the
            // file must then fail, and createUser is expected to throw IOException.
            rap.delete();
            new File(rap, "blocked").mkdirs();
            try {
                assertThrows(IOException.class, () -> mgr.createUser("-", ACCOUNT));
            } finally {
                // The file inside is deleted first, because File.delete removes only empty
                // directories. Once the directory is gone, the later assertion on the file's
                // contents depends on later calls writing it again.
                new File(rap, "blocked").delete();
                rap.delete();
            }
            String uid = mgr.getUserID(ACCOUNT);
            mgr.addRoleToUser(uid, "Operators");
            // The account holds three roles. updateUser then picks ReadOnly from them as the
            // default, and both the users file and the role assignment policy are expected to
            // reflect it.
            mgr.addRoleToUser(uid, "Admin");
            mgr.addRoleToUser(uid, "ReadOnly");
            mgr.updateUser(uid, ACCOUNT, "ReadOnly");
            assertEquals("ReadOnly", mgr.getUser(uid).getDefaultRole());
            // Two users are expected: the account and one other that was already present.
            assertEquals(2, mgr.getUsers().length);
            assertTrue(Files.readString(c.securityDir.resolve("users"))
                       .contains(uid + ".defaultrole: ReadOnly"));
            assertTrue(Files.readString(new File("/tmp/policy/RoleAssignmentPolicy.xml").toPath())
                       .contains(ACCOUNT));
            // the account's access follows its default role
            assertTrue(asAccount(() -> HssSecurityUtils.checkAuthorization("job", "read")));
            assertFalse(asAccount(() -> HssSecurityUtils.checkAuthorization("job", "write")));
            mgr.updateUser(uid, ACCOUNT, "Admin");
            // Changing the default role to Admin turns the refused job write into a permitted one,
            // without the account logging in again.
            assertTrue(asAccount(() -> HssSecurityUtils.checkAuthorization("job", "write")));

            // Operators is still assigned to the user, so it cannot be removed. Admin is refused
            // for another reason: it is a reserved role.
            assertThrows(RoleInUseException.class, () -> mgr.removeRole("Operators"));
            assertThrows(ReservedN1gcRoleException.class, () -> mgr.removeRole("Admin"));

            // With the user removed first, removing Operators succeeds and deletes its policy set
            // file, and one user remains.
            mgr.removeUser(uid);
            mgr.removeRole("Operators");
            assertFalse(rps.exists());
            assertEquals(1, mgr.getUsers().length);
        }
    }

    @Test
    void activitiesFileKeepsAnActivityWithoutActionsAndWritesFailLoudly() throws Exception {
        Path dir = Files.createTempDirectory("autho");
        // The activity has a short description and a resource but no actions line. It must still
        // load, and the role that lists it must resolve to one activity.
        Files.writeString(dir.resolve("activities"), "Watch.shortDesc: watch\nWatch.resources: job\n");
        Files.writeString(dir.resolve("roles"), "Watchers.activities: Watch\n");
        Files.writeString(dir.resolve("users"), "");
        AuthorizationsInfo info = new PropertiesAuthorizationsFiles(dir.resolve("users").toFile(),
            dir.resolve("roles").toFile(), dir.resolve("activities").toFile()).get();
        assertTrue(info.getActivities().containsKey("Watch"));
        // The cast is needed because getRoles returns a raw map.
        assertEquals(1, ((Role) info.getRoles().get("Watchers")).getHssActivities().length);

        File missing = dir.resolve("missing/users").toFile();
        // The parent directory does not exist, so writing the loaded data must throw rather than
        // fail silently.
        assertThrows(IOException.class,
                     () -> new PropertiesAuthorizationsFiles(missing, missing, missing).put(info));
    }

    /**
     * Runs the action as the test account, so the check sees that account as the caller, and
     * returns its boolean result.
     */
    static boolean asAccount(PrivilegedExceptionAction<Boolean> action) throws Exception {
        return Subject.doAs(AssertMechanism.createSubject(ACCOUNT, false), action);
    }
}
