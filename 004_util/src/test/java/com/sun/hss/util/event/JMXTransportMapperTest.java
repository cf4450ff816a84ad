package com.sun.hss.util.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import javax.management.Notification;

import org.junit.jupiter.api.Test;

class JMXTransportMapperTest {

    @Test
    void eventTravelsAsTheNotificationUserData() {
        JobEvent event = new JobEvent("Job Service", new Date(), "42",
                                      JobEvent.TOPIC_JOB_COMPLETED, 2, null, "root",
                                      "event.job.completed",
                                      new String[] {"OSDeployPlan", "root", "42"}, null);
        Notification n = JMXTransportMapper.getNotification("source", event);
        assertEquals(JobEvent.TOPIC_JOB_COMPLETED, n.getType());
        Event back = JMXTransportMapper.getEvent(n);
        assertEquals(event, back);
        assertEquals("message=`event.job.completed` reason=``OSDeployPlan``root``42``",
                     back.getPayload());
    }

    @Test
    void userDataThatIsNoEventGivesNull() {
        Notification n = new Notification("Action.Logical.JobCompleted", "source", 0);
        n.setUserData("not an event");
        assertNull(JMXTransportMapper.getEvent(n));
    }
}
