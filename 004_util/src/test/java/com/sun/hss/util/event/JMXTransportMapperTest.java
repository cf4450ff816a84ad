/*
 * Round-trips a job event through JMXTransportMapper. The notification takes the event's topic as
 * its type and carries the event as user data, and mapping it back yields an equal event whose
 * payload joins the message key and the reason arguments in backquotes. The tests also check that
 * equal events hash alike, and that user data of another type maps back to null.
 */
package com.sun.hss.util.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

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

        // an equal event is the same member of a set
        JobEvent same = new JobEvent("Job Service", event.sourceTime, "42",
                                     JobEvent.TOPIC_JOB_COMPLETED, 2, null, "root",
                                     "event.job.completed",
                                     new String[] {"OSDeployPlan", "root", "42"}, null);
        // Both events share sourceTime but are distinct objects, so only equals and hashCode can
        // make the set hold a single member.
        assertEquals(1, new HashSet<Event>(List.of(event, same)).size());
    }

    @Test
    void userDataThatIsNoEventGivesNull() {
        Notification n = new Notification("Action.Logical.JobCompleted", "source", 0);
        n.setUserData("not an event");
        assertNull(JMXTransportMapper.getEvent(n));
    }
}
