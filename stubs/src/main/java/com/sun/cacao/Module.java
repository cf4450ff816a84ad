/*
 * Stand-in for the agent container's (cacao) module base class: the container constructs a module
 * with its descriptor, starts it and stops it on exit.
 */
package com.sun.cacao;

import javax.management.MBeanServer;

public abstract class Module {

    private final DeploymentDescriptor descriptor;

    protected Module(DeploymentDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    protected abstract void start();

    protected abstract void stop();

    public MBeanServer getMbs() {
        return descriptor.getMbs();
    }
}
