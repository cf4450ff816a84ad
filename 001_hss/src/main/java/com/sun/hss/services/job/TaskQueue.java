/*
 * Holds pending Tasks in a process-wide FIFO. offer appends at the tail, peek and poll read the
 * head, and remove drops a task by JobID. jobFinished hands a finished task's name to the receiver
 * stored by init so that queued jobs can start. The methods take no lock themselves; queueLock is
 * a package-visible object that callers can synchronize on.
 */
package com.sun.hss.services.job;

import com.sun.hss.services.util.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TaskQueue {
    private static final LinkedList queue = new LinkedList();
    static final Object queueLock = new Object();
    private static JobServiceReceiver receiver;
    private static Logger logger = Utils.getLogger();
    /**
     * Always true, so every debug trace below is logged at INFO level.
     */
    private static boolean DEBUG = true;

    private TaskQueue() { }

    static void init(JobServiceReceiver receiver) {
        if (DEBUG)
            logger.info("TaskQueue: debug - setting receiver");

        TaskQueue.receiver = receiver;
    }

    static void jobFinished(String finishedTask) {
        try {
            if (DEBUG)
                logger.info("TaskQueue: debug - startJobs(" + finishedTask + ")");

            // init must run first, or receiver is null here; start failures are only logged, never
            // passed to the caller.
            receiver.startJobs(finishedTask);
        } catch (JobInitiationException joe) {
            // nothing can be done here but to tell
            logger.log(Level.WARNING, "TaskQueue: queued jobs could not be started", joe);
        }
    }

    static void offer(Task t) {
        if (DEBUG)
            logger.info("TaskQueue: debug - offer( " + t.getPlanName() + ")");

        queue.offer(t);
    }

    static Task peek() {
        if (DEBUG)
            logger.info("TaskQueue: debug - peek( )");

        // Returns null rather than throwing when the queue is empty; poll does the same.
        return (Task)queue.peek();
    }

    static Task poll() {
        if (DEBUG)
            logger.info("TaskQueue: debug - poll( )");

        return (Task)queue.poll();
    }

    /**
     * Only the first task whose JobID equals id is removed, through the iterator so the traversal
     * stays valid; false means no match.
     */
    static boolean remove(JobID id) {
        for (Iterator iter = queue.iterator(); iter.hasNext();) {
            if (((Task)iter.next()).getJobID().equals(id)) {
                if (DEBUG)
                    logger.info("TaskQueue: debug - remove( " +
                        id.getTaskId() + " ) succeeded.");

                iter.remove();
                return true;
            }
        }
        return false;
    }
}
