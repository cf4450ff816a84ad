package com.sun.hss.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ProductPropertiesTest {

    @Test
    void jobLoadKeysComeFromThePerformanceFileOrTheirDefaults() {
        assertEquals(1000, ProductProperties.JobLoad.getMaxJobLoad());
        assertEquals(600, ProductProperties.JobLoad.getJobWeight("OSDeployPlan"));
        assertEquals(0, ProductProperties.JobLoad.getJobWeight("NoSuchPlan"));
    }
}
