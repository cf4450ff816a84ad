/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the security models of an engine (the user-based model, 3).
 */
package com.sun.management.internal.snmp;

import com.sun.management.snmp.SnmpUnknownModelException;
import com.sun.management.snmp.usm.SnmpUsm;

public class SnmpSecuritySubSystem {

    private final SnmpUsm usm;

    SnmpSecuritySubSystem(SnmpUsm usm) {
        this.usm = usm;
    }

    public SnmpUsm getModel(int id) throws SnmpUnknownModelException {
        if (id != 3) {
            throw new SnmpUnknownModelException("security model " + id);
        }
        return usm;
    }
}
