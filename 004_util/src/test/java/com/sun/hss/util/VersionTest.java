/*
 * Captures standard output while Version.main runs, restoring the original stream in a finally
 * block even if main throws, and checks that the trimmed text is exactly the version line.
 */
package com.sun.hss.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void mainPrintsTheInstalledVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("Version: 1.0", buf.toString().trim());
    }
}
