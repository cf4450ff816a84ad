/*
 * Module start and stop hooks that register the notification publisher and the outbound
 * notification service in the module's MBean server and remove them again. start registers the
 * publisher first, then builds the service from the MBean server, its object name and the Subject
 * of the calling access control context. stop unregisters the two in reverse order.
 */
package com.sun.hss.services.notification.impl;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.hss.services.notification.api.OutboundNotificationServiceMBean;
import com.sun.hss.services.util.Utils;

import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * Create the outbound notification service.
 * 
 *  
 */

public final class OutboundNotificationServiceModule extends Module {

        /**
         * Captured in start from the caller's access control context. It is static, so every
         * instance shares it and each start replaces it.
         */
        private static Subject rootSubject = null;
        private ObjectName myObjectName;
        private ObjectName myPublisherName;

        /**
	 * Construct a new outbound service module.
         */
        public OutboundNotificationServiceModule(
                DeploymentDescriptor theDeploymentDescriptor) {
                super(theDeploymentDescriptor);
        }

        /**
         * Start function called by ModuleManager. Create and register the
         * outboundnotificationService.
         */
        protected void start() {
                try {

                        AccessControlContext acc = AccessController.getContext();
                        rootSubject = Subject.getSubject(acc);
                        // The notifiers publish their results through the publisher.
                        myPublisherName = new ObjectNameFactory(
                                NotificationPublisherMBean.class.getPackage().getName())
                                .getObjectName(NotificationPublisherMBean.class, null);
                        // Registered before the service. The name is built from the same
                        // ObjectNameFactory inputs that AbstractNotifier.sendEvent uses for
                        // myPublisherName.
                        getMbs().registerMBean(new NotificationPublisher(),
                                myPublisherName);
                        myObjectName = new ObjectNameFactory(
                                OutboundNotificationServiceMBean.class
                                        .getPackage().getName())
                                .getObjectName(
                                        OutboundNotificationServiceMBean.class,
                                        null);
                        getMbs().registerMBean(
                                new OutboundNotificationService(getMbs(),
                                        myObjectName, rootSubject),
                                myObjectName);
                } catch (Exception e) {
                        // Any failure is only logged. If publisher registration fails, the service
                        // is not registered either.
                        myLogger
                                .log(Level.WARNING,
                                        "Failure starting OutboundNotification Service",
                                        e);
                }
        }

        /**
         * Stop function called by ModuleManager. Unregister the outbound
         * notification service.
         */
        protected void stop() {
                // Each unregister has its own try, so a failure on the first one, for example
                // after a failed start, does not skip the second. Errors are ignored.
                try {
                        getMbs().unregisterMBean(myObjectName);
                } catch (Exception e) {
                }
                try {
                        getMbs().unregisterMBean(myPublisherName);
                } catch (Exception e) {
                }
        }

        private static final Logger myLogger = Utils.getLogger();
}
