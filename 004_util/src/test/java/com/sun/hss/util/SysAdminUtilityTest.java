/*
 * Exercises SysAdminUtility against the live system, so it needs rights to add accounts and read
 * /etc/shadow. One test creates an account with a temporary home, writes a file there and checks
 * its mode and owner, checks that setting a password changes the shadow entry, and deletes the
 * account in a finally block. The other checks that a name found only in shell fields is not taken
 * as an account.
 */
package com.sun.hss.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.cacao.invocation.InvocationException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

class SysAdminUtilityTest {

    private static final String USER = "hsstestacct";

    /**
     * Gives the password field of the account's shadow line, or null when there is none; matching
     * on the name plus a colon keeps longer names that share the prefix from matching.
     */
    private static String shadowEntry() throws Exception {
        for (String line : Files.readAllLines(Path.of("/etc/shadow"))) {
            if (line.startsWith(USER + ":")) {
                return line.split(":")[1];
            }
        }
        return null;
    }

    @Test
    void accountIsCreatedGivenAFileAndAPasswordThenDeleted() throws Exception {
        SysAdminUtility admin = new SysAdminUtility(new Subject());
        Path home = Files.createTempDirectory("hsshome");
        admin.createAccount(USER, "/bin/sh", home.toString());
        try {
            assertEquals(0, admin.accountExists(USER).getExitValue().intValue());

            File file = home.resolve("data").toFile();
            admin.writeToFile(file, "hello", "640", USER);
            assertEquals("rw-r-----", PosixFilePermissions.toString(
                Files.getPosixFilePermissions(file.toPath())));
            assertEquals(USER, Files.getOwner(file.toPath()).getName());

            String before = shadowEntry();
            admin.setPassword(USER, "s3cret-pw".toCharArray());
            assertNotEquals(before, shadowEntry());
        } finally {
            admin.deleteAccount(USER);
        }
        assertThrows(InvocationException.class, () -> admin.accountExists(USER));
    }

    @Test
    void accountExistsMatchesWholeNamesOnly() {
        // "sh" stands in other accounts' shell fields but names no account
        assertThrows(InvocationException.class,
                     () -> new SysAdminUtility(new Subject()).accountExists("sh"));
    }
}
