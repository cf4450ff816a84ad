/*
 * Reads and writes single SNMP values on a remote agent whose host, port and credentials come from
 * a caller-supplied parameter map wrapped in AgentParameters. getDouble uses a community-based
 * session from createSnmpSession, while setDoubleV3, setV3, getV3 and createV3Engine use SNMPv3
 * with user-based security. Every v3 path first runs checkParams, which can write default
 * credentials into the caller's map, then registers that user in the engine's local configuration
 * through initEngine before any request is built. setV3 and getV3 each build and destroy their own
 * session per call. createV3Engine instead hands the session to its caller.
 */
package com.sun.hss.agent.impl.sunmc;

import com.sun.hss.agent.AgentException;
import com.sun.hss.agent.AuthenticationException;
import com.sun.hss.agent.util.AgentParameters;
import com.sun.hss.agent.util.SshUtils;
import com.sun.management.internal.snmp.SnmpEngineImpl;
import com.sun.management.internal.snmp.SnmpSecuritySubSystem;
import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.SnmpUnknownModelException;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.SnmpRequest;
import com.sun.management.snmp.manager.SnmpSession;
import com.sun.management.snmp.manager.usm.SnmpUsmParameters;
import com.sun.management.snmp.manager.usm.SnmpUsmPeer;
import com.sun.management.snmp.usm.SnmpUsm;
import com.sun.management.snmp.usm.SnmpUsmEngineIdException;
import com.sun.management.snmp.usm.SnmpUsmException;
import com.sun.management.snmp.usm.SnmpUsmLcd;
import com.sun.n1.ps.hutils.snmp.Snmp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class SnmpUtilities {
    private static final Logger logger = Logger.getLogger (SnmpUtilities.class.getName ());
    /**
     * Returns NaN instead of failing when the agent's value is missing or not numeric, so "42.5"
     * gives 42.5 while null or "abc" gives NaN.
     */
    public static double
            getDouble (SnmpOid oid, Map params) throws AgentException,IOException
    {
        Snmp snmp = createSnmpSession (params);

        logger.fine("oid:"+oid);
        String thresh = snmp.getString (oid.toString());
        logger.fine("value:"+thresh);
        double d = Double.NaN;
        try
        {
            d = Double.parseDouble (thresh);
        }
        catch (NumberFormatException | NullPointerException nfe) {}

        return (d);
    }

    /**
     * Builds a community-based session rather than a v3 one, passing "public" as the default
     * community when the map has no "snmp-community" entry, and points it at the agent port from
     * the map.
     */
    public static Snmp
            createSnmpSession (Map params)
            throws AuthenticationException,IOException
    {
        AgentParameters agentParams = new AgentParameters (params);

        Snmp snmp = new Snmp (agentParams.getHostAddress(),
                agentParams.getAuthProp ("snmp-community", "public"));
        snmp.setPort (agentParams.getSnmpAgentPort());

        return (snmp);
    }

    /**
     * The value is always sent to the agent as a string. NaN becomes an empty string. With
     * truncate set, the double is narrowed to int, so 3.7 gives "3", -3.7 gives "-3", and values
     * beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE. Without truncate,
     * Double.toString is used, so 3.0 is sent as "3.0".
     */
    public
            static
            void
            setDoubleV3 (SnmpOid oid, Map params, double value, boolean truncate)
            throws AgentException,IOException
    {
        String s = null;

        if (Double.isNaN (value))
        {
            s = "";
        }
        else
        {
            s = (truncate) ? ("" + (int) value) : (new Double (value)).toString ();
            logger.fine("[setDoubleV3]: Truncating double: " + value + "=> " + s);
        }

        setV3 (oid, s, params);
    }

    private static
            void
            setV3 (SnmpOid oid, String value, Map params)
            throws IOException,AgentException
    {
        logger.fine("[setV3]:"+oid+":"+value);
        SnmpSession session = null;
        // Must run before AgentParameters is built so that any default credentials it writes into
        // the map are the ones read below.
        checkParams (params);
        AgentParameters agentParams = new AgentParameters (params);

        try
        {
            session = new SnmpSession ("V3 session");
            SnmpEngine engine = session.getEngine ();
            System.out.println ("session engineid = " + engine.getEngineId ());
            SnmpUsmPeer agent = new SnmpUsmPeer (engine,
                    agentParams.getHostAddress(),
                    agentParams.getSnmpAgentPort());
            System.out.println ("agent engineid = " + agent.getEngineId ());
            // The user has to be registered in the engine's local configuration under the agent's
            // engine id before the USM parameters refer to it by name.
            initEngine (engine, agent, agentParams.getAuthProp ("snmpv3-username"), agentParams.getAuthProp ("snmpv3-password"));
            SnmpUsmParameters p = new SnmpUsmParameters (engine, agentParams.getAuthProp ("snmpv3-username"));
            // authNoPriv
            p.setSecurityLevel (1);
            p.setContextEngineId (agent.getEngineId ().getBytes ());
            agent.setParams (p);
            // Timeliness discovery runs after the parameters are attached and before the peer is
            // used for the set request, since the request relies on the peer's synchronized state.
            agent.processUsmTimelinessDiscovery ();
            session.setDefaultPeer (agent);
            SnmpVarBindList list = new SnmpVarBindList ("varbind list");
            list.addVarBind (new SnmpVarBind (oid, new SnmpString (value)));
            SnmpRequest request = session.snmpSetRequest (null, list);
            System.out.println("BEFORE SENDING:"+request);

            System.out.println ("SyncManagerV3::main:Send set request to SNMP agent on "
                    + agentParams.getHostAddress() + " at " + agentParams.getSnmpAgentPort());

            // Waits at most 10000 ms. A false result means no response arrived, which is reported
            // as an IOException rather than an SNMP error.
            boolean completed = request.waitForCompletion (10000);

            if (!completed)
            {
                throw new IOException ("Request timed out. Check reachability of agent");
            }
            System.out.println("AFTER SENDING:"+request);
            int errorStatus = request.getErrorStatus ();
            System.out.println ("error status = " + errorStatus);

            // A nonzero status is an error reported by the agent. The message carries its name and
            // the index of the failing variable binding.
            if (errorStatus != 0)
            {
                throw new IOException ("Command failed with error status: "
                        + SnmpRequest.snmpErrorToString (errorStatus) + "," + request.getErrorIndex ());
            }

        }
        catch (SnmpStatusException e)
        {
            IOException ioex = new IOException ("setV3 failed: "
                    + SnmpRequest.snmpErrorToString(e.getStatus ()) + "," + e.getErrorIndex());
            ioex.initCause(e);
            throw ioex;
        }
        catch (IllegalArgumentException e)
        {
            AgentException ae = new AgentException ("Unable to initialize snmp");
            ae.initCause(e);
            throw ae;
        }
        catch (SnmpUnknownModelException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid credentials");
            iae.initCause(e);
            throw iae;
        }
        catch (SnmpUsmException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid credentials");
            iae.initCause(e);
            throw iae;
        }
        catch (UnknownHostException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid snmp host:" + agentParams.getHostAddress());
            iae.initCause(e);
            throw iae;
        }
        finally
        {
            // Runs on success and on every failure, so each call releases the session it created.
            if (session != null)
            {
                session.destroySession ();
            }
        }
    }

    /**
     * Registers the user for HMAC-MD5 authentication with no privacy protocol, using the password
     * as the authentication secret. This only happens when the engine is an SnmpEngineImpl. With
     * any other engine the method returns without adding a user and without signalling it.
     */
    private static void initEngine (SnmpEngine engine, SnmpUsmPeer agent, String user, String password)
        throws SnmpStatusException, UnknownHostException, SnmpUnknownModelException, SnmpUsmException, SnmpUsmEngineIdException
    {
        System.out.println("agent engineid = " + agent.getEngineId ());

        if (engine instanceof SnmpEngineImpl)
        {
            SnmpEngineImpl eImpl = (SnmpEngineImpl) engine;
            SnmpUsm usm = null;
            SnmpSecuritySubSystem ss = eImpl.getSecuritySubSystem ();
            // security model for SNMPv3 (USM)
            usm = (SnmpUsm) ss.getModel (3);

            SnmpUsmLcd lcd = usm.getLcd ();
            // The user entry is keyed by the agent's engine id, which is why the peer must exist
            // before this call.
            lcd.addUser (agent.getEngineId (), user, null, "usmHMACMD5AuthProtocol", password,
                            null, null, lcd.getStorageType (), false);

            System.out.println ("added secure user " + lcd.getUser (agent.getEngineId (), user));
        }
    }

    /**
     * Changes the caller's map in place, so the map must be mutable. Callers then see the
     * filled-in defaults after the call. A non-String value under either key causes a
     * ClassCastException.
     */
    private static void checkParams (Map params)
    {
        if (null == (String) (params.get ("snmpv3-username")))
        {
            logger.warning("using default v3 user");
            params.put ("snmpv3-username", "n1smuser");
        }

        if (null == (String) (params.get ("snmpv3-password")))
        {
            logger.warning("using default v3 password");
            params.put ("snmpv3-password", "n1smadmin");
        }
    }

    /**
     * Returns a session whose engine already knows the v3 user but has no default peer or USM
     * parameters set. The caller owns the session and must destroy it.
     */
    public static SnmpSession
            createV3Engine (Map params)
            throws AgentException
    {
        checkParams (params);
        AgentParameters agentParams = new AgentParameters (params);
        logger.fine("creating v3 engine: " + agentParams.getHostAddress());

        try
        {
            SnmpSession session = new SnmpSession ("V3 session");
            try
            {
                SnmpEngine engine = session.getEngine ();
                System.out.println ("session engineid = " + engine.getEngineId ());
                SnmpUsmPeer agent = new SnmpUsmPeer (engine, agentParams.getHostAddress(), agentParams.getSnmpAgentPort());
                initEngine (engine, agent, agentParams.getAuthProp ("snmpv3-username"),
                        agentParams.getAuthProp ("snmpv3-password"));
            }
            catch (Exception e)
            {
                // a session that is not handed to the caller is destroyed here
                session.destroySession ();
                // The Java 7 precise rethrow keeps the checked exception types visible to the
                // outer catch blocks. As a result, the session is destroyed only when it is not
                // returned.
                throw e;
            }
            return (session);
        }
        catch (SnmpStatusException e)
        {
            AgentException ae = new AgentException ("getV3 command failed");
            ae.initCause(e);
            throw ae;
        }
        catch (IllegalArgumentException e)
        {
            AgentException ae = new AgentException ("Unable to initialize snmp");
            ae.initCause(e);
            throw ae;
        }
        catch (SnmpUsmException e)
        {
            AgentException ae = new AgentException ("Unable to initialize snmp");
            ae.initCause(e);
            throw ae;
        }
        catch (SnmpUnknownModelException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid credentials");
            iae.initCause(e);
            throw iae;
        }
        catch (UnknownHostException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid snmp host:" + agentParams.getHostAddress());
            iae.initCause(e);
            throw iae;
        }
    }

    /**
     * Uses the same setup order as setV3: defaults, user registration, authNoPriv parameters, then
     * timeliness discovery. It then sends a get for the single OID. Here a timeout is an
     * AgentException, and the session is always destroyed before returning.
     */
    public static SnmpVarBind
            getV3 (SnmpOid oid, Map params)
            throws AgentException
    {
        logger.fine("[getV3]:"+oid);
        checkParams (params);
        AgentParameters agentParams = new AgentParameters (params);
        SnmpSession session = null;

        try
        {
            session = new SnmpSession ("V3 session");
            SnmpEngine engine = session.getEngine ();
            System.out.println ("session engineid = " + engine.getEngineId ());
            SnmpUsmPeer agent = new SnmpUsmPeer (engine, agentParams.getHostAddress(), agentParams.getSnmpAgentPort());
            initEngine (engine, agent, agentParams.getAuthProp ("snmpv3-username"), agentParams.getAuthProp ("snmpv3-password"));

            // Takes the user name straight from the map. checkParams has already guaranteed that a
            // value is present.
            SnmpUsmParameters p = new SnmpUsmParameters (engine, (String) params.get ("snmpv3-username"));
            // authNoPriv
            p.setSecurityLevel (1);
            p.setContextEngineId (agent.getEngineId ().getBytes ());
            agent.setParams (p);

            agent.processUsmTimelinessDiscovery ();
            session.setDefaultPeer (agent);

            SnmpVarBindList list = new SnmpVarBindList ("varbind list");
            list.addVarBind (new SnmpVarBind (oid));
            SnmpRequest request = session.snmpGetRequest (null, list);
            boolean completed = request.waitForCompletion (10000);

            if (!completed)
            {
                throw new AgentException ("Request timed out. Check reachability of agent");
            }

            int errorStatus = request.getErrorStatus ();
            System.out.println ("error status = " + errorStatus);
            if (errorStatus != 0)
            {
                String msg = SnmpRequest.snmpErrorToString (errorStatus) + "," + request.getErrorIndex ();
                logger.warning("[getV3]:" + oid + ":" + msg);
                throw new AgentException ("Command failed with error status: " + msg);
            }

            SnmpVarBindList result = request.getResponseVarBindList ();
            logger.fine("[getV3]:" + oid+":"+result);
            // The request carries exactly one binding, so the first response binding is the
            // requested OID's value.
            return (result.getVarBindAt (0));

        }
        catch (SnmpStatusException e)
        {
            AgentException ae = new AgentException ("getV3 failed: " + SnmpRequest.snmpErrorToString (e.getStatus ()) + "," + e.getErrorIndex ());
            ae.initCause(e);
            throw ae;
        }
        catch (IllegalArgumentException e)
        {
            AgentException ae = new AgentException ("Unable to initialize snmp");
            ae.initCause(e);
            throw ae;
        }
        catch (SnmpUsmException e)
        {
            AgentException ae = new AgentException ("Unable to initialize snmp");
            ae.initCause(e);
            throw ae;
        }
        catch (SnmpUnknownModelException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid credentials");
            iae.initCause(e);
            throw iae;
        }
        catch (UnknownHostException e)
        {
            IllegalArgumentException iae = new IllegalArgumentException ("Invalid snmp host:" + agentParams.getHostAddress());
            iae.initCause(e);
            throw iae;
        }
        finally
        {
            if (session != null)
            {
                session.destroySession();
            }
        }
    }

    /**
     * Consults SshUtils.getType on the same map. Types 0 and 1 return null, and any other type
     * raises an AgentException naming it.
     */
    public SnmpOid
            makeSunMCFilesytemOid (Map params, String name)
            throws IOException,AgentException
    {
        int osType = SshUtils.getType (params);
        if (osType == 0)
        {
            return (null);
        }
        else if (osType == 1)
        {
            return (null);
        }
        else
        {
            throw new AgentException ("unrecognized OS " + osType);
        }
    }

    /**
     * Command-line driver. Four arguments perform a get and print the binding, and a fifth
     * argument turns the call into a set of that string value. Failures are only printed, so the
     * process still ends normally after an exception.
     */
    public static void
            main (String args[])
    {
        if ((args.length != 4) && (args.length != 5))
        {
            System.out.println ("usage: prog <host> <user> <pass> <oid> <val>");
            System.exit (1);
        }

        try
        {
            Map map = new HashMap ();
            // The host goes under "ip-address", the key from which AgentParameters is built. The
            // port is not given, so it comes from whatever AgentParameters uses when the map lacks
            // one.
            map.put ("ip-address", args[0]);
            map.put ("snmpv3-username", args[1]);
            map.put ("snmpv3-password", args[2]);

            if (args.length == 4)
            {
                System.out.println (getV3 (new SnmpOid(args[3]), map));
            }
            else
            {
                setV3 (new SnmpOid(args[3]), args[4], map);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }
}
