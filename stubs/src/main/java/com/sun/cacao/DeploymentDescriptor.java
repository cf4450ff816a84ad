/*
 * Stand-in for the agent container's (cacao) deployment descriptor: the parameters of one module,
 * read by the stand-in container from the module's descriptor file.
 */
package com.sun.cacao;

import java.util.Properties;

import javax.management.MBeanServer;

public class DeploymentDescriptor {

    private final Properties parameters;
    private final MBeanServer mbs;

    public DeploymentDescriptor(Properties parameters, MBeanServer mbs) {
        this.parameters = parameters;
        this.mbs = mbs;
    }

    public Properties getParameters() {
        return parameters;
    }

    MBeanServer getMbs() {
        return mbs;
    }
}
