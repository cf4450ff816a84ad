/*
 * Immutable, serializable pairing of an interface name with its IPv4 and hardware address, as
 * produced from a target's link and address listings.
 */
package com.sun.hss.agent.resource;

import java.io.Serializable;

/**
 * A network interface of a target.
 */
public class NetworkInterface implements Serializable {

    private final String name;
    /**
     * Null when the interface has no IPv4 address, as SshUtils.getNetworkInterfaces builds it;
     * toString then prints ipAddress=null.
     */
    private final String ipAddress;
    private final String macAddress;

    public NetworkInterface(String name, String ipAddress, String macAddress) {
        this.name = name;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String toString() {
        return "[name=" + name + ", ipAddress=" + ipAddress + ", macAddress=" + macAddress + "]";
    }
}
