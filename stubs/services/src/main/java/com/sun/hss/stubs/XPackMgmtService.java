/*
 * Stand-in for the expansion-pack (licence) service: no pack is installed or enabled, and every
 * passcode is refused.
 */
package com.sun.hss.stubs;

import com.sun.hss.services.xpac.api.InvalidPasscodeException;
import com.sun.hss.services.xpac.api.InvalidXPackException;
import com.sun.hss.services.xpac.api.XPackInfo;
import com.sun.hss.services.xpac.api.XPackMgmtServiceMBean;

public class XPackMgmtService implements XPackMgmtServiceMBean {

    public XPackInfo[] getInstalledXPackInfo() {
        return new XPackInfo[0];
    }

    public XPackInfo[] getEnabledXPackInfo() {
        return new XPackInfo[0];
    }

    public XPackInfo[] getXPackInfo() {
        return new XPackInfo[0];
    }

    public XPackInfo getXPackInfo(String xpack) throws InvalidXPackException {
        throw new InvalidXPackException(xpack);
    }

    public void enableXPack(String xpack, String passcode) throws InvalidPasscodeException {
        throw new InvalidPasscodeException(passcode);
    }

    public void disableXPack(String xpack, String passcode) throws InvalidPasscodeException {
        throw new InvalidPasscodeException(passcode);
    }
}
