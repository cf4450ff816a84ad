package com.sun.hss.services.common;

import com.raplix.rolloutexpress.plugin.Executor;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.agent.JmxClient;
import com.sun.hss.services.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;

/**
 * Abstract class that has the boiler plate code
 * for all executors.
 */

public abstract class CommonExecutor implements Executor {
    protected MBeanServer myMbs;
    protected MBeanServerConnection myConns;
    protected JMXConnector myConnector;
    protected static final String AGENT_LOCATION = "localhost";
    protected static final String sccs_id = "@(#)CommonExecutor.java 1.10  05/01/13 SMI";

    /**
     * Sets a JVM-wide system property on every construction, so each new executor overwrites any
     * cacao.properties value set elsewhere in the process.
     */
    public CommonExecutor() {

        // set this property to locate cacao properties
        System.setProperty("cacao.properties", ServiceConstants.SPS.CACAO_PROPERTIES_PATH);
    }

    /**
     *  This method returns an MBean proxy obtained through the MBeanServerConnection,
     *  or null if it could not be obtained
     * @param String theNameSpace
     * @param Class theMBean 
     */
    public Object getMBeanProxyFromCACAO(String theNameSpace, Class theMBean) {
        Object proxy = null;
        ObjectNameFactory factory = null;

        try {
            MBeanServerConnection conns = getMBeanConnection();
            if (conns != null) {
                factory = new ObjectNameFactory(theNameSpace);
                // Stays null when no connection could be opened; callers must check for null.
                proxy = JmxClient.getMBeanProxy(conns, factory, theMBean, null, false);
            }
        } catch (Exception e) {
            // Since the service profile had an exception connecting to
            // cacao/JMX registry of MBeans as well as finding the appropriate
            // proxy/stub objects, a message is printed out and we allow the
	    // calling entity to tidy up.
          System.err.println("Exception occured getting " +
              "MBean Proxy: "  + "\nNamespace: " + theNameSpace +
              "\nMBean class: " + theMBean.getName());
        }
        return proxy;
    }

    /**
     *  This method returns the MBeanServerConnection of the cached jmxconnector,
     *  opening the connector on first use
     */

    public MBeanServerConnection getMBeanConnection() {
        // The connection is cached after the first success. A failed attempt leaves myConns null,
        // so the next call tries again.
        if (myConns == null) {
            try {
                Map map = new HashMap();
                // Same key as ServiceConstants.SPS.JMXCLASSLOADER. Objects returned over JMX are
                // loaded with this executor's class loader.
                map.put("jmx.remote.default.class.loader", getClass().getClassLoader());
                myConnector = JmxClient.getWellknownJmxClientConnection(AGENT_LOCATION,
                        map, "root");

                if (myConnector != null) {

                    myConns = myConnector.getMBeanServerConnection();
                } else {
                    System.err.println("Connection failed. null JMXConnector.");
                }
            } catch (Exception e) {
                System.err.println("Connection failed. null JMXConnector.");
                e.printStackTrace();
            }
        }
        return myConns;
    }

    /**
     * Closes the connector and clears it with its cached myConns, so the next getMBeanConnection
     * opens a new one.
     */
    public void closeJMXConnector() {
        if (myConnector != null) {
            try {
                myConnector.close();
                myConnector = null;
                myConns = null;
            } catch (Exception ex) {
                // A failed close is logged at INFO only and leaves myConnector set, so a later
                // call will try to close it again.
                Logger logger = Utils.getLogger();
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "Unable to close JMXConnector", ex);
                }
            }
        }
    }
}
