/*
 * With no container running, the power-on executor's execute throws an ExecutionException whose
 * message names the null service bean. Its severity is expected to be something other than WARN,
 * so the step counts as failed rather than warned. Error output is captured in memory with
 * autoflush on.
 */
package com.sun.hss.services.svrmgmt.impl;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.plugin.ActualAgentContext;
import com.raplix.rolloutexpress.plugin.ExecutionException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PowerOnExecutorTest {

    @Test
    void stepFailsWhenTheContainerIsDown() {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        ExecutionException e = assertThrows(ExecutionException.class, () ->
            new PowerOnExecutorFactory().getActualExecutor(new ActualAgentContext(
                name -> "server1", new PrintStream(err, true))).execute());
        assertNotEquals(Severity.WARN, e.getSeverity());
        assertTrue(e.getMessage().contains("PrivateSvrMgmtServiceMBean is null"));
    }
}
