/*
 * On start, builds the authorization manager from the users, roles and activities files named in
 * the descriptor's parameters. It registers the manager and the XACML authorization singleton in
 * the container's MBean server, then has the manager generate its policies. On stop, both are
 * unregistered. Failures in either phase are logged as warnings and not thrown, so start and stop
 * always return normally.
 */
package com.sun.hss.services.security.autho;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.hss.services.security.accesscontrol.XacmlAuthorization;
import com.sun.hss.services.security.accesscontrol.XacmlAuthorizationMBean;
import com.sun.hss.services.security.autho.file.PropertiesAuthorizationsFiles;
import com.sun.hss.services.util.Utils;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * Module implementation class for the security services: the authorization manager over the
 * users, roles and activities files its descriptor names, and the XACML access hook.
 */
public final class AuthorizationManagerModule extends Module {

    private static final Logger logger = Utils.getLogger();

    /**
     * The descriptor's parameters, read at start for the three file paths.
     */
    private final Properties myParameters;
    /**
     * Set only once start has built the name; both names stay null if start fails before that
     * point.
     */
    private ObjectName myManagerName = null;
    private ObjectName myXacmlName = null;

    public AuthorizationManagerModule(DeploymentDescriptor descriptor) {
        super(descriptor);
        myParameters = descriptor.getParameters();
    }

    protected void start() {
        try {
            // A missing file parameter gives new File(null), which throws NullPointerException; it
            // is caught below and logged, and nothing is registered.
            AuthorizationManager manager = new AuthorizationManager(
                new PropertiesAuthorizationsFiles(
                    new File(myParameters.getProperty("usersFile")),
                    new File(myParameters.getProperty("rolesFile")),
                    new File(myParameters.getProperty("activitiesFile"))),
                getMbs());
            myManagerName = new ObjectNameFactory(AuthorizationManagerMBean.class.getPackage()
                .getName()).getObjectName(AuthorizationManagerMBean.class, null);
            getMbs().registerMBean(manager, myManagerName);
            myXacmlName = new ObjectNameFactory(XacmlAuthorizationMBean.class.getPackage()
                .getName()).getObjectName(XacmlAuthorizationMBean.class, null);
            getMbs().registerMBean(XacmlAuthorization.getInstance(), myXacmlName);
            // Runs after both registrations, so if policy generation fails, both MBeans stay
            // registered.
            manager.generatePolicies();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failure starting the security services", e);
        }
    }

    protected void stop() {
        try {
            // Both names are unregistered in one try block, so a failure on the first leaves the
            // second registered. After a failed start, a null name makes this step fail and be
            // logged.
            getMbs().unregisterMBean(myManagerName);
            getMbs().unregisterMBean(myXacmlName);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failure stopping the security services", e);
        }
    }
}
