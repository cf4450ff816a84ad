package com.sun.hss.services.job.xml.impl;

public class JAXBVersion {
    /** Version number of the runtime. */
    public static final String version = "1.0.2";
}
