/*
 * Looks up network interfaces by passing the caller's params map unchanged to SshUtils, so it uses
 * the ssh-* parameters and not SNMP. main builds that map from an address, a username and a
 * password given on the command line and prints the returned set.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.NetworkInterfaceService;
import com.sun.hss.agent.util.SshUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SunMCNetworkInterfaceService implements NetworkInterfaceService {
    
    public Set getNetworkInterfaces(Map params)
        throws IOException, AgentException
    {
        return SshUtils.getNetworkInterfaces(params);
    }
    
    public static void main(String[] args)
        throws Exception
    {
        // Any argument count other than three only prints the usage line.
        if (args.length != 3) {
            System.out.println("Usage: <ip address> <username> <password>");
        } else {
            Map params = new HashMap();
            params.put("ip-address", args[0]);
            params.put("ssh-username", args[1]);
            params.put("ssh-password", args[2]);
            NetworkInterfaceService service = 
                new SunMCNetworkInterfaceService();
            System.out.println("[networkInterfaces=" + 
                service.getNetworkInterfaces(params) +
                "]");
        }
    }
}
