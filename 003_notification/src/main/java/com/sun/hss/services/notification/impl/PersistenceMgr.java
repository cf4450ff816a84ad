package com.sun.hss.services.notification.impl;

import com.sun.hss.services.dbconnection.DBConnectionUtil;
import com.sun.hss.services.notification.api.NotificationRule;
import com.sun.hss.services.notification.api.ObjectNotFoundException;
import com.sun.hss.services.notification.api.OutboundNotificationException;
import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;

/**
* PersistenceMgr is a wrapper to acquire a connection
* to the DBMS.  These wrapper classes incapsulates 
* access to catalog information and provides convenince
* persistence functions for notification rules.
*/
public class PersistenceMgr {

    /**
    * Class Identifier
    */
    protected static final String sccs_id = "@(#)PersistenceMgr.java 1.24  04/06/07 SMI";

    public static final String DRIVER_NOT_FOUND = "MySQL JDBC Driver class (com.mysql.jdbc.Driver) could not load! ";

    /**
    * The Configuration information for GSPS data source.
    */
    private final static String DEFAULT_HOST = "localhost";
    private final static String DEFAULT_PORT = "5433";
    private final static String DEFAULT_DB_NAME = "rox";
    private final static String DEFAULT_USER = "roxadmin";
    private final static String DEFAULT_PASS = "<db-password>";
    private final static String DEFAULT_CLI_USER = "admin";
    private final static String DEFAULT_CLI_PASS = "<cli-password>";

    /**
     * Logger for this class.
     */
    private static final Logger myLogger = Utils.getLogger();
    private static final String PREFIX = " |"+PersistenceMgr.class.getSimpleName() + "| ";

    /**
    * The MBean server we interact with.
    */
    private MBeanServer myMbs = null;

    /**
    * the db connection
    */
    private Connection myDBConn = null;
    /**
    * the db user
    */
    private String myUser = null;
    /**
    * the db pass
    */
    private String myPass = null;
    /**
    * the db url
    */
    private String myURL = null;

    /**
    * The constructor, which takes the MBeanServer, and creates the connection URL.
    * THROWS: OutboundNotificationException
    */
    public PersistenceMgr(MBeanServer mbs)
        throws OutboundNotificationException {
            boolean loaded = false;
        Contract.requires(mbs != null, "mbs != null");
        myMbs = mbs;
        String host = DEFAULT_HOST;
        String port = DEFAULT_PORT;
        String db = DEFAULT_DB_NAME;
        String user = DEFAULT_USER;
        String pass = DEFAULT_PASS;

        /* Load the PostgreSQL JDBC driver. */
        try {
            Class.forName("org.postgresql.Driver");
            loaded = (host!=null);
        } catch (ClassNotFoundException cnfe) {
            myLogger.log(Level.SEVERE, PREFIX + DRIVER_NOT_FOUND, cnfe);
            throw OutboundNotificationException.createExceptionError(
                PREFIX + DRIVER_NOT_FOUND, cnfe);
        }

        Contract.requires(loaded, "host!= null");
        Contract.requires(port != null, "port != null");
        Contract.requires(db != null, "db != null");
        Contract.requires(user != null, "user != null"); 
        Contract.requires(pass != null, "pass != null"); 

        myUser = user;
        myPass = pass;

        myURL = "jdbc:postgresql://" + host + ":" + port + "/"  + db;
    }

    /**
    * Create a rule in the DBMS.
    * NOTE: we assume that no 2 threads execute this concurrently. 
    * As such, the max ID is always valid.
    * @param theRule, the NotificationRule to persist
    * THROWS: SQLException if the database throws an exception.
    * THROWS: IOException if the database Connection could not be acquired.
    * THROWS: ObjectNotFoundException if the database Connection could not be acquired.
    * @return the persisted rule object. 
    */
    protected NotificationRule createNotificationRule(NotificationRule theRule)
    throws SQLException, IOException, ObjectNotFoundException {

        NotificationRule retVal = null;
        myDBConn = getConnection();
        Statement st = myDBConn.createStatement(); 
        String statement = null;
        statement = ORMapper.getCreateSQLStatement(theRule);

        myLogger.fine(PREFIX+"statement:"+statement);

        int rsInt = st.executeUpdate(statement);
        myLogger.fine(PREFIX+"return from DB for rule creation:"+rsInt);

        statement= "SELECT MAX(rule_id) FROM HD_NOTIFICATION_RULES;";
        ResultSet rs = st.executeQuery(statement);
        rs.next();
        long id =rs.getInt(1);

        myDBConn.close();

        retVal = new NotificationRule(new NotificationRule.ID(id),
        theRule.getName(),
        theRule.getNotifierType(),
        theRule.getEventTopic(),
        theRule.getAddress(),
        theRule.getDescription(),
        false);
        return retVal;
    }

    /**
    * Delete the rule with the given ID from the DBMS.
    */
    protected void deleteNotificationRule(NotificationRule.ID theID)
    throws SQLException, IOException, ObjectNotFoundException {

        myDBConn = getConnection();
        Statement st = myDBConn.createStatement(); 
        String statement = null;
        statement = ORMapper.getDeleteSQLStatement(theID.toString());

        int rs = st.executeUpdate(statement);
        myLogger.fine(PREFIX+"return from DB for delete:"+rs);

        myDBConn.close();
    }

    /**
    * Update the given rule in the DBMS.
    */
    protected void updateNotificationRule(NotificationRule theRule)
    throws SQLException, IOException, ObjectNotFoundException {

        myDBConn = getConnection();
        Statement st = myDBConn.createStatement(); 
        String statement = null;
        statement = ORMapper.getUpdateSQLStatement(theRule);

        int rs = st.executeUpdate(statement);
        myLogger.fine(PREFIX+"return from DB for update:"+rs);

        myDBConn.close();
    }

    /**
    * Set the disabled state of the rule with the given ID in the DBMS.
    */
    protected void controlNotificationRule(NotificationRule.ID theID, boolean theDisabled)
    throws SQLException, IOException, ObjectNotFoundException {

        myDBConn = getConnection();
        Statement st = myDBConn.createStatement(); 
        String statement = null;
        statement = ORMapper.getControlSQLStatement(theID, theDisabled);

        int rs = st.executeUpdate(statement);
        myLogger.fine(PREFIX+"return from DB for control:"+rs);

        myDBConn.close();

    }


    private static final String CONN_CLOSE_FAILURE = "Could NOT close ROX DB Connection! ";
    /**
    * closeConnection - closes the connection to ROXdb
    */
    protected void closeConnection()
    throws OutboundNotificationException {
        try {
            if (myDBConn != null) {
                myDBConn.close();
            }
        } catch (SQLException sqle) {
            myLogger.log(Level.WARNING, PREFIX + CONN_CLOSE_FAILURE);
            throw OutboundNotificationException.createDBError(sqle, null);
        }
    }

    /**
    * getConnection to the GSPS data source.
    */
    private synchronized Connection getConnection()
    throws SQLException, IOException, ObjectNotFoundException {
        Connection conn = null;
        conn = DBConnectionUtil.getConnection("gsps");
        if (conn == null)
            throw ObjectNotFoundException.createNotFoundError("GSPS DBConnection");
        return conn;
    }

    /**
    * Get all the notification datat from the database.
    * @return a HashMap containing all the information
    */
    public HashMap getAllNotificationRuleInfo() 
    throws SQLException, IOException, ObjectNotFoundException {
        NotificationRule.ID id = null;
        NotificationRule rule = null;
        HashMap rules = new HashMap();
        myDBConn = getConnection();
        Statement st = myDBConn.createStatement(); 
        String statement = ORMapper.getAllNotificationRules();
        ResultSet rs = st.executeQuery(statement);

        while (rs.next()) {
            id= new NotificationRule.ID(getIDLong(rs.getString("rule_id")));
            String name = rs.getString("rule_name");
            String type = rs.getString("rule_type");
            String topic = rs.getString("rule_topic");
            String address = rs.getString("rule_destination_addr");
            String description = rs.getString("rule_description");
            String disableStr = rs.getString("rule_disable");
            boolean disable = false;
            if(disableStr!=null && disableStr.equals("y")) {
                disable = true;
            } else if(disableStr!=null && disableStr.equals("n")) {
                disable = false;
            } else {
                myLogger.info(PREFIX+"Invalid control state: " + disableStr);
            }
            rule = new NotificationRule(id, name, type, topic, address, description, disable);
            rules.put(id, rule);
        }
        myDBConn.close();
    return rules;
    }

    private long getIDLong(String theID) {
        long idL= 0;
        try {
            idL = Long.parseLong(theID);
        } catch (NumberFormatException ne) {
            myLogger.info(PREFIX +Utils.getStackTrace(ne));
        }
        return idL;
    }

}
