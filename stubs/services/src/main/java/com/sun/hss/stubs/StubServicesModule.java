/*
 * Registers the stand-in services in the container (see README): the expansion-pack service at
 * the name the authorization manager looks up, and the device-side services at the names the
 * plan-engine plug-ins look up. Parameters: servers (the servers file), state (the state file).
 */
package com.sun.hss.stubs;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.hss.services.xpac.api.XPackMgmtServiceMBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.management.ObjectName;
import javax.management.StandardMBean;

public class StubServicesModule extends Module {

    private final List<ObjectName> names = new ArrayList<ObjectName>();

    private final Properties parameters;

    public StubServicesModule(DeploymentDescriptor descriptor) {
        super(descriptor);
        parameters = descriptor.getParameters();
    }

    private <T> void register(T mbean, Class<T> iface, ObjectName name) throws Exception {
        getMbs().registerMBean(new StandardMBean(mbean, iface), name);
        names.add(name);
    }

    protected void start() {
        try {
            register(new XPackMgmtService(), XPackMgmtServiceMBean.class,
                     new ObjectName("com.sun.hss.services.xpac.api:type=XPackMgmtServiceMBean"));
            DeviceServices devices = new DeviceServices(new File(parameters.getProperty("servers")),
                                                        new File(parameters.getProperty("state")));
            for (Class iface : DeviceServices.class.getInterfaces()) {
                register(devices, iface, new ObjectNameFactory(iface.getPackage().getName())
                         .getObjectName(iface, null));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected void stop() {
        for (ObjectName name : names) {
            try {
                getMbs().unregisterMBean(name);
            } catch (Exception e) {
                // already gone
            }
        }
        names.clear();
    }
}
