package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * A parameter a driver takes: its name, whether it is required, whether it is secret, and its default.
 */
public class ParameterInfo implements Serializable {

    private final String name;
    private final boolean required;
    private final boolean secret;
    private final String defaultValue;

    public ParameterInfo(String name, boolean required, boolean secret, String defaultValue) {
        this.name = name;
        this.required = required;
        this.secret = secret;
        this.defaultValue = defaultValue;
    }

    public String toString() {
        return "[name=" + name + ", required=" + required + ", secret=" + secret + ", defaultValue=" + defaultValue + "]";
    }
}
