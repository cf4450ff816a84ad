/*
 * Registers an EventClassServer MBean in the module's MBeanServer on start and unregisters it on
 * stop. start builds the ObjectName from the MBean interface's package and class and keeps it in
 * myObjectName, which stop reuses, so stop relies on start having set it first.
 */
package com.sun.hss.util.event;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * Module implementation class for the Event Class service.
 */
public final class EventClassServerModule extends Module {
    
    private ObjectName myObjectName = null;
    
    /**
     * Creates the Event Class service module.
     * @param descriptor the deployment descriptor <code>DeploymentDescriptor</code>.
     */
    public EventClassServerModule(DeploymentDescriptor descriptor) {
	super(descriptor);
    }
    
    protected void start() {
	try {
	    myObjectName = new ObjectNameFactory(
                    EventClassServerMBean.class.getPackage().getName()).
		    getObjectName(EventClassServerMBean.class, null);
	    getMbs().registerMBean(new EventClassServer(getMbs()),
				   myObjectName);
	} catch (Exception e) {
            // Registration failures are logged and not rethrown to the caller.
            myLogger.log(Level.WARNING, "Failure starting EventClassServer Service", e);
	}
    }
    
    protected void stop() {
	try {
	    // Any failure here is ignored, such as a null name left by a start that failed before
	    // setting it.
	    getMbs().unregisterMBean(myObjectName);
	} catch (Exception e) {
	}
    }
    
    private static final Logger myLogger =
	Logger.getLogger(EventClassServerModule.class.getName());
}
