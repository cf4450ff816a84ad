/*
 * Stand-in for the JDMK SNMP API (see README), handing the SNMP work to SNMP4J: the users of the user-based security model, localized for an agent's engine.
 */
package com.sun.management.snmp.usm;

import com.sun.management.snmp.SnmpEngineId;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

public class SnmpUsmLcd {

    private final USM usm;

    SnmpUsmLcd(USM usm) {
        this.usm = usm;
    }

    public int getStorageType() {
        return 2;
    }

    /**
     * The securityName and storage arguments are ignored, with userName standing in as the
     * security name, whereas JDMK keeps both in the user's entry.
     */
    public void addUser(SnmpEngineId engineId, String userName, String securityName,
                        String authProtocol, String authPassword, String privProtocol,
                        String privKey, int storage, boolean template) throws SnmpUsmException {
        OID auth;
        if ("usmHMACMD5AuthProtocol".equals(authProtocol)) {
            auth = AuthMD5.ID;
        } else if ("usmHMACSHAAuthProtocol".equals(authProtocol)) {
            auth = AuthSHA.ID;
        } else {
            throw new SnmpUsmException("unsupported authentication protocol " + authProtocol);
        }
        if (privProtocol != null) {
            throw new SnmpUsmException("privacy is not supported");
        }
        usm.addUser(new OctetString(userName), new OctetString(engineId.getBytes()),
                    new UsmUser(new OctetString(userName), auth, new OctetString(authPassword),
                                null, null));
    }

    public Object getUser(SnmpEngineId engineId, String userName) {
        return usm.getUser(new OctetString(engineId.getBytes()), new OctetString(userName));
    }
}
