package com.sun.hss.services.notification.impl;

import com.sun.hss.services.notification.api.NotificationRule;
import com.sun.hss.services.util.Utils;

import java.util.logging.Logger;

/**
 * The class provides SQL statments and other necessary data for communicating
 * with notification data store.
 * 
 * 
 */
public class ORMapper {
        private static final Logger myLogger = Utils.getLogger();

        // postgresql jdbc connection constants
        public static final String PG_JDBC_DRIVER = "org.postgresql.Driver";

        public static final String PG_URL_HEADER = "jdbc:postgresql://";

        public static final String HD_NOTIFICATION_RULES = "HD_NOTIFICATION_RULES";

        public static final String RULE_ID = "rule_id";

        public static final String RULE_NAME = "rule_name";

        public static final String RULE_TYPE = "rule_type";

        public static final String RULE_TOPIC = "rule_topic";

        public static final String RULE_DEST_ADDR = "rule_destination_addr";

        public static final String RULE_DESCRIPTION = "rule_description";

        /**
         * The disabled state is stored as 'y' or 'n', never as a boolean.
         */
        public static final String RULE_DISABLE = "rule_disable";

        /**
         * The statement fragments below end open: INSERT ends in "VALUES('", DELETE ends in "='",
         * and the others end in WHERE, IN or SET. The methods here complete them and close the
         * quotes.
         */
        public static final String COMMA_DELIM = ",";

        // insert new notification rule
        public static final String HD_INSERT_NOTIFICATION_RULE = "INSERT INTO "
                + HD_NOTIFICATION_RULES
                + "("
                + RULE_NAME
                + COMMA_DELIM
                + RULE_TYPE
                + COMMA_DELIM
                + RULE_TOPIC + COMMA_DELIM + RULE_DEST_ADDR + COMMA_DELIM
                + RULE_DESCRIPTION + COMMA_DELIM + RULE_DISABLE + ")"
                + " VALUES('";

        // delete an existing notification rule
        public static final String HD_DELETE_NOTIFICATION_RULE = "DELETE FROM "
                + HD_NOTIFICATION_RULES + " WHERE " + RULE_ID + "='";

        // count all notification rules
        public static final String HD_COUNT_ALL_NOTIFICATION_RULE = "SELECT COUNT (*)"
                + " FROM " + HD_NOTIFICATION_RULES + ";";

        // count notification rules with disable status
        public static final String HD_COUNT_NOTIFICATION_RULE = "SELECT COUNT (*)"
                + " FROM " + HD_NOTIFICATION_RULES + " WHERE ";

        // get all notification rule IDs
        public static final String HD_GET_NOTIFICATION_RULEIDS = "SELECT "
                + RULE_ID + " FROM " + HD_NOTIFICATION_RULES + ";";

        // get notification rules with given IDs
        public static final String HD_GET_NOTIFICATION_RULES = "SELECT * FROM "
                + HD_NOTIFICATION_RULES + " WHERE " + RULE_ID + " IN ";

        // get all notification rules
        public static final String HD_GET_ALL_NOTIFICATION_RULES = "SELECT * FROM "
                + HD_NOTIFICATION_RULES;

        // get the highest notification rule ID in the table
        public static final String HD_GET_NOTIFICATION_RULE_IDS = "SELECT MAX("
                + RULE_ID + ") " + "FROM " + HD_NOTIFICATION_RULES + ";";

        // update an existing resource
        public static final String HD_UPDATE_NOTIFICATION_RULE = "UPDATE "
                + HD_NOTIFICATION_RULES + " SET ";

        /**
         * Returns a SQL statement which can create an Notification rule. See
         * NotificationData for the table structure.
         * 
         * @return the SQL statement which can create a notification rule.
         */
        public static String getCreateSQLStatement(NotificationRule theRule) {
                // A rule without a description is stored with an empty one.
                String description = theRule.getDescription();
                description = (description == null) ? "" : escapeLiteral(description);

                myLogger.fine("description=" + description);

                // rule_id is not in the column list, and every new rule is stored enabled ('n').
                return HD_INSERT_NOTIFICATION_RULE + escapeLiteral(theRule.getName()) + "','"
                                + escapeLiteral(theRule.getNotifierType()) + "','"
                                + escapeLiteral(theRule.getEventTopic()) + "','"
                                + escapeLiteral(theRule.getAddress()) + "','" + description
                                + "','" + "n" + "');";
        }

        /**
         * get the sql statement for updating an existing rule.
         * 
         * @param theRule
         *                a NotificationRule instance
         *                
         * @return a string representing the sql statement which can used to
         *         update a rule in the persistence store.
         */
        public static String getUpdateSQLStatement(NotificationRule theRule) {
                // Unlike the insert, this writes the rule's current disabled state.
                String disable = theRule.getDisabled() ? "y" : "n";
                String description = theRule.getDescription();
                if (description != null) {
                        description = escapeLiteral(description);
                } else {
                        description = "";
                }

                return HD_UPDATE_NOTIFICATION_RULE + RULE_NAME + "='"
                        + escapeLiteral(theRule.getName()) + "' , " + RULE_TYPE + "='"
                        + escapeLiteral(theRule.getNotifierType()) + "' , " + RULE_TOPIC + "='"
                        + escapeLiteral(theRule.getEventTopic()) + "' , "
                        + RULE_DEST_ADDR + "='" + escapeLiteral(theRule.getAddress())
                        + "' , " + RULE_DESCRIPTION + "='"
                        + description + "', " + RULE_DISABLE
                        + "='" + disable + "' " + " WHERE " + RULE_ID + "='"
                        + escapeLiteral(theRule.getID()) + "';";
        }

        /**
         * get sql statement for updating an existing rule's disable state.
         * 
         * @param theId
         * 
         * @param theDisable
         *                
         * @return - the sql statement.
         */
        public static String getControlSQLStatement(NotificationRule.ID theId,
                boolean theDisable) {
                String disable = theDisable ? "y" : "n";
                // Only the disable column changes; every other column keeps its value.
                return HD_UPDATE_NOTIFICATION_RULE + RULE_DISABLE
                        + "='" + disable + "' WHERE " + RULE_ID
                        + "='" + escapeLiteral(theId) + "';";
        }

        /**
         * Gets a SQL statement can delete a notification rule.
         * 
         * @param theID -
         *                the ID of the rule to delete.
         * @return - the SQL delete statement.
         */
        public static String getDeleteSQLStatement(String theID) {
                // The ID is compared as a quoted, escaped string literal.
                String statement = HD_DELETE_NOTIFICATION_RULE + escapeLiteral(theID) + "';";
                return statement;
        }

        /**
         * get statement for determining number of enabled/disabled rules.
         * 
         * @param theDisabled
         *                if true, the sql statement is for obtaining the
         *                number of disabled rules. if false, the statement is
         *                for obtaining the number or enabled rules.
         * @return the statement
         */
        public static String getCountSQLStatement(boolean theDisabled) {
                // For example, true gives "SELECT COUNT (*) FROM HD_NOTIFICATION_RULES WHERE
                // rule_disable='y';".
                String statement = HD_COUNT_NOTIFICATION_RULE + RULE_DISABLE
                        + "=" + (theDisabled ? "'y'" : "'n'") + ";";
                return statement;
        }

        /**
           Build a select statement for the notification rules with given ids.
           
	 * @return a sql statement for getting the notification rules with given
	 *         ids.
         */
        public static String getNotificationRules(NotificationRule.ID[] theIds) {
                // A null or empty array produces "IN ();".
                String idString = commaDelimString(theIds);
                String statement = HD_GET_NOTIFICATION_RULES + "(" + idString
                        + ");";
                return statement;
        }

        /**
         * get all notification rules with the given disabled state.
         * 
         * @param theDisabled
         * 
         * @return the sql statement for getting all notification rules matching
         *         disabled state.
         */
        public static String getAllNotificationRules(boolean theDisabled) {
                String statement = HD_GET_ALL_NOTIFICATION_RULES + " WHERE "
                        + RULE_DISABLE
                        + "=" + (theDisabled ? "'y'" : "'n'") + ";";
                return statement;
        }

        /**
         * get all notification rules regardless of their enabled/disabled
         * state.
         * 
         * @return the sql statement for getting all notification rules.
         */
        public static String getAllNotificationRules() {
                String statement = HD_GET_ALL_NOTIFICATION_RULES + ";";
                return statement;
        }

        /**
         * Puts together a comma delimited string of quoted suitable for use in
         * Sql statements.
         * 
         * @param theIds -
         *                elements to be separated by commas and quotes.
         * @return - string of comma delimited strings.
         */
        public static String commaDelimString(NotificationRule.ID[] theIds) {
                // For example, IDs a and b give "'a','b'". Each ID is escaped through its
                // toString().
                StringBuffer buf = new StringBuffer();
                if (theIds != null) {
                        if (theIds.length == 0) {
                                // empty input, return empty string
                                return "";
                        } else {
                                for (int i = 0; i < theIds.length; i++) {
                                        if (i > 0) {
                                                buf.append(COMMA_DELIM);
                                        }
                                        buf.append("'" + escapeLiteral(theIds[i]) + "'");
                                }
                                return buf.toString();
                        }
                } else {
                        // return empty string
                        return "";
                }
        }

        /*
         * Escapes a value for use inside a single-quoted SQL string literal.
         */
        private static String escapeLiteral(Object value) {
                if (value == null) {
                        return null;
                }
                // Backslashes are doubled and single quotes doubled. For example, O'B\x becomes
                // O''B\\x.
                String s = replaceAll(value.toString(), "\\", "\\\\");
                return replaceAll(s, "'", "''");
        }

        /*
         * Replaces every occurrence of toReplace in source, working backwards
         * from the end of the string.
         */
        private static String replaceAll(String source, String toReplace,
                String replacement) {
                // The search always runs on the unchanged source, working from the end, while
                // edits go into the buffer. Because of this, earlier indexes stay valid even when
                // the replacement is longer. For example, "a'b'" with ' replaced by '' gives
                // "a''b''". At index 0, lastIndexOf with -1 returns -1 and ends the loop.
                int idx = source.lastIndexOf(toReplace);

                if (idx != -1) {
                        StringBuffer ret = new StringBuffer(source);
                        ret.replace(idx, idx + toReplace.length(), replacement);
                        while ((idx = source.lastIndexOf(toReplace, idx - 1)) != -1) {
                                ret
                                        .replace(idx, idx + toReplace.length(),
                                                replacement);
                        }
                        source = ret.toString();
                }

                return source;
        }
}
