package com.sun.hss.services.dbconnection;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.hss.services.common.CommonProperties;
import com.sun.hss.services.util.ExternalAccessAuthorization;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.logicalcobwebs.proxool.ConnectionPoolDefinitionIF;
import org.logicalcobwebs.proxool.ProxoolFacade;

/**
 * Utility methods for establishing database connections.
 */
public final class DBConnectionUtil {
    /**
     * Pool id used when getConnection is called with a null identifier; its alias becomes
     * "proxool.master".
     */
    private static String MASTER_DBID = "master";
    private static DBConnectionUtil singleton = null;
    private static boolean initialized_ = false;
    private final DeploymentDescriptor descriptor;
    private final static Logger logger = Utils.getLogger();
    private final static String ALIAS_PREFIX = "proxool.";
    private final static String PROXY_DRIVER = "org.logicalcobwebs.proxool.ProxoolDriver";
    
    /** A map of semaphores that controls concurrency over database connections*/
    private final Map connSemaphores = new HashMap(); 
    /** The amount of time (in seconds) to wait for an available database connection
     *  before timing out. */
    private int maxWaitTime = 300;
    private static final String URLPROP_PREFIX = "url.";
    private static final String URL_ARG_DELIMITER = "?";
    private static final String DB_USER = "user";
    private static final String URL_ARG_SEPARATOR = "&#38;";
    private static final String DB_PASSWORD = "password";
    private static final String HOUSEKEEPING_TESTSQL_PROP = ALIAS_PREFIX + "house-keeping-test-sql";
    private static final String HOUSEKEEPING_TESTSQL = "SELECT CURRENT_DATE";
    private static final String TEST_BEFORE_USE_PROP = ALIAS_PREFIX + "test-before-use";
    private static final String MAX_CONNECTIONS_PROP = ALIAS_PREFIX + "maximum-connection-count";
    private static final String MIN_CONNECTIONS_PROP = ALIAS_PREFIX + "minimum-connection-count";
    private static final String MAX_ACTIVE_TIME_PROP = ALIAS_PREFIX + "maximum-active-time";
    private static final String TRACE_PROP = ALIAS_PREFIX + "trace";
    private static final String DD_TRACE_PROP = "trace";
    private static final String DD_MAX_CONN_PROP = "maxConnectionCount";
    private static final String DD_MIN_CONN_PROP = "minConnectionCount";
    private static final String DD_MAX_WAIT_TIME = "maxWaitTime";
    /** Utility private constructor */
    private DBConnectionUtil(DeploymentDescriptor descriptor) { 
        this.descriptor = descriptor;
        // Must be set before the calls below, because the static getConnection() refuses to run
        // while singleton is null.
        singleton = this;
            try {
                // Register the proxy driver.  Every call to getConnection will
                // use java.sql.DriverManager.getConnection().  The Proxool 
                // driver intercepts the call to getConnection(), and returns
                // a pooled connection wrapped in a Proxy object.
                Class.forName(PROXY_DRIVER);
                // Any failure from here on is only logged, so initialize() still marks the class
                // initialized even when no pool was configured.
                this.configureConnectionPools();
                // Runs the test query once so the master pool opens a real connection now; close()
                // then gives the permit back through ConnectionHandler.
                // force connection pool init; both are closed when the query fails too
                try (Connection conn = this.getConnection();
                     Statement sqlStmt = conn.createStatement()) {
                    sqlStmt.execute(HOUSEKEEPING_TESTSQL);
                }
            } catch (Exception e) {
                logger.log(Level.WARNING, "Failure initializing DBConnectionUtil", e);
            }
    }
    /**
     * Initialize the DBUtil Class.
     *
     * @param descriptor an instance of DeploymentDescriptor containing database config props
     */
    public static void initialize(DeploymentDescriptor descriptor) {
        // Only the first descriptor takes effect; later calls are ignored once singleton exists.
        if (singleton == null) { 
            new DBConnectionUtil(descriptor); 
            initialized_ = true;
        }
    }
    
    /**
    * Returns true if the DBUtil class has been initialized.
    *
    * @return true if the DBUtil class has been initialized.
    */
    public static boolean initialized() {
        return initialized_;
    }

    
    /**
     * Returns a database connection from the
     * database connection pool.
     *
     * @return a database connection from the connection pool.
     * @throws SQLException if the connection cannot be obtained
     */
    public static Connection getConnection() throws SQLException  {
        return getConnection(null);
    }

    /**
     * Returns a database connection from the
     * database connection pool corresponding to the database ID passed in.
     *
     * @param dbIdentifier the database identifier whose connection pool
     *                     is to be used
     * @return a database connection from the connection pool
     * @throws SQLException if a DB connection can't be obtained
     */
    public static Connection getConnection(String dbIdentifier) throws SQLException  {
        if (singleton != null) {
            if (dbIdentifier == null) {
                // default to connection corresponding to master db identifier
                return singleton.getConnWithTimeout(ALIAS_PREFIX+MASTER_DBID); 
            }
            // The alias must match a key put in connSemaphores by configureConnectionPools, e.g.
            // "scs" becomes "proxool.scs".
            return singleton.getConnWithTimeout(ALIAS_PREFIX+dbIdentifier);
        } else {
            logger.warning("DBConnectionUtil not initialized.");
            throw new SQLException ("DBConnectionUtil not initialized");
        }
    }

    /**
     * Based on the specified DB identifier, this method
     * acquires a Semaphore bound to the maximum number of
     * connections permitted in the pool. The acquisition
     * is attempted within a maximum number of seconds,
     * defined by the variable maxWaitTime.
     * 
     * The method returns a database connection from the underlying pool
     * if the semaphore is successfully acquired.
     *
     * @param dbIdentifier the database ID for which connection
     *                     is being requested
     * @return a database connection from the underlying pool
     * @throws SQLException if the connection cannot be obtained
     */
    private Connection getConnWithTimeout(String dbIdentifier) throws SQLException  {
        Semaphore connSemaphore = (Semaphore)connSemaphores.get(dbIdentifier);
        if (connSemaphore == null) {
            throw new SQLException("No connection pool configured for " + dbIdentifier);
        }
        Connection conn = null;
        int maxWait = this.maxWaitTime;
        try {
            // Fair semaphore: waiters are served in arrival order, each for at most maxWaitTime
            // seconds.
            if (!connSemaphore.tryAcquire(maxWait, TimeUnit.SECONDS)) {
                throw new SQLException(
                    "Failed to acquire connection: Timed Out");
            }
        } catch (InterruptedException ie) {
            throw new SQLException(
                "Failed to acquire connection: Interrupted");
        }
                // we've acquired the semaphore
        try {

            // create a throwable to hold the stack trace
            //   helps with debugging in case of a failed connection close
            Throwable callStackHolder = new Exception();
            // The proxy makes Connection.close() return the permit; every path that takes a permit
            // must either hand it to a ConnectionHandler or release it.
            conn = (Connection)Proxy.newProxyInstance(
                    this.getClass().getClassLoader(),
                    new Class[]{Connection.class},
                    new ConnectionHandler(
                        DriverManager.getConnection(dbIdentifier),
                        connSemaphore, dbIdentifier, callStackHolder));
        } catch (Exception e) {
            // The permit goes back and the caller receives the failure as an SQLException.
            connSemaphore.release();
            throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
        }
        return conn;
    
    }


    /**
     * Returns a database connection url for the specified identifier
     *
     * @param dbIdentifier the database identifier 
     *                     
     * @return the database connection url corresponding to identifier
     * @throws SQLException if the connection cannot be obtained
     */
    public static String getDBurl(String dbIdentifier) throws SQLException  {
        if (dbIdentifier == null) {
            throw new IllegalArgumentException ("No DB Identifier specified");
        } else {
            if (singleton != null) {
                // Same "proxool.<id>:<url>" form used to register the pool, e.g. id "scs" with
                // url.scs set to U gives "proxool.scs:U".
                return ALIAS_PREFIX+dbIdentifier+":" +
                   singleton.descriptor.getParameters().
                   getProperty(URLPROP_PREFIX+dbIdentifier);
            }
        }
        throw new SQLException ("DBConnectionUtil not initialized");
    }

    /**
     * Returns the properties used by the connection pool for the specified dbIdentifier
     *
     * @param dbId the database identifier
     * @return the properties controlling the connection pool for the database
     */
    public static Properties getPoolProperties(String dbId) {
        if (dbId == null) {
            throw new IllegalArgumentException ("No DB Identifier specified");
        }
        // dbId is only checked for null; every database shares the same pool properties. Throws
        // NullPointerException before initialize().
        return singleton.getPoolProperties();
    }
    
    /**
     * Configures connection pools for all databases specified in the descriptor.
     *     
     * @throws Exception if the database connections cannot be configured
     */
    private void configureConnectionPools() throws Exception {
        String[] dbIds = getDBIdentifiers(descriptor);
        if (dbIds.length == 0) {
            logger.log(Level.INFO, "No DB IDs in descriptor. Creating no connection pools");
            return;
        }
        String user;
        String pw;
        String url;
        Properties poolProps = getPoolProperties();
        // maximum-connection-count is only set when the descriptor has a valid maxConnectionCount;
        // without it the pool keeps Proxool's default maximum, and so does the semaphore.
        int maxConn = Integer.parseInt(poolProps.
            getProperty(MAX_CONNECTIONS_PROP,
                String.valueOf(ConnectionPoolDefinitionIF.DEFAULT_MAXIMUM_CONNECTION_COUNT)));
        // An absent or non-numeric maxWaitTime keeps the 300-second default.
        if (hasValidIntProperty(this.descriptor,DD_MAX_WAIT_TIME)) {
            this.maxWaitTime = Integer.parseInt(this.descriptor.
                getParameters().getProperty(
                    DD_MAX_WAIT_TIME));
        }
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("Maximum connection acquisition wait time: "
                + maxWaitTime);
        }
        
        ExternalAccessAuthorization auth = null;
        try {
            auth = ExternalAccessAuthorization.getAccessAuthorization(
                    this.descriptor);
        } catch (IOException ioex) {
            logger.warning("Error reading file: " + ioex.getMessage());
            // Rethrown so no pool is registered without credentials.
            throw ioex;
        }
        for (int i=0; i < dbIds.length; i++) {
            user = auth.getUser(dbIds[i]);
            pw = auth.getPassword(dbIds[i]);
            url = this.descriptor.getParameters().
                getProperty(URLPROP_PREFIX + dbIds[i]);                      
            // A fresh copy per database keeps one database's user and password out of another's
            // properties.
            Properties allProps = new Properties();
            Enumeration propNames = poolProps.propertyNames();
            while (propNames.hasMoreElements()) {
                String propName = (String)propNames.nextElement();
                allProps.setProperty(propName, (String)poolProps.get(propName));
            }
            allProps.setProperty(DB_USER, user);
            allProps.setProperty(DB_PASSWORD, pw);
            logger.finest("url=" + ALIAS_PREFIX+ dbIds[i] + ":" + url);
            // Registration alias and URL in one string, "proxool.<id>:<url>"; getConnection later
            // uses only the "proxool.<id>" part.
            ProxoolFacade.registerConnectionPool(ALIAS_PREFIX+dbIds[i]+":"+url,
               allProps);
            logger.log(Level.INFO, "Configured connection pool for DB ID: " +
                dbIds[i]);
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("Setting up semaphore: " + dbIds[i] + ":" + maxConn);
                logger.fine("Configured max connections: " + allProps.
                    getProperty(MAX_CONNECTIONS_PROP));
            }
            // Permits equal the pool maximum so no more proxies are handed out at once than the
            // pool allows; keyed by the same alias getConnWithTimeout looks up.
            connSemaphores.put(ALIAS_PREFIX + dbIds[i], 
                new Semaphore(maxConn,true));
        }
    }
    
    /**
     * Appends the database arguments url/user/password in the form expected
     * by the connection pool.
     * 
     * @param url the database url
     * @param user the database user
     * @param pw the database user's password
     */
    private String appendDbArgs(String url, String user, String pw) {
        return (url + URL_ARG_DELIMITER + 
                DB_USER + "=" + user + URL_ARG_SEPARATOR + 
                DB_PASSWORD + "=" + pw);
    }
    
    /**
    * Returns the list of database ids configured in the
    * deployment descriptor.
    *
    * @param descriptor the deployment descriptor to examine for database ids
    * @return the list of database ids configured in the
    * deployment descriptor.
    */
    public static String[] getDBIdentifiers(DeploymentDescriptor descriptor) {
        List dbIds = new ArrayList();
        Iterator i = descriptor.getParameters().keySet().iterator();
        String key;
        while (i.hasNext()) {
            key = (String)i.next();
            if (key.startsWith(URLPROP_PREFIX)) {
                // Keeps everything after the first dot, e.g. "url.scs" gives "scs" and "url.a.b"
                // gives "a.b". Every key is cast to String.
                dbIds.add(key.substring(key.indexOf('.')+1));
            }
        }
        return (String[]) dbIds.toArray(new String[0]);
    }
    
    /**
     * Returns the static Properties used by the connection pool.
     * 
     * @return a Properties object with the static connection pool related 
     * properties
     */
    private Properties getPoolProperties() {
        Properties poolProps = new Properties();
        poolProps.setProperty(HOUSEKEEPING_TESTSQL_PROP, HOUSEKEEPING_TESTSQL);
        poolProps.setProperty(TEST_BEFORE_USE_PROP, "true");
        // Connections held longer than the plan timeout count as over the pool's active-time
        // limit.
        poolProps.setProperty(MAX_ACTIVE_TIME_PROP, 
            String.valueOf(CommonProperties.getPlanTimeoutInMilliSec()));
        logger.fine("Using " 
            + String.valueOf(CommonProperties.getPlanTimeoutInMilliSec()) 
            + " for the default active timeout.");

        Properties descriptorProps = this.descriptor.getParameters();
        
        // Controls tracing by the Proxool facility
        poolProps.setProperty(TRACE_PROP, descriptorProps.
            getProperty(DD_TRACE_PROP, "false"));
        // Absent or invalid values leave the key unset, so Proxool's default maximum applies.
        if (hasValidIntProperty(this.descriptor, DD_MAX_CONN_PROP)) {
            // override the default maximum number of connections
            poolProps.setProperty(MAX_CONNECTIONS_PROP, 
                descriptorProps.getProperty(DD_MAX_CONN_PROP));
        }
        // Unlike the maximum, an absent minimum leaves Proxool's own default in place.
        if (hasValidIntProperty(this.descriptor, DD_MIN_CONN_PROP)) {
            // override the default minimum number of connections
            poolProps.setProperty(MIN_CONNECTIONS_PROP, 
                descriptorProps.getProperty(DD_MIN_CONN_PROP));
        }        
        return poolProps;
    }

    /**
     * Returns true if the specified String property has a valid integer value.
     * 
     * @return true if the specified String property has a valid integer value
     */
    private static boolean hasValidIntProperty(DeploymentDescriptor descriptor,
            String key) {
        try {
            // getProperty returns null for a missing key and parseInt(null) throws
            // NumberFormatException, so absent keys also report false.
            Integer.parseInt(descriptor.getParameters().getProperty(key));
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    
    /** 
     *  Delegates calls to the underlying connection and releases
     *  the connection semaphore when the connection is closed
     */
    private final class ConnectionHandler implements InvocationHandler {

        private final Connection connection;
        private final Semaphore connSemaphore;
        private final String dbIdentifier;
        /**
         * Shared flag between close() and finalize() so the permit is released once, whichever
         * runs first.
         */
        private AtomicBoolean isSemaphoreReleased;
        /**
         * Captured when the connection was handed out; logged in finalize() to show who leaked it.
         */
        private Throwable callStackHolder;
        
        public ConnectionHandler(Connection connection,
            Semaphore connSemaphore, String dbIdentifier, 
                Throwable callStackHolder) {
            
            this.connection = connection;
            this.connSemaphore = connSemaphore;
            this.dbIdentifier = dbIdentifier;
            this.callStackHolder = callStackHolder;
            this.isSemaphoreReleased = new AtomicBoolean(false);
        }
        
        public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable {
            Object retval;
            try {
                // Every call, including close(), reaches the real connection first; if it throws,
                // the code below is skipped and the permit stays held until finalize().
                retval = method.invoke(connection, args);
            } catch (InvocationTargetException ite) {
                // Unwraps reflection's wrapper so callers see the original SQLException or runtime
                // exception.
                throw ite.getTargetException();
            }
            // test to see if the method was close()
            if (method.getName().equals("close")) {
                // getAndSet makes the release one-shot, so a repeated close() cannot push permits
                // above the pool maximum.
                if (!this.isSemaphoreReleased.getAndSet(true)) {
                    connSemaphore.release();
                } else {
                    // close method has been called by the client more than
                    // once
                    if (logger.isLoggable(Level.WARNING)) {
                        // Created only to capture the stack of the repeated close() call for the
                        // log.
                        Throwable exception = new SQLException(); 
                        logger.log(Level.WARNING,
                        "Connection.close() has been called multiple times by the client. " +
                        "See stack trace for details.",
                        exception);
                    }
                }
            }
            return retval;
        }
        /**
         * Finds that the connection close method has not been called,
         *  closes the underlying connection, and releases the semaphore
         */
        protected void finalize()
        throws Throwable {
            // close the underlying connection
            if (!isSemaphoreReleased.getAndSet(true)) {
               // Reached only when the client never called close() through the proxy.
               connSemaphore.release();
               if (logger.isLoggable(Level.WARNING)) {
                   logger.log(Level.INFO,
                      "Released semaphore in finalize():  " + dbIdentifier + ":" + connSemaphore.availablePermits(),
                      callStackHolder);
               }
                 // close the underlying connection, logging if it fails
               try {
                    // The client may have closed the raw connection by other means, so check
                    // before closing again.
                    if (!connection.isClosed()) {
                       // close method not previously called by client 
                       try {
                          // close it ourselves, and log a warning
                          connection.close();
                          // The permit was already released above, regardless of whether this
                          // close succeeds.
                          if (logger.isLoggable(Level.WARNING)) {
                              logger.log(Level.WARNING,
                              "Resource leak recovered: closed database connection"
                                      + " in finalize(): " + dbIdentifier);
                          }
                       } catch (SQLException sqlex) {
                           // unable to close underlying connection
                           // log warning
                           if (logger.isLoggable(Level.WARNING)) {
                               logger.log(Level.WARNING,
                               "Possible resource leak:  unable to close database connection in finalize(): "
                               + dbIdentifier + ", " + sqlex.getMessage());
                           }
                       }
                   } else {
                       if (logger.isLoggable(Level.WARNING)) {
                           logger.log(Level.WARNING,
                           "Database connection not closed in finalize().");
                       }
                   }
               } catch (SQLException sqlex) {
                   // unable to query underlying connection isClosed()
                   // log warning
                   if (logger.isLoggable(Level.WARNING)) {
                       logger.log(Level.WARNING,
                       "Unable to determine whether database connection "
                       + "needs to be closed in finalize(): " +
                       sqlex.getMessage());
                   }
               }
            } // end if(!isSemaphoreReleased())
        }
    }
}
