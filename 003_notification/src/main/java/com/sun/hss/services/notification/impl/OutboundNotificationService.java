package com.sun.hss.services.notification.impl;

import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.efd.EFDMBean;
import com.sun.hss.services.notification.api.NoSuchRuleException;
import com.sun.hss.services.notification.api.NotificationRule;
import com.sun.hss.services.notification.api.Notifier;
import com.sun.hss.services.notification.api.NotifierTypeNotFoundException;
import com.sun.hss.services.notification.api.ObjectInvalidException;
import com.sun.hss.services.notification.api.ObjectNotFoundException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.notification.api.OutboundNotificationServiceMBean;
import com.sun.hss.services.notification.api.RuleAlreadyExistsException;
import com.sun.hss.services.notification.api.RuleTypeMismatchException;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;
import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.JMXTransportMapper;
import com.sun.hss.util.event.OpGrpStateEvent;
import com.sun.hss.util.event.ServerAttrChangeEvent;
import com.sun.hss.util.event.ServiceEvent;
import com.sun.hss.util.event.Severity;
import com.sun.hss.util.event.TestEvent;
import com.sun.hss.util.event.ThresholdExceededEvent;

import java.io.File;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.security.auth.Subject;

/**
 *  OutboundNotificationService
 */
public final class OutboundNotificationService extends StandardMBean
    implements OutboundNotificationServiceMBean {

    /**
     * myRules and myRuleNames must stay in step: every create, update and delete changes both, and
     * always after the DB write succeeds. Names map to IDs, and IDs map to rules.
     */
    Map myRules = new HashMap();  // map: key-rule id; value-notification rule
    Map myRuleNames = new HashMap();  // map: key-rule name;value-rule id

    // this map has 2 levels:
    // 1- key: eventcat; value: map of notifier type to notifier.
    // 2- key: notifiertype; value: notifier.
    //          Only 1 instance of a notifier type per eventCat.
    Map myEventNotifierTypes = null; 

    // map: key- eventcat; value notificationfilter
    // use to subscribe to efdmbean
    Map myEventFilters = new HashMap();

    // only 1 instance of subscriber
    Subscriber mySubscriber = null;

    // location of notification-impl.jar
    static final String NOTIFICATION_JAR = 
        "/opt/sun/n1gc/lib/notification-impl.jar";

    private MBeanServer myMbs;
    private ObjectName myObjectName;

    /**
     * Static, so the static getPersistMgr can reach it. Each construction of the service replaces
     * it.
     */
    private static PersistenceMgr myPMgr = null;
    private static final String PM_INIT_ERROR = 
        "Cannot initialize the PersistenceMgr! " ;

    /**
     * N1GC's privileges.
     */
    private static Subject mySubject = null;

    /**
     * The order here matters. The persistence manager must exist before rules are restored. The
     * rules must be restored before handleAvaNotifiers builds the notifier maps and the name index
     * from them. mySubject must be set before either step, because getNewSubscriber registers
     * under it.
     */
    public OutboundNotificationService(MBeanServer theMbs, 
        ObjectName theObjectName, Subject theSubject) 
        throws OutboundNotificationException, NotCompliantMBeanException { 

        super(OutboundNotificationServiceMBean.class);
        myMbs = theMbs;
        myObjectName = theObjectName;
        mySubject = theSubject;
         
        myPMgr = new PersistenceMgr(theMbs);
    
        restoreNotificationRules();
        handleAvaNotifiers();
    }   

/**
 * Returns a new array. Its order is HashMap iteration order and is not defined.
 */
public NotificationRule.ID[] getNotificationRuleIDs() throws SecurityException {

         Utils.checkAuth(myMbs,"notificationrule", "read");

         Contract.requires(myRules != null, "myRules = null");

         return (NotificationRule.ID[]) myRules.keySet().toArray(new NotificationRule.ID[0]);
    }


public String[] getNotificationRuleNames() throws SecurityException {

         Utils.checkAuth( myMbs, "notificationrule", "read");
          
         Contract.requires(myRuleNames != null, "myRuleNames = null");

         return (String[]) myRuleNames.keySet().toArray(new String[0]);
    }


public NotificationRule[] getNotificationRuleInfoByIDs(NotificationRule.ID[] theIDs) 
    throws SecurityException{

         Utils.checkAuth(myMbs, "notificationrule", "read");
          
         Contract.requires(myRules != null, "myRules = null");

         // A null array means all rules, in HashMap order.
         if (theIDs == null) 
             return (NotificationRule[]) myRules.values().toArray(new NotificationRule[0]);

         NotificationRule rule = null;
         NotificationRule[] rules = null;
         ArrayList ruleList = new ArrayList();
         // The result has one slot per requested ID, in the same order. Unknown IDs give null
         // rather than being skipped.
         for (int i = 0; i < theIDs.length; i++) {
              rule = (NotificationRule)myRules.get(theIDs[i]);
              if (rule != null) 
                  ruleList.add(rule);
              else {
                   logger.warning(PREFIX + "getNotificationRuleInfoByIDs: id not" +
                       " found: " + theIDs[i]);
                  // put a null at the corresponding index in the array
                  ruleList.add(null);
              }
         }
      
         return (NotificationRule[]) ruleList.toArray(new NotificationRule[0]);
    } 

public NotificationRule[] getNotificationRuleInfoByNames(String[] theNames) 
    throws SecurityException {

         Utils.checkAuth(myMbs, "notificationrule", "read");

         Contract.requires(myRules != null, "myRules = null");

         if (theNames == null) 
           return (NotificationRule[]) myRules.values().toArray(new NotificationRule[0]);         

         Contract.requires(myRuleNames != null, "myRuleNames = null");

         // Unknown names become null IDs at the same index. HashMap.get(null) returns null in
         // getNotificationRuleInfoByIDs, so the result still has one slot per name, with null
         // where the name was not found.
         NotificationRule.ID[] ids = new NotificationRule.ID[theNames.length];
         NotificationRule.ID id = null;
         for (int i = 0; i < theNames.length; i++) {
              id = (NotificationRule.ID) myRuleNames.get(theNames[i]);
              if (id != null) 
                  ids[i] = id;
              else {
                   ids[i] = null;
                   logger.warning(PREFIX + "getNotificationRuleInfoByNames: name not found: " + theNames[i]);
              }
         }
        
         return getNotificationRuleInfoByIDs(ids);
    } 


public NotificationRule createNotificationRule(NotificationRule theRule) 
    throws OutboundNotificationException, 
           NotifierTypeNotFoundException, 
           ObjectNotFoundException, 
           RuleAlreadyExistsException,
           IllegalArgumentException, 
           SecurityException {


        Utils.checkAuth( myMbs, "notificationrule", "write");

        Contract.requires(theRule != null, "theRule = null");
        Contract.requires(myRules != null, "myRules = null");
        Contract.requires(myRuleNames != null, "myRuleNames = null");

        NotificationRule newrule = null;

       // make sure the script is valid
        String type = theRule.getNotifierType();
       if (type != null && type.equalsIgnoreCase("script"))  {
             String address = theRule.getAddress();

             // A script rule's address must name an existing file. A null address is rejected too.
             if (address == null || new File(address).exists() == false) {
                 logger.warning(PREFIX + "script does not exist: " + address);
                 throw ObjectNotFoundException.createNotFoundError(address);
             }
        }

//
// check that a notifier class for this type exists in the notification jar
        String notifiertype = theRule.getNotifierType();
        findNotifierFromjar( notifiertype ); 

        //findNotifierFromjar throws only NotifierTypeNotFoundException

//
// check if name is unique
        if (myRuleNames.containsKey(theRule.getName())) {
            // Names are compared exactly as HashMap keys, so they are case-sensitive.
            String msg = "Rule name already exists: " + theRule.getName();
             throw RuleAlreadyExistsException.createNewError(msg,theRule.getName());
        }

//
// check if notification is duplicated
        Iterator rules = myRules.values().iterator();
        // A new rule whose routing equals any existing rule's is refused, even under a different
        // name.
        while (rules.hasNext()) { 
           NotificationRule thisRule = (NotificationRule) rules.next();
           if (theRule.routeEquals(thisRule)) {
              logger.fine(PREFIX + "duplicated rule found." );
              String msg = "Duplicated rule found: " + thisRule.getName() + 
                   ".  Both contain the same event routing information (rule_type, rule_topic and rule_address)";
              throw RuleAlreadyExistsException.createNewError(msg, theRule.getName());
           }
        }

// check if subscribing to the OutboundNotification topic which is not allowed
        if (ServiceEvent.TOPIC_NOTIFIER_INVOKED.equals(theRule.getEventTopic())) {
            // These checks all run before addSubscriberObjs, so a rejected rule leaves no notifier
            // or listener state behind.
            logger.finest(PREFIX + "subscribing for this event topic is " +
                "not allowed: " + ServiceEvent.TOPIC_NOTIFIER_INVOKED);
            throw new ObjectInvalidException(PREFIX + "Invalid notification " +
                    "topic: " +
                    theRule.getEventTopic(),
                    theRule.getEventTopic());
         }

// 
// if we get here, we pass all sanity checks:
// add subscriber objs and give the control state to a notifier
        try { 
             // Notifier setup runs before the DB insert, so a notifier init failure throws before
             // anything is persisted or cached.
             addSubscriberObjs(theRule);
        } catch (OutboundNotificationException e_one) {
             throw e_one;
        }

//
// create the notification rule in the DB
// create newrid and insert the new notification to DB with this id
        try {
            newrule = myPMgr.createNotificationRule(theRule);

        } catch (SQLException sqle) {
            // On a SQL error the rule's notifier address is taken back and the persistence
            // manager's connection is closed before the error is wrapped and thrown.
            removeSubscriberObjs(theRule);
            getPersistMgr().closeConnection();
            throw OutboundNotificationException.createDBError(sqle, theRule.getName());
        } catch (IOException ioe) {
             removeSubscriberObjs(theRule);
             String msg = "Creating Rule Failed with database IOException.";
             throw OutboundNotificationException.createDBError(msg, ioe, theRule.getName());
        }

        // The rule returned by the persistence manager carries the new ID, so that rule, not
        // theRule, is cached.
        myRules.put(newrule.getID(), newrule);
        myRuleNames.put(newrule.getName(), newrule.getID());

        return newrule;
    } 


public void updateNotificationRule(NotificationRule theRule) 
    throws OutboundNotificationException {

        Utils.checkAuth( myMbs, "notificationrule", "write");

        Contract.requires(theRule != null, "theRule = null");
        Contract.requires(myRules != null, "myRules = null");
        Contract.requires(myRuleNames != null, "myRuleNames = null");

        NotificationRule.ID id = theRule.getID();
        Contract.requires(id != null, "id = null");

        NotificationRule oldRule = (NotificationRule) myRules.get(id);
        if (oldRule == null) {
            throw NoSuchRuleException.createNewError(id.toString());
        }

        // Verify theRules:
        // (1) Notifier type and event topic are not updatable.
        // (2) A rule must have a unique name
        // (3) throws OutboundNotificationException
        verifyNewRule(oldRule, theRule);

        try {
            myPMgr.updateNotificationRule(theRule);
        } catch (SQLException sqle) {
            getPersistMgr().closeConnection();
            throw OutboundNotificationException.createDBError(sqle, 
                id.toString());
        } catch (IOException ioe) {
             String msg = "Updating Rule Failed with database IOException.";
             throw OutboundNotificationException.createDBError(msg, ioe, 
                 id.toString());
        }
        // The cache is written only after the DB update succeeded. A DB failure leaves the cached
        // rule unchanged.
        myRules.put(id, theRule);

        // if the name changed, replace the old name entry
        // with the new name and the same id
        if (!oldRule.getName().equals(theRule.getName())) {
            // The old name is removed before the new one is added, so the index never holds two
            // names for one ID.
            myRuleNames.remove(oldRule.getName());
            myRuleNames.put(theRule.getName(), id);
        }

        // update corresponding Event <-> Notifier inter.
        updateSubscriberObjs(oldRule, theRule);
    } 


public void deleteNotificationRule(NotificationRule.ID theID) 
    throws OutboundNotificationException{

        Utils.checkAuth(myMbs,"notificationrule", "write" );

        Contract.requires(theID != null, "theID = null");
        Contract.requires(myRules != null, "myRules = null");
        Contract.requires(myRuleNames != null, "myRuleName = null");

        NotificationRule rule = (NotificationRule) myRules.get(theID);

        if (rule == null) {
            throw NoSuchRuleException.createNewError(theID.toString());
        }

        try {
            myPMgr.deleteNotificationRule(theID);
        } catch (SQLException sqle) {
            getPersistMgr().closeConnection();
            throw OutboundNotificationException.createDBError(sqle, 
                theID.toString());
        } catch (IOException ioe) {
             String msg = "Updating Rule Failed with database IOException.";
             throw OutboundNotificationException.createDBError(msg, ioe, 
                 theID.toString());
        }
        myRules.remove(theID);
        myRuleNames.remove(rule.getName());
      
        // update corresponding Event <-> Notifier inter.
        removeSubscriberObjs(rule);
   } 


public void deleteNotificationRule(String theName) 
    throws OutboundNotificationException {

        Utils.checkAuth(myMbs, "notificationrule", "write");

        Contract.requires(theName != null, "theName = null");
        Contract.requires(myRuleNames != null, "myRuleName = null");

        NotificationRule.ID ruleID = 
            (NotificationRule.ID) myRuleNames.get(theName);

        if (ruleID == null) {
           throw NoSuchRuleException.createNewError(theName);
       }
        // The lookup is by name and the work is delegated to the ID form, so the auth check runs
        // twice.
        deleteNotificationRule(ruleID);
   } 


public void controlNotificationRule(NotificationRule.ID theID, 
     boolean theDisabled) 
   throws OutboundNotificationException  { 

   // check for auth
   Utils.checkAuth(myMbs, "notificationrule", "write");
   // verify rule id real, else throw NoSuchRule Except.
   Contract.requires(theID != null, "theID = null");
   Contract.requires(myRules != null, "myRules = null");

   NotificationRule rule = (NotificationRule) myRules.get(theID);
   if (rule == null) 
       throw NoSuchRuleException.createNewError(theID.toString());

   // nothing to do if the state is unchanged
   if (rule.getDisabled() == theDisabled) {
       logger.fine(PREFIX + "no need to update state." );
       return;
   }

//
// update db.
   // now update the disabled state in the db
   try {
       myPMgr.controlNotificationRule(theID, theDisabled);
   } catch (SQLException sqle) {
       getPersistMgr().closeConnection();
       throw OutboundNotificationException.createDBError(sqle, theID.toString());
   } catch (IOException ioe) {
        String msg = "Creating Rule Failed with database IOException.";
        throw OutboundNotificationException.createDBError(msg, ioe, theID.toString());
   }

//
// send control <eventtopic,address, state> to notifier.
   NotificationRule newrule = new NotificationRule(theID, rule.getName(), rule.getNotifierType(), rule.getEventTopic(), rule.getAddress(), rule.getDescription(), theDisabled);

   // The cached rule is replaced by a new object carrying the new state. The name is unchanged, so
   // myRuleNames needs no update.
   myRules.put(theID, newrule);

   // update corresponding Event <-> Notifier inter.
   updateControlSubscriberObj(newrule);

} 


public void controlNotificationRule(String theName, boolean theDisabled) 
    throws OutboundNotificationException {

       Utils.checkAuth( myMbs, "notificationrule", "write");

       Contract.requires(theName != null, "theName = null");
       Contract.requires(myRuleNames != null, "myRuleNames = null");

       NotificationRule.ID id = 
           (NotificationRule.ID) myRuleNames.get(theName);

       if (id == null) 
           throw NoSuchRuleException.createNewError(theName);

       controlNotificationRule(id, theDisabled);
    }

public boolean testNotificationRule(NotificationRule.ID theID) 
    throws NoSuchRuleException {

        Utils.checkAuth( myMbs, "notificationrule", "test");

        Contract.requires(theID != null, "theID = null");
        Contract.requires(myRules != null, "myRules = null");

        boolean status = false;
        NotificationRule rule = (NotificationRule) myRules.get(theID);
        if (rule == null)
            throw NoSuchRuleException.createNewError(theID.toString());

        // Any Throwable, including a category or notifier type with no entry in the maps, is
        // logged and reported as false rather than thrown.
        try {

          String source = "N1GC Notification Service";
          String subject = "Test Notification Rule";
          // The same severity is used in createTestEventByTopic, so both test paths send matching
          // events.
          int severity = Severity.MINOR;
        
          Event event = new TestEvent(source, new Date(), subject,
                  rule.getEventTopic(), severity, null,
                  HssSecurityUtils.getPrincipalFromAccessController());

            String eventCat = getEventCategory(rule.getEventTopic());
            HashMap map = (HashMap) myEventNotifierTypes.get(eventCat);

            String ruleType = rule.getNotifierType();
            Notifier notifier = (Notifier) map.get(ruleType);

            //create new Event obj by topic correspondingly
            //because different subcategories of SNMP use different trap PDUs 
            //but other notifiers use the same event obj.
            Event eventByTopic = event;
            // Only SNMP gets a topic-specific event class. The comparison ignores case.
            if(ruleType.equalsIgnoreCase("SNMP")){ 
              eventByTopic = createTestEventByTopic(rule.getEventTopic(),event);
            }

            // The test calls the notifier directly and does not pass through the EFD MBean or the
            // Subscriber.
            notifier.notify(eventByTopic, myMbs);
            status = true;
        } catch (Throwable t) {
            logger.warning(PREFIX + "testNotificationRule threw exception:" + t.getMessage());
            logger.warning(PREFIX + Utils.getStackTrace(t));
        }

      return status;
}

public boolean testNotificationRule(String theName) 
    throws NoSuchRuleException {

          Utils.checkAuth(myMbs, "notificationrule", "test");

          Contract.requires(theName != null, "theName = null");
          Contract.requires(myRuleNames != null, "myRuleNames = null");

          NotificationRule.ID id = 
            (NotificationRule.ID) myRuleNames.get(theName);

        if (id == null) {
          throw NoSuchRuleException.createNewError(theName);
        }

        return testNotificationRule(id);
  }

// subscriber stuff here
   /**
    * The SubscriberMBean Interface acts as an interface for notifying
    * SCAF EFD that
    * some resource (NotifierXXX) needs notifcations of a subclass of events. <p>
    */
    public interface SubscriberMBean {

       String TYPE = "Subscriber";
       String sccs_id = "@(#)SubscriberMBean.java 1.8 04/06/23 SMI";

        /**
         * Number of notifications handled by this subscriber .
         *
         * @exception OutboundNotificationException
         */
         int notifsHandled() throws OutboundNotificationException;

        /**
         * Adds or removes this subscriber as a listener for the given
         * event category.
         *
         */
         void invokeListener(String theEventCat, boolean addNotif);

    } // End interface SubscriberMBean

    /**
     * The Subscriber Class acts as a JMX listener to receive notifications from
     * the JMXDL.  It will forward all received notifications to the Notifier
     * resource via the Notifier Interface.  <p>
     */
      public class Subscriber 
                implements SubscriberMBean, NotificationListener { 

        ObjectName mySubObjectName = null;
        private ArrayList myEventTopics = new ArrayList();
        private int handledNotifs;

       public static final String sccs_id = 
           "@(#)Subscriber.java 1.8 04/06/23 SMI";

        public Subscriber(ObjectName objName) { 
            mySubObjectName = objName;
            handledNotifs = 0;
 
        }

        public Subscriber() { 
            handledNotifs = 0;
        }
        
        public int notifsHandled() { 
            return handledNotifs;
        }

        public void handleNotification(Notification notif, Object handback) {

            Event event = JMXTransportMapper.getEvent ( notif);

            if (event == null) {
                logger.info(PREFIX + "null event.");
                return; 
            } else {

                String eventTopic = event.topic;
                // Counts only events that mapped to a non-null Event.
                handledNotifs++;
                logger.info(PREFIX + "handleNotification: handleNotifs=" +
                    handledNotifs + "   event topic=" + eventTopic + "\n");

                // handle each event
                String eventCat = getEventCategory(eventTopic);

                Contract.requires(myEventNotifierTypes != null, 
                    "programming error");
                // Every notifier registered for the event's category receives the event, whatever
                // its exact topic. Each notifier is passed the full event, topic included.
                Map notifierMap = (Map) myEventNotifierTypes.get(eventCat);
                Contract.requires(notifierMap != null, 
                    "programming error");
                Iterator notifierTypes = notifierMap.keySet().iterator();
                while (notifierTypes.hasNext()) {
                    //call the notifier method to notify about the event
                    Notifier notifier = (Notifier) notifierMap.get(
                        notifierTypes.next());
                    // A failure in one notifier is logged and does not stop delivery to the other
                    // notifier types of the same category.
                    try {
                        notifier.notify(event, myMbs);
                    } catch (Exception e) {
                        // log a msg and keep going
                        logger.info(PREFIX + "failed to notify:" + e.toString());
                    }
                }
           } // event
        } // handle

        public void invokeListener (String theEventCat, boolean addNotif){

            ObjectName pubObjectName = null;
            try {

                // the publisher is the efdmbean;
                // find out the jmx objname for efdmbean 
                pubObjectName = 
                    new 
                    ObjectNameFactory(EFDMBean.class.getPackage().getName()).getObjectName(EFDMBean.class, null);

                // add or remove this subscriber as a listener of the efdmbean for theEventCat
                logger.info(PREFIX + " add/remove " +
                    mySubObjectName + " as a listener of " +
                    pubObjectName + " with topic: " + theEventCat);

                if (addNotif) {
                    NotificationFilterSupport eventFilter = 
                        new NotificationFilterSupport();
                    // NotificationFilterSupport matches by type prefix. Enabling the category
                    // "Action" therefore lets "Action.Physical.ServerDelete" and every other topic
                    // starting with "Action" through one listener per category.
                    eventFilter.enableType(theEventCat);
                    myMbs.addNotificationListener(
                        pubObjectName, 
                        mySubObjectName, eventFilter, null);
                    // The filter instance is kept per category because removal below must pass the
                    // same listener, filter and handback that were used to add it. Otherwise the
                    // MBean server will not find the registration.
                    myEventFilters.put(theEventCat, eventFilter);
                } else { 
                   // remove subscriber as a listener for this cat
                    NotificationFilterSupport eventFilter =
                        (NotificationFilterSupport)
                        myEventFilters.get(theEventCat);
                    myMbs.removeNotificationListener(pubObjectName, 
                        mySubObjectName, eventFilter, null);

                }
            
        } catch (Exception e) {
            // Listener errors are only logged, so callers never see a failed add or remove.
            logger.info(PREFIX + Utils.getStackTrace(e));
        }

    }   // invokeListener

   }    // Subscriber


    //
    // Helper methods
    //


    /**
     * Restores existing notification rules from database.
     * @exception  OutboundNotificationException
     */
    private void restoreNotificationRules() 
        throws OutboundNotificationException {

        // restore from database all previously persisted rules
        try {
             // Replaces the whole rule map with what the DB holds.
             myRules = myPMgr.getAllNotificationRuleInfo();
        } catch (SQLException sqle) {
            getPersistMgr().closeConnection();
            throw OutboundNotificationException.createDBError(sqle, null);
        } catch (IOException ioe) {
             String msg = "Restoring Rule Failed with database IOException.";
             throw OutboundNotificationException.createDBError(msg, ioe, null);
        }
    }


    /**
     * Handle registered notifiers.
     * @exception  OutboundNotificationException
     */
    private void handleAvaNotifiers() 
        throws OutboundNotificationException {

        //
        // If there is no rule in the cache, return since there is no 
        // notifiers to maintain
        if (myRules == null || myRules.isEmpty() == true)  
            return;

        // only need to be set when there are notifiers to add
        myEventNotifierTypes = new HashMap();

//
// create subscriber the first time rules are handled
        if (mySubscriber == null) 
            mySubscriber = getNewSubscriber();

        // One notifier is shared per (category, notifier type) pair, and each rule only adds its
        // address and disabled state to it. Unlike addSubscriberObjs, a notifier whose init fails
        // here is still kept and given its addresses. The failure is only logged, so startup
        // continues.
        Iterator keys = myRules.keySet().iterator();
        while (keys.hasNext()) { 
            boolean isInitOk = true;
            OutboundNotificationException initException = null;
            NotificationRule.ID id = (NotificationRule.ID) keys.next();

            NotificationRule rule = (NotificationRule)myRules.get(id);
            // get info from rule
            if (rule != null) { 

                String eventTopic = rule.getEventTopic();
                String eventCat = getEventCategory(eventTopic);
                String notifierType = rule.getNotifierType();
                String destAddress =  rule.getAddress();
                boolean disabled = rule.getDisabled();

                Notifier notifier = null;
                Map notifierMap = (HashMap) myEventNotifierTypes.get(eventCat); 

                if (notifierMap == null) {
                          // The first time to handle the eventCat
                    notifier = getNotifierFromType(notifierType);
                    try {
                     if (notifier != null)
                         notifier.init(eventCat); // set up in the resource file;
                        } catch (OutboundNotificationException t ) {
                     isInitOk = false;
                     initException = t;
                    }
                               
                    notifierMap = new HashMap();
                    notifierMap.put(notifierType, notifier);
                    myEventNotifierTypes.put(eventCat, notifierMap);
                    
                    // The listener is added only when a category is first seen, so each category
                    // is registered with the EFD MBean once.
                    mySubscriber.invokeListener( eventCat, true);

                } else {
                      // This is NOT the first time to handle the eventCat
                      notifier = (Notifier) notifierMap.get(notifierType);
                      if (notifier == null) { // Handle a ruleType never seen 
                          // in eventCat before
                          notifier = getNotifierFromType(notifierType);
                          try {
                     if (notifier != null)
                         notifier.init(eventCat);
                 } catch (OutboundNotificationException t ) {
                     isInitOk = false;
                     initException = t;
                 }
        
                      }
                      // Add the notifier into the existing EventCat Notifiermap 
                      notifierMap.put(notifierType, notifier);
                      // put the EventCat Notifiermap back into the myEventNotifierTypes map object.
                      myEventNotifierTypes.put(eventCat, notifierMap);
                  }

                  // add the address as the destination 
                  if (notifier != null) {
                      notifier.addDestinationAddr(destAddress, eventTopic);
                      notifier.control (eventTopic, destAddress, disabled);
                  }

                // This is the only place that fills the name index for restored rules. If there
                // are no rules, the method returns early and the index stays empty.
                myRuleNames.put(rule.getName(), id);
            }

            if (!isInitOk && initException != null) {
                logger.warning(PREFIX + "Failure occured while " + 
                               "loading existing notifications. " +
                               "Please verify if SMTP server or " +
                               "destination is reachable: " + 
                                initException.getMessage());
                logger.info(PREFIX + "Stacktrace: " +
                        Utils.getStackTrace(initException));
            }
        } // while keyset loop
    }


    // creates the subscriber and registers it as an mbean
    private Subscriber getNewSubscriber() {

        ObjectName subObjectName = null;
        Subscriber subscriber = null;

        try {
            subObjectName = 
                new 
                ObjectNameFactory( SubscriberMBean.class.getPackage().
                getName()).getObjectName(SubscriberMBean.class, null);

            subscriber = new Subscriber(subObjectName); 
            // The anonymous action can only capture final locals, hence these copies.
            final Subscriber finalsubscriber = subscriber;
            final ObjectName finalSubObjectName = subObjectName;
            // Registration runs as the service's own subject, so the MBean server's permission
            // checks use those privileges rather than the caller's. On failure the error is only
            // logged and the unregistered subscriber is still returned.
            Subject.doAs( mySubject, 
                new PrivilegedExceptionAction () {
                   public Object run() throws Exception  {
                       myMbs.registerMBean(finalsubscriber, finalSubObjectName);
                       return null;
                   }
                });

         } catch (Exception e) {

              logger.info(PREFIX + "Failure register Subscriber Mbean");
              logger.info(PREFIX + Utils.getStackTrace(e));
         }
        return subscriber;
    }

    /**
     * Returns the event category to notifier map.
     */
    public Map getEventNotifierTypeMap() {
        return myEventNotifierTypes;
    }

    /**
     * Only the name of a rule can be changed. 
     * Notifier type and Event topic are not updatable yet.
     *
     * @param oldRule 
     * @param newRule 
     * @exception  RuleAlreadyExistsException
     * @exception  RuleTypeMismatchException
     */
    private void verifyNewRule(NotificationRule oldRule, 
        NotificationRule newRule) 
        throws RuleAlreadyExistsException, RuleTypeMismatchException {

        String name = newRule.getName();
        if (oldRule.getName().equals(name) == false) {
            // Keeping the same name is allowed. Taking another rule's name is not.
            if (myRuleNames.get(name) != null) {
                // name already used
                throw RuleAlreadyExistsException.createNewError(name);
            }
        }
        // Only other fields may change, such as name, address, description and disabled state.
        // Type and topic must match the stored rule, which keeps the rule in the same category and
        // notifier.
        if (oldRule.getNotifierType().equals(newRule.getNotifierType()) == false
             || oldRule.getEventTopic().equals(newRule.getEventTopic()) == false){
            throw RuleTypeMismatchException.createNewError(oldRule.getName());
        } 
    }


    /**
     * Add this notification rule into the subscriber objects upon 
     * successful creation. If there is no subscriber objects created,
     * register one with MBS.
     *
     * @param theRule 
     * @exception  OutboundNotificationException 
     */
    private void addSubscriberObjs(NotificationRule theRule) 
        throws OutboundNotificationException {

        Contract.requires(theRule != null, "theRule = null");

        String topic = theRule.getEventTopic();
        String type = theRule.getNotifierType();
        String destAddr = theRule.getAddress();
        String eventCat = getEventCategory(topic); 
        boolean isInitOk = false;
        OutboundNotificationException initException = null;

        // The map is still null when the service started with no rules, since handleAvaNotifiers
        // returns before creating it.
        if (myEventNotifierTypes == null) 
            myEventNotifierTypes = new HashMap();        

          Notifier notifier = null;
      
          Map notifierMap = (Map)
          myEventNotifierTypes.get(eventCat);

          // An existing notifier for this type is reused; init runs only for a newly created one.
          if (notifierMap != null) { // 1 or more rules has been defined for this eventCat
                // Get the notifier which has handled the events in this category
                notifier = (Notifier) notifierMap.get(type);
                  isInitOk = (notifier != null);
                  if (notifier == null){
                  // the current type is not in the notifierMap then create this notifier            
                  notifier = getNotifierFromType(type);
                  try {
                    notifier.init(eventCat); // throw OutboundNotificationException
                    isInitOk = true;
                  } catch (OutboundNotificationException t) {
                    initException = t;
                  }

                  // Add the notifier into the existing EventCat Notifiermap 
                  if (isInitOk == true) {
                    notifierMap.put(type, notifier); 
                  }
                }
            } else { // This is the first time to handle the eventCat)
                notifierMap = new HashMap();
                notifier = getNotifierFromType(type);
                try {
                    notifier.init(eventCat);
                    isInitOk = true;
                } catch (OutboundNotificationException t) {
                    initException = t;
                }

                if (isInitOk == true) {
                    notifierMap.put(type, notifier);
                    myEventNotifierTypes.put(eventCat, notifierMap);

                    if (mySubscriber == null)
                        mySubscriber = getNewSubscriber();
                    // The subscriber is created lazily and starts listening only when a category
                    // gets its first notifier.
                    mySubscriber.invokeListener(eventCat, true);
                } 
            }
          
        if (isInitOk == true && notifier != null) {
           notifier.addDestinationAddr(destAddr, topic); 
           notifier.control(topic, destAddr, theRule.getDisabled());
        }

        // The exception is rethrown only when init failed. In that case the notifier was not added
        // to any map, so nothing is left to undo.
        if ((isInitOk == false)  && (initException != null))    
            throw initException;
    }




    /**
     * Remove this notification rule from the subscriber objects upon 
     * successful deletion. 
     *
     * @param theRule 
     */
    private void removeSubscriberObjs(NotificationRule theRule) {

        Contract.requires(theRule != null, "theRule = null");
        Contract.requires(myEventNotifierTypes != null, 
            "myEventNotifierTypes = null");

        String topic = theRule.getEventTopic();
        String type = theRule.getNotifierType();
        String destAddr = theRule.getAddress();
        String eventCat = getEventCategory(theRule.getEventTopic());
        

        HashMap notifierMap = (HashMap) myEventNotifierTypes.get(eventCat);
        Contract.requires(notifierMap != null, 
            "Invalid removal: notifierMap = null");
        Notifier notifier = (Notifier) notifierMap.get(type);
        Contract.requires(notifier != null, 
            "Invalid removal: notifier = null");

        //removeDestinationAddr will return the # of addrs the rule has being used.
        if (notifier.removeDestinationAddr(destAddr, topic) == 0) { 
            // A zero count means no rule still uses this notifier for any address, so the notifier
            // is dropped for this category.
            notifierMap.remove(type);        // Remove notifier of this type


            if (notifierMap.isEmpty()) { // If map is empty, remove eventnotifier
                // Once the last notifier of a category is gone, the category entry and the EFD
                // listener for it are removed together.
                myEventNotifierTypes.remove(eventCat);
               // remove this subscriber being a listener for the class of events
               mySubscriber.invokeListener(eventCat, false);
            } 
        }
    }



    /**
     * Update subscriber objects upon successful update.
     *
     * @param theOldRule 
     * @param theNewRule 
     */
    private void updateSubscriberObjs(NotificationRule theOldRule, 
        NotificationRule theNewRule) 
        throws OutboundNotificationException {

        Contract.requires(theOldRule != null, "theOldRule != null");
        Contract.requires(theNewRule != null, "theNewRule != null");
        
        // Type and topic cannot change (see verifyNewRule), so the old and new rule share one
        // notifier. The old address is removed first. If that was the notifier's last address, the
        // notifier and the category listener are dropped, and addSubscriberObjs then creates and
        // registers them again.
        if (!theOldRule.equals(theNewRule)) {
            removeSubscriberObjs(theOldRule);
            addSubscriberObjs(theNewRule);
        } else { 
            logger.info(PREFIX + "no need to update. new rule and old rule are identical");
        }
    }

   /**
    * Update control notification state in subscriber objects upon successful 
    * control.
    *
    * @param theRule 
    */
    private void updateControlSubscriberObj(NotificationRule theRule) {

        Contract.requires(theRule != null, "theRule = null");
        Contract.requires(myEventNotifierTypes != null, 
            "myEventNotifierTypes = null");

        String eventTopic = theRule.getEventTopic();
        Contract.requires(eventTopic != null, "eventTopic = null");

        // locate the event notifier obj.
        HashMap notifierMap = (HashMap) myEventNotifierTypes.get(getEventCategory(eventTopic));
        Contract.requires(notifierMap != null, 
            "Invalid Control update: notifierMap = null");
        Notifier notifier = (Notifier) notifierMap.get(theRule.getNotifierType());
        Contract.requires(notifier != null, 
            "Invalid removal: notifier = null");

        // This only switches the address on or off for the topic. The notifier must already exist
        // for the rule's category and type.
        notifier.control (eventTopic, theRule.getAddress(), theRule.getDisabled());
    }

    // helper function

    private String getEventCategory(String topic) {

        Contract.requires((topic != null && topic.length() != 0),
            "Invalid Event Topic. ");

        String EVENTCAT_DELIM = ".";
        String eventCat = topic;

        // The category is the text before the first '.': "Action.Physical.ServerDelete" gives
        // "Action". A topic with no dot is its own category. A leading dot is skipped, so ".X"
        // gives "X". A topic made only of dots makes nextToken throw.
        eventCat = new StringTokenizer(topic, EVENTCAT_DELIM).nextToken(); 
        return eventCat;
    }

    /**
     *  converts the notiifer type to the class name which configured as the 
     *  corresponding notifier
     */
    private Notifier getNotifierFromType(String notifierType) {

        Contract.requires(notifierType != null, "notifierType != null");

        String pkgname = "com.sun.hss.services.notification.impl";
        // The type is used as given, so "SNMP" loads SNMPNotifier, and case must match the class
        // name. This differs from the case-insensitive "script" check in createNotificationRule.
        // Load failures are logged and yield null.
        String classname = notifierType + "Notifier";
        Notifier notifier = null;

        try {
            notifier = (Notifier) Class.forName(pkgname + "." +
                classname).newInstance();
            //If valid class, it should be an instance of Notifier
            if (!(notifier instanceof Notifier)) {
                logger.info(PREFIX + "Error: invalid Notifier: " +
                    classname);
                return null;
            }
        } catch (ClassNotFoundException cnfex) {

            System.err.println(cnfex);
            // do nothing 
        } catch (InstantiationException iex) {
            logger.info(PREFIX + "throw iex. ignore");
            // do nothing. 
        } catch (IllegalAccessException iaex) {
            logger.info(PREFIX + "throw iaex. ignore");
            // do nothing.
        }
        return notifier;
    }

   // private helper------------------
    private void printNotifierHashMap() {
        logger.info(PREFIX +"myEventNotifierTypes: " +myEventNotifierTypes); 
    }
    static  PersistenceMgr getPersistMgr() { return myPMgr; }


    static void findNotifierFromjar(String type)
        throws NotifierTypeNotFoundException {

        String pkg = OutboundNotificationService.class.getPackage().getName();
        // For type "SNMP" this builds "com.sun.hss.services.notification.impl.SNMPNotifier.class".
        // Jar entries use '/', so they are converted to '.' before comparing.
        String notifierName = new StringBuilder(pkg).append(".").append(type)
            .append("Notifier")
            .append(".class").toString();
        try (JarFile jarfile = new JarFile(NOTIFICATION_JAR)) {
          Enumeration entries = jarfile.entries();
          while (entries.hasMoreElements()) {
              String filename = ((JarEntry) entries.nextElement()).toString();
              filename = filename.replace('/','.');

              if ( filename.startsWith(notifierName) &&
                      filename.endsWith(".class")) {
                  // Strips the six characters of ".class" to get the class name.
                  String classname = filename.substring(0,
                      filename.length()-6);
                // The class is instantiated to confirm it implements Notifier. Any failure,
                // including a missing jar, becomes NotifierTypeNotFoundException with the cause
                // attached.
                Object o = Class.forName(classname).newInstance();
                if (o instanceof com.sun.hss.services.notification.api.Notifier) {
                      return;  //found it
                  }
              }
          }   // while                                                                                                   
       } catch (Throwable e) {
           logger.info(PREFIX + Utils.getStackTrace(e));
           throw NotifierTypeNotFoundException.createNewError(e, type);
      }
        // Reached when no entry in the jar matches the type.
        throw NotifierTypeNotFoundException.createNewError(type);
   }

    private Event createTestEventByTopic (String theTopic, Event theEvent){

      Contract.requires(theTopic != null, "theTopic = null");
      Contract.requires(theEvent != null, "theEvent = null");

      String source = "N1GC Notification Service";
      String subject = "Test Notification Rule";
      int severity = Severity.MINOR;
      String hyperdomain = null;
      String userRole = HssSecurityUtils.getPrincipalFromAccessController();
      String trinket = "test.notification";

      // Each listed topic gets the event subclass its SNMP trap expects. Any other topic keeps the
      // generic test event.
      if ( theTopic.equals(ServiceEvent.TOPIC_SERVER_DELETED) ||
           theTopic.equals(ServiceEvent.TOPIC_DISCOVERED) ||
           theTopic.equals(ServiceEvent.TOPIC_GROUP_DELETED) ||
           theTopic.equals(ServiceEvent.TOPIC_GROUP_CREATED))   
        return (new ServiceEvent(source,new Date(),
        subject, theTopic, severity, hyperdomain, 
        userRole, trinket, null));
      else if (theTopic.equals(ServerAttrChangeEvent.TOPIC_SERVER_ATTR_CHANGED)){      
        return (new ServerAttrChangeEvent("dummy", "beforeTest",
               "afterTest", source, new Date(), subject,
               theTopic, severity,hyperdomain, 
               userRole, trinket, null));  
      } else if (theTopic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_ADDED) ||
           theTopic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_REMOVED))
      {
        return (new OpGrpStateEvent(source, new Date(), subject,
               theTopic,severity,hyperdomain,
               userRole,trinket,null, "dummy"));
      } else if (theTopic.equals(ThresholdExceededEvent.TOPIC_HW_THRESHOLD_EXCEEDED) ||
               theTopic.equals(ThresholdExceededEvent.TOPIC_OS_THRESHOLD_EXCEEDED))
      {
           return (new ThresholdExceededEvent("dummy","dummy","dummy",source, new Date(), subject,
               theTopic,severity,hyperdomain,
               userRole,trinket,null));
      } else {
          return theEvent;          
      }
    }


   private static final Logger logger = Utils.getLogger();
   private static final String PREFIX = " |OutboundNotificationService| ";

} // End final class OutboundNotificationService
