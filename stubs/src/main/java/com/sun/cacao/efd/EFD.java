/*
 * Stand-in for the agent container's (cacao) event dispatcher: re-emits the notifications of every
 * publisher MBean (type ending in PublisherMBean) registered in the container.
 */
package com.sun.cacao.efd;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class EFD extends NotificationBroadcasterSupport
    implements EFDMBean, NotificationListener, MBeanRegistration {

    private MBeanServer mbs;

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        mbs = server;
        return name;
    }

    public void postRegister(Boolean done) {
        try {
            mbs.addNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this, null, null);
            for (ObjectName name : mbs.queryNames(null, null)) {
                subscribe(name);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void preDeregister() throws Exception {
        mbs.removeNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this);
    }

    public void postDeregister() {
    }

    public void handleNotification(Notification n, Object handback) {
        if (n instanceof MBeanServerNotification) {
            if (MBeanServerNotification.REGISTRATION_NOTIFICATION.equals(n.getType())) {
                subscribe(((MBeanServerNotification) n).getMBeanName());
            }
        } else {
            sendNotification(n);
        }
    }

    private void subscribe(ObjectName name) {
        String type = name.getKeyProperty("type");
        if (type != null && type.endsWith("PublisherMBean")) {
            try {
                mbs.addNotificationListener(name, this, null, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
