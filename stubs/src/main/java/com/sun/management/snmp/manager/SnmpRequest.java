/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: a request and its response (sent synchronously: waitForCompletion tells whether the
 * agent answered). A report from the agent, such as a wrong digest, is an authorization error.
 */
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.VariableBinding;

public class SnmpRequest {

    private final PDU response;

    SnmpRequest(ResponseEvent<?> event) {
        this.response = event.getResponse();
    }

    public boolean waitForCompletion(long timeout) {
        return response != null;
    }

    public int getErrorStatus() {
        return response.getType() == PDU.REPORT ? PDU.authorizationError : response.getErrorStatus();
    }

    public int getErrorIndex() {
        return response.getErrorIndex();
    }

    public SnmpVarBindList getResponseVarBindList() {
        SnmpVarBindList list = new SnmpVarBindList();
        for (VariableBinding binding : response.getVariableBindings()) {
            list.addVarBind(new SnmpVarBind(binding));
        }
        return list;
    }

    public static String snmpErrorToString(int status) {
        return PDU.toErrorStatusText(status);
    }

    public String toString() {
        return "SnmpRequest[" + response + "]";
    }
}
