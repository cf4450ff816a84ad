package com.sun.hss.services.notification.impl;

import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.util.Utils;
import com.sun.hss.util.event.Event;
import com.sun.hss.util.event.OpGrpStateEvent;
import com.sun.hss.util.event.ServerAttrChangeEvent;
import com.sun.hss.util.event.ServiceEvent;
import com.sun.hss.util.event.Severity;
import com.sun.hss.util.event.ThresholdExceededEvent;
import com.sun.management.comm.SnmpAdaptorServer;
import com.sun.management.snmp.SnmpInt;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.SnmpPeer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;

public class SNMPNotifier extends AbstractNotifier {
    private static final Logger myLogger = Utils.getLogger();
    private static final String PREFIX = " |SNMPNotifier| ";

    private static final Logger log_ = Utils.getLogger();

    private static final String EVENT_TRINKET = "event.notification.failure";

    // trap and varbind OIDs, resolved from the trap MIB oid table.
    static final SnmpOid TIME_OID;
    static final SnmpOid SUBJECT_OID;
    static final SnmpOid TOPIC_OID;
    static final SnmpOid SEVERITY_OID;
    static final SnmpOid PAYLOAD_OID;
    static final SnmpOid GROUP_NAME_OID;
    static final SnmpOid SERVER_NAME_OID;
    static final SnmpOid ATTR_NAME_OID;
    static final SnmpOid ATTR_PREV_VALUE_OID;
    static final SnmpOid ATTR_CUR_VALUE_OID;
    static final SnmpOid THRESHOLD_TYPE_OID;
    static final SnmpOid N1SM_SERVER_CHANGED_EVENT_OID;
    static final SnmpOid N1SM_GROUP_DELETED_EVENT_OID;
    static final SnmpOid N1SM_THRESHOLD_EXCEEDED_EVENT_OID;
    static final SnmpOid N1SM_GENERIC_EVENT_OID;
    static final SnmpOid N1SM_GROUP_CREATED_EVENT_OID;
    static final SnmpOid N1SM_SERVER_DISCOVERED_EVENT_OID;
    static final SnmpOid N1SM_GROUP_SERVER_ADDED_EVENT_OID;
    static final SnmpOid N1SM_SERVER_DELETED_EVENT_OID;
    static final SnmpOid N1SM_GROUP_SERVER_REMOVED_EVENT_OID;
    static {
        // Trap and varbind OIDs are resolved once at class load from the oid table and shared by
        // all instances. A name the table cannot resolve raises SnmpStatusException, which is
        // handled below.
        final SUN_N1SM_TRAP_MIBOidTable oidTable =
            new SUN_N1SM_TRAP_MIBOidTable();
        try {
            TIME_OID =                              // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smTimeValue").getOid());
            SUBJECT_OID =                           // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smSubjectValue").getOid());
            TOPIC_OID =                             // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smTopicValue").getOid());
            SEVERITY_OID =                          // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smSeverity").getOid());
            PAYLOAD_OID =                           // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smPayload").getOid());

            GROUP_NAME_OID =                        // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smGroupName").getOid());
            SERVER_NAME_OID =                       // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smServerName").getOid());
            ATTR_NAME_OID =                     // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smAttrName").getOid());
            ATTR_PREV_VALUE_OID =               // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smAttrPrevValue").getOid());
            ATTR_CUR_VALUE_OID =                // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smAttrCurValue").getOid());

            THRESHOLD_TYPE_OID =                    // (varbind)
                new SnmpOid(
                    oidTable.resolveVarName("n1smThresholdType").getOid());

            N1SM_SERVER_CHANGED_EVENT_OID =         // (trap)       
                new SnmpOid(
                    oidTable.resolveVarName("n1smServerChangedTrap").getOid());
            N1SM_GROUP_DELETED_EVENT_OID =          // (trap)               
                new SnmpOid(
                    oidTable.resolveVarName("n1smGroupDeletedTrap").getOid());
            N1SM_THRESHOLD_EXCEEDED_EVENT_OID =     // (trap)               
                new SnmpOid(
                    oidTable.resolveVarName(
                        "n1smThresholdExceededTrap").getOid());
            N1SM_GENERIC_EVENT_OID =                // (trap)               
                new SnmpOid(
                    oidTable.resolveVarName("n1smGenericTrap").getOid());
            N1SM_GROUP_CREATED_EVENT_OID =          // (trap)
                new SnmpOid(
                    oidTable.resolveVarName("n1smGroupCreatedTrap").getOid());
            N1SM_SERVER_DISCOVERED_EVENT_OID =      // (trap)
                new SnmpOid(
                    oidTable.resolveVarName(
                        "n1smServerDiscoveredTrap").getOid());
            N1SM_GROUP_SERVER_ADDED_EVENT_OID =     // (trap)
                new SnmpOid(
                    oidTable.resolveVarName(
                        "n1smGroupServerAddedTrap").getOid());
            N1SM_SERVER_DELETED_EVENT_OID =         // (trap)
                new SnmpOid(
                    oidTable.resolveVarName("n1smServerDeletedTrap").getOid());
            N1SM_GROUP_SERVER_REMOVED_EVENT_OID =   // (trap)
                new SnmpOid(
                    oidTable.resolveVarName(
                        "n1smGroupServerRemovedTrap").getOid());
            
        } catch (SnmpStatusException e) {
            log_.log(Level.WARNING, "SNMPNotifier failed to initialize Oids", e);
            // Rethrowing is required because every static final OID must be definitely assigned
            // when the initializer ends, so the catch may not complete normally. InternalError is
            // an Error, so it leaves the initializer unwrapped and the class fails to load. One
            // unresolvable name therefore disables every trap, not just its own.
            throw (new java.lang.InternalError(e.getMessage()));
         }
        
    }

    /**
     * The management services's SNMP adaptor.
     */
    private SnmpAdaptorServer snmpAdaptor_ = null;

    // SNMP severity enum values of the MIB, as SnmpInt constants.
    private static final SnmpInt SNMP_SEVERITY_UNKNOWN =            // (enum)
    new SnmpInt(1);
    private static final SnmpInt SNMP_SEVERITY_OTHER =              // (enum)
    new SnmpInt(2);
    private static final SnmpInt SNMP_SEVERITY_INFORMATION =        // (enum)
    new SnmpInt(3);
    private static final SnmpInt SNMP_SEVERITY_WARNING =            // (enum)
    new SnmpInt(4);
    private static final SnmpInt SNMP_SEVERITY_MINOR =              // (enum)
    new SnmpInt(5);
    private static final SnmpInt SNMP_SEVERITY_MAJOR =              // (enum)
    new SnmpInt(6);
    private static final SnmpInt SNMP_SEVERITY_CRITICAL =           // (enum)
    new SnmpInt(7);
    private static final SnmpInt SNMP_SEVERITY_FATAL =              // (enum)
    new SnmpInt(8);

    /**
     * The default trap port, used when a destination address carries
     * no ":port" suffix.
     */
    public static final int DEFAULT_DEST_PORT = 162;

    /**
     * Must follow init, because before init snmpAdaptor_ is null and this throws
     * NullPointerException. Only the adaptor created by the latest init is stopped.
     */
    public void stop() {
        myLogger.fine("Stopping SNMPNotifier");
        snmpAdaptor_.stop();
    }

    /**
     * Initialize the notifier and start the snmp adaptor.
     *
     * @param eventType The event type.
     */
    @Override
    public void init(String eventType) {
        myLogger.info(PREFIX + " in init: eventType is: " + eventType);
        
        // Each call creates and starts a new adaptor and replaces the reference. An adaptor from
        // an earlier call is not stopped here.
        snmpAdaptor_ = new SnmpAdaptorServer();
        
        snmpAdaptor_.start();                     
        
    }
    
    /**
     * Do notification.
     * 
     * @param theEvent The event to be sent out.
     * @param theMbs The MBean server.
     * @throws OutboundNotificationException Could not do notification.
     */
    @Override
    public void notify(Event theEvent, MBeanServer theMbs)
        throws OutboundNotificationException {

        super.notify(theEvent, theMbs);
        
        // print the enabled addresses
        printAddresses(myEnabledDestAddresses, PREFIX);

        try {
            // Catching Throwable also covers NumberFormatException from a bad port,
            // ClassCastException from a mismatched event, and errors. Each is reported through
            // sendEvent and rethrown wrapped, so callers only ever see
            // OutboundNotificationException. A null message appears as the text "null" in the log
            // and the exception.
            fireSnmpV1Event(myEnabledDestAddresses, theEvent);
        } catch (Throwable t) {
            myLogger.warning(PREFIX + " snmp notifier failed: " + t.getMessage());
            myLogger.finest(PREFIX + "Stacktrace: " + Utils.getStackTrace(t));

            // The failure event is raised before the exception is thrown, so it is emitted even
            // though the caller also receives the exception.
            sendEvent(ServiceEvent.TOPIC_NOTIFIER_INVOKED,
                      "SNMPNotifier",
                      EVENT_TRINKET,
                      Severity.WARNING,
                      new String[] {"snmp", t.getMessage()});

            throw OutboundNotificationException.createExceptionError(
                "snmp notifier failed: " + t.getMessage(), t);
        }
    }
    
    /**
     * Sends the trap for the event to each destination address.
     */
    private void fireSnmpV1Event(List destAddrs, Event event)
        throws Throwable {
        
        // The trap OID and varbind list are built once, before the loop, and the same objects go
        // to every destination.
        final SnmpOid snmpTrapOid = getSnmpTrapOid(event);
        
        final SnmpVarBindList snmpVarBindList = getSnmpVarBindList(event);

        String dstAddr = null;
        for (final Iterator iter = destAddrs.iterator();
             iter.hasNext(); ) {
            // Send to a physical destination.
            dstAddr = (String) iter.next();
            // Destinations are tried in list order, and the first failure ends the loop by
            // rethrowing. Earlier destinations have already received the trap and later ones do
            // not. An empty list sends nothing and returns normally.
            try {

                // The guard keeps varBindListToString from running when FINE logging is off.
                if (log_.isLoggable(Level.FINE) ) {
                    log_.fine("SNMPNotifier Sending snmpTrap[" +
                              snmpTrapOid + ":" +
                              snmpVarBindList.varBindListToString() + "]" +
                              " to " +
                              dstAddr);
                }

                String destHost = parseDestHost(dstAddr);
                int destPort = parseDestPort(dstAddr);

                final SnmpPeer snmpPeer =
                    new SnmpPeer(destHost, destPort);

                // A v2 trap is sent here despite the method's name.
                snmpAdaptor_.snmpV2Trap(snmpPeer, 
                                        snmpTrapOid,                
                                        snmpVarBindList,
                                        null);

            } catch (IOException e) {
                // Only these two failures are logged here before rethrowing. Other exceptions,
                // such as NumberFormatException from parseDestPort, propagate without this record.
                log_.throwing("SnmpSupport", "sendGenericEvent", e);
                
                throw e;
                
            } catch ( SnmpStatusException e) {
                log_.throwing("SnmpSupport", "sendGenericEvent", e);
                
                throw e;
            }
        }
    }

    /**
     * Returns the port after the ':' of the destination address, or the
     * default port if there is none.
     */
    private int parseDestPort(final String dstAddr) {
        final int psi = dstAddr.indexOf(':');
        if (psi < 0) {
            return (DEFAULT_DEST_PORT);
        }
        // The address is split at the first ':', e.g. "host:1162" gives 1162. "host:" or an
        // address with a second colon leaves a non-numeric remainder, and parseInt throws
        // NumberFormatException. That exception escapes the handlers in fireSnmpV1Event and stops
        // the remaining destinations.
        return (Integer.parseInt(dstAddr.substring(psi+1))); // maybe nfe
    }

    /**
     * Returns the host part before the ':' of the destination address, or the
     * whole address if there is none.
     */
    private String parseDestHost(final String dstAddr) {
        final int psi = dstAddr.indexOf(':');
        if (psi < 0) {
            return (dstAddr);
        }
        // This uses the same first ':' as parseDestPort, so host and port split consistently:
        // "host:1162" gives "host", and "host" stays "host".
        return (dstAddr.substring(0, psi));
    }
    
    /**
     * Returns the snmp trap oid matching the topic of the given event.
     */
    private SnmpOid getSnmpTrapOid(final Event event) {
        // Matches are exact and case-sensitive. Any topic not listed gets the generic trap, and
        // getSnmpVarBindList then builds the generic varbinds for it.
        if (event.topic.equals(ServiceEvent.TOPIC_SERVER_DELETED)) {
            return (N1SM_SERVER_DELETED_EVENT_OID);
        }
        
        if (event.topic.equals(ServiceEvent.TOPIC_DISCOVERED)) {
            return (N1SM_SERVER_DISCOVERED_EVENT_OID);
        }

        if (event.topic.equals(ServerAttrChangeEvent.TOPIC_SERVER_ATTR_CHANGED)) {
            return (N1SM_SERVER_CHANGED_EVENT_OID);
        }
        
        if (event.topic.equals(ServiceEvent.TOPIC_GROUP_DELETED)) {
            return (N1SM_GROUP_DELETED_EVENT_OID);
        }

        if (event.topic.equals(ServiceEvent.TOPIC_GROUP_CREATED)) {
            return (N1SM_GROUP_CREATED_EVENT_OID);
        }
        
        if (event.topic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_ADDED)) {
            return (N1SM_GROUP_SERVER_ADDED_EVENT_OID);
        }
        
        if (event.topic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_REMOVED)) {
            return (N1SM_GROUP_SERVER_REMOVED_EVENT_OID);
        }

        // Physical and logical threshold events share one trap.
        if (event.topic.equals(ThresholdExceededEvent.TOPIC_HW_THRESHOLD_EXCEEDED) ||
            event.topic.equals(ThresholdExceededEvent.TOPIC_OS_THRESHOLD_EXCEEDED)) {
            
            return (N1SM_THRESHOLD_EXCEEDED_EVENT_OID);
        }

        // default to the generic snmp trap
        return (N1SM_GENERIC_EVENT_OID);
    }

    /**
     * Returns the snmp varbind list that corresponds to the
     * input event modeled as a trap.
     * 
     */
    private SnmpVarBindList getSnmpVarBindList(final Event event) {
        // The topic alone chooses the cast. An event whose topic matches but whose class is not
        // the expected subclass throws ClassCastException, which notify reports as a notification
        // failure. A null topic throws NullPointerException here and in getSnmpTrapOid.
        if (event.topic.equals(ServiceEvent.TOPIC_SERVER_DELETED)) {
            return (getServerDeletedEventSnmpVarBindList((ServiceEvent) event));
        }
        
        if (event.topic.equals(ServiceEvent.TOPIC_DISCOVERED)) {
            return (getServerDiscoveredEventSnmpVarBindList((ServiceEvent) event));
        }

        if (event.topic.equals(ServerAttrChangeEvent.TOPIC_SERVER_ATTR_CHANGED)) {
            return (getServerChangedEventSnmpVarBindList((ServerAttrChangeEvent) event));
        }
        
        if (event.topic.equals(ServiceEvent.TOPIC_GROUP_DELETED)) {
            return (getGroupDeletedEventSnmpVarBindList((ServiceEvent) event));
        }
        
        if (event.topic.equals(ServiceEvent.TOPIC_GROUP_CREATED)) {
            return (getGroupCreatedEventSnmpVarBindList((ServiceEvent) event));
        }
        
        if (event.topic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_ADDED)) {
            return (getGroupServerAddedEventSnmpVarBindList((OpGrpStateEvent) event));
        }
        
        if (event.topic.equals(OpGrpStateEvent.TOPIC_GROUP_SERVER_REMOVED)) {
            return (getGroupServerDeletedEventSnmpVarBindList((OpGrpStateEvent) event));
        }

        // These are the same topic tests, in the same order, as getSnmpTrapOid. A topic added or
        // changed in one place must change in the other, or the trap OID and its varbinds will
        // disagree. Both threshold topics share one varbind layout.
        if (event.topic.equals(ThresholdExceededEvent.TOPIC_HW_THRESHOLD_EXCEEDED) ||
            event.topic.equals(ThresholdExceededEvent.TOPIC_OS_THRESHOLD_EXCEEDED)) {
            
            return(getThresholdExceededSnmpVarBindList((ThresholdExceededEvent)event));
        }
        
        // generic case
        return (getGenericEventSnmpVarBindList(event));
    }

    /**
     * This builds the generic snmp varbind list for events without a
     * dedicated trap.
     */
    private SnmpVarBindList getGenericEventSnmpVarBindList(final Event event) {
        
        // Varbinds appear in the trap in the order they are added: time, subject, topic, severity,
        // payload. This is the only list that carries topic and severity.
        final SnmpVarBindList result = new SnmpVarBindList();
        
        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        // Time is sent as the text of sourceTime rather than as an SNMP time type. A null
        // sourceTime throws NullPointerException, here and in every other builder.
        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);

        // var bind for the subject of the event.
        final SnmpString subjectValue =
            new SnmpString(event.subject);

        final SnmpVarBind subjectVarBind =
            new SnmpVarBind(SUBJECT_OID, subjectValue);
        
        result.addVarBind(subjectVarBind);

        // var bind for the topic of the event
        final SnmpString topicValue =
            new SnmpString(event.topic);

        final SnmpVarBind topicVarBind =
            new SnmpVarBind(TOPIC_OID, topicValue);
        
        result.addVarBind(topicVarBind);

        // var bind for the severity of the event
        final SnmpInt severityValue =
            toSnmpSeverity(event.severity);

        final SnmpVarBind severityVarBind =
            new SnmpVarBind(SEVERITY_OID, severityValue);
        
        result.addVarBind(severityVarBind);

        // var bind for the payload of the event.
        final SnmpString payloadValue =
            new SnmpString(event.getPayload());

        final SnmpVarBind payloadVarBind =
            new SnmpVarBind(PAYLOAD_OID, payloadValue);
        
        result.addVarBind(payloadVarBind);

        return (result);
    }

    /**
     * Returns the snmp severity enum value for the given severity ordinal.
     */
    private SnmpInt toSnmpSeverity(final int severityOrdinal) {
        final SnmpInt result;
        // For ordinals 0 through 7 the MIB value is the ordinal plus one, e.g. ordinal 3 becomes
        // warning (4) and 7 becomes fatal (8). Negative or larger ordinals fall back to unknown
        // (1), the same as ordinal 0.
        switch (severityOrdinal) {
        case 0:
            result = SNMP_SEVERITY_UNKNOWN;         // (enum)   
            break;
        case 1:
            result = SNMP_SEVERITY_OTHER;           // (enum)   
            break;
        case 2:
            result = SNMP_SEVERITY_INFORMATION;     // (enum)   
            break;
        case 3:
            result = SNMP_SEVERITY_WARNING;         // (enum)   
            break;
        case 4:
            result = SNMP_SEVERITY_MINOR;           // (enum)   
            break;
        case 5:
            result = SNMP_SEVERITY_MAJOR;           // (enum)   
            break;
        case 6:
            result = SNMP_SEVERITY_CRITICAL;        // (enum)   
            break;
        case 7:
            result = SNMP_SEVERITY_FATAL;           // (enum)
            break;
        default:
            result = SNMP_SEVERITY_UNKNOWN;         // (enum)
            break;
        }
        return (result);
    }
    
    /**
     * This builds the server deleted varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getServerDeletedEventSnmpVarBindList(final ServiceEvent event) {

        // Same layout as the discovered list: time, then the server name taken from the event
        // subject.
        final SnmpVarBindList result = new SnmpVarBindList();
        
        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);

        // var bind for the name of the server trap'd
        final SnmpString serverName =
            new SnmpString(event.subject);

        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);
        
        result.addVarBind(serverNameVarBind);
        
        return (result);
    }

    /**
     * This builds the server discovered varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getServerDiscoveredEventSnmpVarBindList(final ServiceEvent event) {
        
        final SnmpVarBindList result = new SnmpVarBindList();

        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);
        
        // var bind for the name of the server trap'd
        final SnmpString serverName =
            new SnmpString(event.subject);

        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);
        
        result.addVarBind(serverNameVarBind);

        return (result);
    }
    
    /**
     * This builds the server changed varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getServerChangedEventSnmpVarBindList(final ServerAttrChangeEvent event) {

        // Layout: time, server name from the subject, attribute name, previous value, current
        // value. All are sent as strings.
        final SnmpVarBindList result = new SnmpVarBindList();
        
        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);

        // var bind for the name of the server trap'd
        final SnmpString serverName =
            new SnmpString(event.subject);

        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);
        
        result.addVarBind(serverNameVarBind);

        // var bind for the attribute changed
        final SnmpString attrName =
            new SnmpString(event.getAttrName());

        final SnmpVarBind attrNameVarBind =
            new SnmpVarBind(ATTR_NAME_OID, attrName);

        result.addVarBind(attrNameVarBind);

        // var bind for the previous attribute value
        final SnmpString attrPrevValueType =
            new SnmpString(event.getPreviousValue());

        final SnmpVarBind attrPrevValueVarBind =
            new SnmpVarBind(ATTR_PREV_VALUE_OID, attrPrevValueType);

        result.addVarBind(attrPrevValueVarBind);

        // var bind for the current (changed) attribute value
        final SnmpString attrCurValueType =
            new SnmpString(event.getCurrentValue());

        final SnmpVarBind attrCurValueVarBind =
            new SnmpVarBind(ATTR_CUR_VALUE_OID, attrCurValueType);

        result.addVarBind(attrCurValueVarBind);
        
        return (result);
    }
    
    /**
     * This builds the group deleted varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getGroupDeletedEventSnmpVarBindList(final ServiceEvent event) {

        // Here the subject carries the group name, so it goes under GROUP_NAME_OID rather than
        // SERVER_NAME_OID. The created list has the same layout.
        final SnmpVarBindList result = new SnmpVarBindList();
        
        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);

        // var bind for the name of the group trap'd
        final SnmpString groupName =
            new SnmpString(event.subject);

        final SnmpVarBind groupNameVarBind =
            new SnmpVarBind(GROUP_NAME_OID, groupName);

        result.addVarBind(groupNameVarBind);
        
        return (result);
    }

    /**
     * This builds the group created varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getGroupCreatedEventSnmpVarBindList(final ServiceEvent event) {

        final SnmpVarBindList result = new SnmpVarBindList();

        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);
        
        // var bind for the name of the group trap'd
        final SnmpString groupName =
            new SnmpString(event.subject);

        final SnmpVarBind groupNameVarBind =
            new SnmpVarBind(GROUP_NAME_OID, groupName);

        result.addVarBind(groupNameVarBind);

        return (result);
    }

    /**
     * This builds the group server added varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getGroupServerAddedEventSnmpVarBindList(final OpGrpStateEvent event) {

        // The subject is the group and getSvrName the server, so both name OIDs appear in one
        // trap. The removed list has the same layout.
        final SnmpVarBindList result = new SnmpVarBindList();

        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);
        
        // var bind for the name of the group trap'd
        final SnmpString groupName =
            new SnmpString(event.subject);

        final SnmpVarBind groupNameVarBind =
            new SnmpVarBind(GROUP_NAME_OID, groupName);

        result.addVarBind(groupNameVarBind);

        // var bind for the name of the server added
        final SnmpString serverName =
            new SnmpString(event.getSvrName());

        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);

        result.addVarBind(serverNameVarBind);
        
        return (result);
    }

    /**
     * This builds the group server removed varbind list that corresponds
     * to the input event.
     */
    private SnmpVarBindList
        getGroupServerDeletedEventSnmpVarBindList(final OpGrpStateEvent event) {

        final SnmpVarBindList result = new SnmpVarBindList();

        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);
        
        // var bind for the name of the group trap'd
        final SnmpString groupName =
            new SnmpString(event.subject);

        final SnmpVarBind groupNameVarBind =
            new SnmpVarBind(GROUP_NAME_OID, groupName);

        result.addVarBind(groupNameVarBind);

        // var bind for the name of the server removed.
        final SnmpString serverName =
            new SnmpString(event.getSvrName());

        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);

        result.addVarBind(serverNameVarBind);
        
        return (result);
    }


    /**
     * This builds the threshold exceeded varbind list that
     * corresponds to the input event.
     */
    private SnmpVarBindList
        getThresholdExceededSnmpVarBindList(final ThresholdExceededEvent event) {

        // Reuses ATTR_NAME_OID and ATTR_CUR_VALUE_OID from the server-changed trap, with no
        // previous value. The payload is carried, as in the generic list.
        final SnmpVarBindList result = new SnmpVarBindList();

        // var bind for the time of the event
        final SnmpString timeValue =
            new SnmpString(event.sourceTime.toString());

        final SnmpVarBind timeVarBind =
            new SnmpVarBind(TIME_OID, timeValue);
        
        result.addVarBind(timeVarBind);

        // var bind for the name of the server trap'd
        final SnmpString serverName =
            new SnmpString(event.subject);

        // The subject goes under SERVER_NAME_OID for both threshold topics, logical ones included.
        final SnmpVarBind serverNameVarBind =
            new SnmpVarBind(SERVER_NAME_OID, serverName);

        result.addVarBind(serverNameVarBind);
        
        // var bind for the threshold that tripped the trap
        final SnmpString thresholdType =
            new SnmpString(event.getThresholdType());

        final SnmpVarBind thresholdTypeVarBind =
            new SnmpVarBind(THRESHOLD_TYPE_OID, thresholdType);

        result.addVarBind(thresholdTypeVarBind);
        
        // var bind for the attribute name of the threshold exceeded
        // trap
        final SnmpString attrName =
            new SnmpString(event.getName());

        final SnmpVarBind attrNameVarBind =
            new SnmpVarBind(ATTR_NAME_OID, attrName);

        result.addVarBind(attrNameVarBind);
        
        // var bind for the current value
        final SnmpString attrCurValueType =
            new SnmpString(event.getValue());

        final SnmpVarBind attrCurValueVarBind =
            new SnmpVarBind(ATTR_CUR_VALUE_OID, attrCurValueType);

        result.addVarBind(attrCurValueVarBind);
        
        // var bind for the payload of the event 
        final SnmpString payloadValue =
            new SnmpString(event.getPayload());

        final SnmpVarBind payloadVarBind =
            new SnmpVarBind(PAYLOAD_OID, payloadValue);

        result.addVarBind(payloadVarBind);
        
        return (result);
    }
}
