/*
 * Stand-in for the agent container's (cacao) object name factory: names are
 * <domain>:type=<interface's full name>.
 */
package com.sun.cacao;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ObjectNameFactory {

    private final String domain;

    public ObjectNameFactory(String domain) {
        this.domain = domain;
    }

    public ObjectName getObjectName(Class mbeanInterface, String instanceName) {
        try {
            return new ObjectName(domain + ":type=" + mbeanInterface.getName()
                                  + (instanceName == null ? "" : ",instance=" + instanceName));
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
