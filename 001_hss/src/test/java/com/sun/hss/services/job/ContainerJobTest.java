package com.sun.hss.services.job;

import com.sun.hss.services.util.TestContainer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Tests that run jobs in one container (stand-ins, security and job modules) on an empty test
 * database.
 */
abstract class ContainerJobTest {

    static TestContainer container;
    static JobRunner runner;

    @BeforeAll
    static void start() throws Exception {
        TestContainer.resetDatabase();
        container = new TestContainer("stubs", "security", "job");
        runner = new JobRunner(container, container.connect());
    }

    @AfterAll
    static void stop() throws Exception {
        container.close();
    }
}
