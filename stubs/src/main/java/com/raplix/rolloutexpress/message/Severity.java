/*
 * Stand-in for the plan engine's message severities.
 */
package com.raplix.rolloutexpress.message;

public final class Severity {

    public static final Severity WARN = new Severity("WARN");
    public static final Severity ERROR = new Severity("ERROR");

    private final String name;

    private Severity(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
