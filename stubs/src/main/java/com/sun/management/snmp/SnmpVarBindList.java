/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a list of variable bindings.
 */
package com.sun.management.snmp;

import java.util.ArrayList;

public class SnmpVarBindList extends ArrayList<SnmpVarBind> {

    public SnmpVarBindList() {
    }

    public SnmpVarBindList(String name) {
    }

    public void addVarBind(SnmpVarBind varBind) {
        add(varBind);
    }

    public SnmpVarBind getVarBindAt(int index) {
        return get(index);
    }

    public String varBindListToString() {
        StringBuilder text = new StringBuilder();
        for (SnmpVarBind varBind : this) {
            text.append(varBind).append('\n');
        }
        return text.toString();
    }
}
