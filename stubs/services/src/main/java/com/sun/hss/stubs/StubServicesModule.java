/*
 * Registers the stand-in services in the container (see README): the expansion-pack service at
 * the name the authorization manager looks up.
 */
package com.sun.hss.stubs;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.hss.services.xpac.api.XPackMgmtServiceMBean;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.management.StandardMBean;

public class StubServicesModule extends Module {

    private final List<ObjectName> names = new ArrayList<ObjectName>();

    public StubServicesModule(DeploymentDescriptor descriptor) {
        super(descriptor);
    }

    private <T> void register(T mbean, Class<T> iface, ObjectName name) throws Exception {
        getMbs().registerMBean(new StandardMBean(mbean, iface), name);
        names.add(name);
    }

    protected void start() {
        try {
            register(new XPackMgmtService(), XPackMgmtServiceMBean.class,
                     new ObjectName("com.sun.hss.services.xpac.api:type=XPackMgmtServiceMBean"));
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
