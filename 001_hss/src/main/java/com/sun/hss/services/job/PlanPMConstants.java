package com.sun.hss.services.job;

import com.sun.hss.util.event.PlatformProperties;

public interface PlanPMConstants {

	public static final String sccs_id = "@(#)PlanPMConstants.java 1.55.1.3  05/02/24 SMI";

	/**
	 * Postgres constants for marking the expected driver (org.postgresql.Driver)
	 * as well as the necessary URL Header to talk to postgres db.
	 */
	public static final String PG_JDBC_DRIVER = "org.postgresql.Driver";

	public static final String PG_URL_HEADER = "jdbc:postgresql://";

	/**
	 * Default task ID (job not started on ROX)
	 */
	public static final String NOT_STARTED_TASK_ID = "-";

	/**
	 * Default task id (job queue on master server)
	 */
	public static final String IN_QUEUE_TASK_ID = "queued";

	/**
	 * Job aborted but has corresponding ROX job taskID since
	 * job was started on ROX.
	 */
	public static final String QUEUED_TASK_ABORTED = "aborted";

	/**
	 * SQL to query for deployment plans by name
	 */
	public static final String SQL_ROX_PLANS = "SELECT * FROM " + "ROX_EXECUTION_PLAN WHERE "
					+ ROX_KEYS.NAME + " = '";

	/**
	 * SQL to query for all of a plan id's tasks
	 */
	public static final String SQL_ROX_TASKS = "SELECT * FROM " + "ROX_TASK_INFO WHERE "
					+ ROX_KEYS.PLAN_ID + " = '";

	/**
	 * SQL to query for task information
	 */
	public static final String SQL_ROX_STEPS = "SELECT " + ROX_KEYS.OBJECTID
			+ ", " + ROX_KEYS.STEP_TYPE + ", " + ROX_KEYS.HOSTS_STARTED + ", "
			+ ROX_KEYS.HOSTS_DONE + ", " + ROX_KEYS.HOSTS_FAILED + ", "
			+ ROX_KEYS.STATUS + ", TO_CHAR(" + ROX_KEYS.START_DATE + ", " + "'YYYY-MM-DD HH24:MI:SS MS"
			+ "'), TO_CHAR(" + ROX_KEYS.END_DATE + ", '" + "YYYY-MM-DD HH24:MI:SS MS"
			+ "'), " + ROX_KEYS.DESCRIPTION + ", " + ROX_KEYS.EXC_DESC
			+ " FROM " + "ROX_STEP_INFO WHERE " + ROX_KEYS.TASKID
			+ " = '";

	/**
	 * SQL to query for single task
	 */
	public static final String SQL_ROX_TASK = "SELECT * FROM " + "ROX_TASK_INFO WHERE "
			+ ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for task details
	 */
	public static final String SQL_ROX_TASK_DETAILS = "SELECT " + ROX_KEYS.STATUS
			+ ", TO_CHAR(" + ROX_KEYS.START + ", " + "'YYYY-MM-DD HH24:MI:SS" + "'),"
			+ " TO_CHAR(" + ROX_KEYS.END + ", " + "'YYYY-MM-DD HH24:MI:SS" + "'), "
			+ ROX_KEYS.OWN + ", " + ROX_KEYS.ERRORS + ", "
			+ ROX_KEYS.WARNINGS + " FROM " + "ROX_TASK_INFO WHERE "
			+ ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for stdout
	 */
	public static final String SQL_ROX_STDOUT = "SELECT " + ROX_KEYS.STDOUT
			+ ", " + ROX_KEYS.STDERR + " FROM " + "ROX_EXEC_NATIVE_INFO WHERE "
			+ "C_STEP_ID" + " = '";

	/**
	 * SQL to query for Rox host id
	 */
	public static final String SQL_ROX_HOST_ID = "SELECT " + ROX_KEYS.OBJECTID
			+ " FROM " + "ROX_HOST WHERE " + ROX_KEYS.NAME + " = '";

	/**
	 * SQL to query for task details
	 */
	public static final String SQL_ROX_TASK_DETAILS2 = "SELECT "
			+ ROX_KEYS.OBJECTID + ", TO_CHAR(" + ROX_KEYS.START + ", "
			+ "'YYYY-MM-DD HH24:MI:SS" + "'), TO_CHAR(" + ROX_KEYS.END + ", "
			+ "'YYYY-MM-DD HH24:MI:SS" + "'), " + ROX_KEYS.OWN + ", "
			+ ROX_KEYS.ERRORS + ", " + ROX_KEYS.WARNINGS + ", " + ROX_KEYS.STATUS
			+ " FROM " + "ROX_TASK_INFO WHERE " + ROX_KEYS.STATUS
			+ " != '" + PlanPMConstants.ROX_STEP_STATUS.NOT_STARTED + "'";

	/**
	 * SQL to query for task details
	 */
	public static final String SQL_ROX_TASK_DETAILS3 = "SELECT TO_CHAR("
			+ ROX_KEYS.START + ", " + "'YYYY-MM-DD HH24:MI:SS" + "'), TO_CHAR("
			+ ROX_KEYS.END + ", " + "'YYYY-MM-DD HH24:MI:SS" + "'), "
			+ ROX_KEYS.OWN + ", " + ROX_KEYS.ERRORS + ", "
			+ ROX_KEYS.WARNINGS + ", " + ROX_KEYS.STATUS + " FROM "
			+ "ROX_TASK_INFO WHERE " + ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for task details
	 */
	public static final String SQL_ROX_TASK_DETAILS4 = "SELECT "
			+ ROX_KEYS.STATUS + ", TO_CHAR(" + ROX_KEYS.START + ", "
			+ "'YYYY-MM-DD HH24:MI:SS" + "'), TO_CHAR(" + ROX_KEYS.END + ", "
			+ "'YYYY-MM-DD HH24:MI:SS" + "') FROM " + "ROX_TASK_INFO WHERE "
			+ ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for task status
	 */
	public static final String SQL_ROX_TASK_STATUS = "SELECT "
			+ ROX_KEYS.STATUS + " FROM " + "ROX_TASK_INFO WHERE "
			+ ROX_KEYS.OBJECTID + " = '";

	/*
	 * Sql query join clauses
	 */

	public static final String AND_C_STATUS = " AND " + ROX_KEYS.STATUS
			+ " = '";

	public static final String WHERE_C_STATUS = " WHERE " + ROX_KEYS.STATUS
			+ " = '";

	/**
	 * SQL to query for single plan name
	 */
	public static final String SQL_ROX_PLAN_NAME = "SELECT "
			+ ROX_KEYS.NAME + " FROM " + "ROX_EXECUTION_PLAN WHERE "
			+ ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for single plan id
	 * 
	 */
	public static final String SQL_ROX_PLAN_ID = "SELECT "
			+ ROX_KEYS.OBJECTID + " FROM " + "ROX_EXECUTION_PLAN WHERE "
			+ ROX_KEYS.NAME + " = '";

	/**
	 * SQL to query for a plan's task id's
	 */
	public static final String SQL_ROX_TASK_ID = "SELECT "
			+ ROX_KEYS.OBJECTID + " FROM " + "ROX_TASK_INFO WHERE "
			+ ROX_KEYS.PLAN_ID + " = '";

	/**
	 * SQL to query for single user information
	 * 
	 */
	public static final String SQL_ROX_USER = "SELECT " + ROX_KEYS.USER
			+ " FROM " + "ROX_USER WHERE " + ROX_KEYS.OBJECTID + " = '";

	/**
	 * SQL to query for single appserver IP address and port.
	 * 
	 */
	public static final String SQL_ROX_APP_INFO = "SELECT " + ROX_KEYS.PORT
	+ ", " + ROX_KEYS.IP_STRING 
	+ " FROM " + "ROX_APP_INSTANCE WHERE " + "C_TYPE"
	+ "='";

	/**
	 * SQL to query for currently running jobs.
	 * 
	 */
	public static final String SQL_ROX_GET_RUNNING_JOBS = "SELECT * FROM "
			+ "ROX_TASK_INFO,HD_JOB_INDEX WHERE ( " + ROX_KEYS.STATUS + " = '"
			+ ROX_STEP_STATUS.PF_RUNNING + "' OR "
			+ ROX_KEYS.STATUS + " = '" + ROX_STEP_STATUS.DEPLOY_RUNNING + "' )"
			+ " AND " + ROX_KEYS.OBJECTID + " = " + HD_KEYS.TASK_ID;

	/**
	 * SQL to query for AVERAGE TIME
	 * 
	 * Average time of the completed tasks of a plan.
	 */

	public static final String SQL_ROX_AVG_TIME = "SELECT EXTRACT(" + "HOURS"
			+ " FROM AVG(" + ROX_KEYS.END + "-"
			+ ROX_KEYS.START + ")), EXTRACT(" + "MINUTES"
			+ " FROM AVG(" + ROX_KEYS.END + "-"
			+ ROX_KEYS.START + ")), EXTRACT(" + "SECONDS"
			+ " FROM AVG(" + ROX_KEYS.END + "-"
			+ ROX_KEYS.START + ")) " + "FROM "
			+ "ROX_TASK_INFO WHERE " + ROX_KEYS.STATUS
			+ "='" + PlanPMConstants.ROX_STEP_STATUS.COMPLETE + "' "
			+ "AND " + ROX_KEYS.PLAN_ID + "='";

	/**
	 * * Sql to delete an instance from ROX_STEP_INFO table based on the task id.
	 * 
	 */
	public static final String SQL_ROX_DELETE_STEPS = "DELETE FROM "
			+ "ROX_STEP_INFO WHERE " + ROX_KEYS.TASKID
			+ " = '";

        /**
         *
         *  Sql to delete an instance from ROX_EXEC_NATIVE_INFO table based on the task id.
         *
         */
        public static final String SQL_ROX_DELETE_EXEC_NATIVE_INFO = "DELETE FROM "
                        + "ROX_EXEC_NATIVE_INFO WHERE " + "C_TASK_ID"
                        + " = '";


	/**
	 *
	 *  Sql to update ROX_TASK Table, after sanitizing HD table.
	 *
	 */
	public static final String SQL_ROX_UPDATE_STATUS = "UPDATE ROX_TASK_INFO SET C_STATUS=" +
		"'Incomplete - Error' WHERE OBJECTID='";

	/*******************************************
	 *	Delete SQL Statements					
	 *******************************************/

	/**
	 *
	 *  Sql to delete from HD_JOB_ARGS based on the job id.
	 *
	 */

	public static final String HD_DELETE_JOB_ARGS = "DELETE FROM " +
		"HD_JOB_ARGS WHERE JOB_ID = '";

	/**
	 *
	 *  Sql to delete from HD_JOB_TYPES based on the job id.
	 *
	 */
	public static final String HD_DELETE_JOB_TYPE = "DELETE FROM " +
		"HD_JOB_TYPES WHERE JOB_ID = '";

	/**
	 *
	 *  Sql to delete from HD_JOB_INDEX based on the job index.
	 *
	 */

	public static final String HD_DELETE_JOB_INDEX = "DELETE FROM " +
		"HD_JOB_INDEX WHERE JOB_INDEX = '";

	public static final String HD_DELETE_JOB_DATA = "DELETE FROM " +
		"HD_JOB_DATA WHERE JOB_ID = '";


	/*******************************************
	 *	Insert SQL Statements					
	 *******************************************/


	/**
	 *
	 *  Sql for inserting job arguments in the HD_JOB_ARGS table.
	 *
	 */
	public static final String HD_INSERT_JOB_ARGS = "INSERT INTO " +
		"HD_JOB_ARGS (JOB_ID, KEY, VALUE, TARGET) VALUES('";

	/**
	 *
	 *  Sql for inserting jobs in the HD_JOB_DATA table.
	 *
	 */
	public static final String HD_INSERT_JOB_DATA = "INSERT INTO " +
		"HD_JOB_DATA (JOB_ID, JOB_DATA) VALUES('";

	/**
	 *
	 *  Sql for inserting into the HD_JOB_INDEX table.
	 *
	 */
	public static final String HD_INSERT_JOB_INDEX = "INSERT INTO " +
		"HD_JOB_INDEX (TASK_ID) VALUES('";

	public static final String HD_UPDATE_JOB_DATA = "UPDATE HD_JOB_DATA SET JOB_DATA = '";

	public static final String HD_UPDATE_JOB_DATA_WHERE = "WHERE JOB_ID = '";

	/*******************************************
	 *	Query SQL							
	 *******************************************/

	/**
	 *
	 *  Sql for querying the job agruments in the HD_JOB_ARGS table.
	 *
	 */
	public static final String HD_JOB_ARGS = "SELECT * FROM " +
		"HD_JOB_ARGS WHERE JOB_ID = '";

	
	/**
	 *
	 *  Sql for querying the job type in the HD_JOB_TYPES table.
	 *
	 */
	public static final String HD_JOB_TYPE = "SELECT JOB_TYPE FROM " +
		"HD_JOB_TYPES WHERE JOB_ID = '";

	/**
	 *
	 *  Sql for querying the command line array in the HD_JOB_TYPES table.
	 *
	 */
	public static final String HD_JOB_CMDLINE = "SELECT JOB_CMD_LINE FROM " +
		"HD_JOB_TYPES WHERE JOB_ID = '";

	/**
	 *
	 *  Sql for inserting a job type into the HD_JOB_TYPES table.
	 *
	 */
	public static final String HD_INSERT_JOB_TYPE = "INSERT INTO " +
		"HD_JOB_TYPES (JOB_ID, JOB_TYPE, JOB_OWNER) VALUES('";

	/**
	 *
	 *  Sql for inserting a job type into the HD_JOB_TYPES table and
	 *  Command line parameters
	 *
	 */
	public static final String HD_INSERT_JOB_TYPE_AND_CMDLINE = "INSERT INTO " +
		"HD_JOB_TYPES (JOB_ID, JOB_TYPE, JOB_OWNER,JOB_CMD_LINE) VALUES('";

	/**
	 *
	 *  Sql for querying the HD_JOB_ARGS for job IDs where the
	 *  target is set.
	 *
	 */
	public static final String HD_JOB_IDS = "SELECT JOB_ID FROM " +
		"HD_JOB_ARGS WHERE KEY='" + HD_KEYS.JOB_ARG_TARGET + "' " +
		"AND VALUE='";


	/**
	 *
	 *  Sql for querying the HD_JOB_TYPES for owner
	 *
	 */
	public static final String HD_OWNER = "SELECT JOB_OWNER FROM " +
		"HD_JOB_TYPES WHERE JOB_ID='";

	/***
	 *
	 *  Sql for querying the HD_JOB_DATA for job data 
	 *
	 ***/

	public static final String HD_JOB_DATA = "SELECT JOB_DATA FROM " +
		"HD_JOB_DATA WHERE JOB_ID='";


	

	public static final String HD_JOB_INDEX_FROM_TASK =	"SELECT " +
		HD_KEYS.JOB_INDEX + " FROM " +
		TableNames.JOB_INDICES + " WHERE " + HD_KEYS.TASK_ID + "='";

	public static final String HD_LATEST_JOB_INDEX = "SELECT " +
		"CURRVAL('HD_JOB_INDEX_JOB_INDEX_SEQ');";
		

	
	public static final String HD_JOB_TASK_FROM_INDEX = "SELECT " +
		HD_KEYS.TASK_ID + " FROM " +
		TableNames.JOB_INDICES + " WHERE " + HD_KEYS.JOB_INDEX + "='";
	

	public static final String HD_NOT_STARTED_JOBS = "SELECT " +
		HD_KEYS.JOB_INDEX + " FROM " +
		TableNames.JOB_INDICES + " WHERE " + HD_KEYS.TASK_ID 
		+ "='" + NOT_STARTED_TASK_ID
		+ "' OR " + HD_KEYS.TASK_ID + "='" + 
		IN_QUEUE_TASK_ID + "';";

    public static final String HD_NOT_IN_ROX_DB_JOBS = "SELECT " +
        HD_KEYS.JOB_INDEX+ ", " + HD_KEYS.TASK_ID + " FROM " +
        TableNames.JOB_INDICES + " WHERE " + HD_KEYS.TASK_ID
        + "='" + NOT_STARTED_TASK_ID
        + "' OR " + HD_KEYS.TASK_ID + "='" +
        IN_QUEUE_TASK_ID + "' OR " + HD_KEYS.TASK_ID + "='" +
        QUEUED_TASK_ABORTED + "';";
		
	/**
	 * SQL to update ROX_TASK_INFO for not started task,
	 * indicating that the abort is in progress.
	 */
	public static final String HD_UPDATE_STATE = "UPDATE " +
		"ROX_TASK_INFO SET " + ROX_KEYS.STATUS + " = '" + "Abort in Progress" 
		+ "' WHERE " + ROX_KEYS.OBJECTID + "='";
			

	/**
	  *  SQL to set the task id of a job index entry.
	  ***/
	public static final String HD_UPDATE_JOB_WITH_TASK = "UPDATE " +
		"HD_JOB_INDEX SET " + HD_KEYS.TASK_ID + " = '";

	/***
	 *  Given a target this String findes the job ids corresponding to this.
	 ***/
	public static final String HD_JOB_IDS_FOR_TARGET_SUB = 
		"SELECT job_index FROM " + TableNames.JOB_INDICES 
		+ "  WHERE job_index in ( select "
		+ "job_id from hd_job_args where "
		+ HD_KEYS.JOB_ARG_KEY + "='"+ HD_KEYS.JOB_ARG_TARGET + "' "
		+ "AND " + HD_KEYS.JOB_ARG_VALUE + "='XXX') AND "
		+ "(((task_id = '" + NOT_STARTED_TASK_ID + "' "
		+ " OR task_id = '" + IN_QUEUE_TASK_ID + "' "
		+ ") "
		+ "AND (select count(*) from hd_job_data where job_id = job_index) = 0)"
		+ " OR "
		+ "((task_id <> '" + NOT_STARTED_TASK_ID + "' "
		+ "AND task_id <> '" + IN_QUEUE_TASK_ID + "' "
		+ ")"
		+ " AND (task_id in "
		+ "(select objectid from rox_task_info where "
		+ "rox_task_info.c_status in ( '"
		+ ROX_STEP_STATUS.NOT_STARTED + "', '"
		+ ROX_STEP_STATUS.DEPLOY_RUNNING + "', '"
		+ ROX_STEP_STATUS.PF_RUNNING
		+ "')))));";

	public static final String HD_WHERE_JOB_INDEX = "' WHERE " +
		HD_KEYS.JOB_INDEX + "='";

	/**
	 * SQL to find not started or queued jobs without job data.
	 */
	public static final String CLEANUP_SQL = "SELECT job_index, task_id FROM HD_JOB_INDEX "
		+ "WHERE ( task_id = '-' OR task_id = 'queued') "
		+ "AND (select count(*) from hd_job_data where job_id = job_index) = 0;";

	/**
	 * SQL to mark all queued jobs as aborted.
	 */
	public static final String CLEANUP_SET_ABORT_SQL = "UPDATE HD_JOB_INDEX SET task_id = 'aborted' "
		+ "where task_id = 'queued';";

	/** * * * * * * * * * * * * * * * * * * * * * 
	  *         PERSISTENCE MANAGER 		* 
	  ** * * * * * * * * * * * * * * * * * * * * */

	public static final int OBJECT_ID = 1;

	/**
	 * Index for a non-existent job
	 */
	public static final long INVALID_JOB_INDEX = -1L;

	public static final String HD_VHOST_TYPE = "HD_VHOST_TYPE";

	public static final String HD_VHOST = "HD_VHOST_";

	public static final String HD_ABORT_IN_PROGRESS = "Abort in Progress";

	// Job Type from all Hadron plans
	public static final String SUB_JOB_TYPE = "Sub-Job";

	// Description of sub job.
	public static final String SUB_JOB_DESC = "Deploy to single host. ";

	/**
	 *	Message used when the JDBC driver fails to load.
	 */
	public static final String DRIVER_NOT_FOUND = "PostgreSQL JDBC Driver " +
		"class (org.postgresql.Driver) could not load! ";

	/**
	 * Constants for the master server application name and app types
	 */
	public static final String MS_APP = "masterserver";

	public static final String RA_TYPE = "2";

	public static final String LD_TYPE = "1";

	public static final String MS_TYPE = "0";
	
	/**
	  * event trinkets
	**/
	
	//indicates job has been submitted.
	public static final String TRINKET_JOB_SUBMITTED = "event.job.submitted";

	//indicates the job has actually started
	public static final String TRINKET_JOB_START = "event.job.started";

	//indicates job has completed.
	public static final String TRINKET_JOB_FINISH = "event.job.completed";

	//indicates job has failed.
	public static final String TRINKET_JOB_FINISH_FAIL = "event.job.completed.fail";	
	
	//indicates job has timed out
	public static final String TRINKET_JOB_TIMED_OUT = "event.job.timed.out";	
	  	
	//indicates db error
	public static final String TRINKET_STARTUP_DATABASE_ERROR = "jobstartup.error.database";

	//indicates error during plan initialization
	public static final String TRINKET_STARTUP_PLANINIT_ERROR = "jobstartup.error.planinit";

	//indicates error during vhost population
	public static final String TRINKET_STARTUP_VHOSTS_ERROR = "jobstartup.error.vhosts";
	/**
	 * Constants used to set up enviroment variables for install SCRIPT
	 */
	public static final String INSTALLER_HOME = "INSTALLER_HOME";
	public static final String INSTALL_PATH = "INSTALL_PATH";
	public static final String CLIPATH = "CLIPATH";
	public static final String TARGETHOST = "TARGETHOST";
	public static final String COMP_VAR_FILE = "/tmp/vars.tmp";

	/**
	 *
	 *  Below are all of the keys that exist in the ROX_* tables.  if
	 *  a value is added to the rox_* table, it must be added here and
	 *  used consistently throughout.
	 *
	 */
	interface ROX_KEYS {
		/**
		 * Same ID for host,  task_info, deploy steps, etc
		 */
		public static final String OBJECTID = "OBJECTID";

		/**
		 * Used for deployment task and plans
		 */
		public static final String PLAN_ID = "C_PLAN_ID";

		/**
		 * Used for deployment task and plans
		 */
		public static final String STATUS = "C_STATUS";

		/**
		 * Used for deployment task
		 */
		public static final String START = "C_TASKSTART";

		/**
		 * Used for deployment task
		 */
		public static final String END = "C_TASKCOMPLETE";

		/**
		 * Used for deployment task
		 */
		public static final String PF_FAIL = "C_PREFLIGHTFAILED";

		/**
		 * Used for deployment task
		 */
		public static final String ERRORS = "C_ERRORCOUNT";

		/**
		 * Used for deployment task
		 */
		public static final String WARNINGS = "C_WARNINGCOUNT";
		
		/**
		  * used for deployment step
		**/
		public static final String TASKID = "C_TASKID";
		
		/**
		  * used for deployment step
		**/		
		public static final String EXEC_PLAN_ID = "C_EXECUTIONPLANID";
		
		/**
		  * used for deployment step
		**/
		public static final String STEP_TYPE = "C_STEPTYPE";
		
		/**
		  * used for deployment step
		**/
		public static final String HOSTS_STARTED = "C_HOSTSSTARTED";
		
		/**
		  * used for deployment step
		**/
		public static final String HOSTS_DONE = "C_HOSTSCOMPLETED";
		
		/**
		  * used for deployment step
		**/
		public static final String HOSTS_FAILED = "C_HOSTSFAILED";		
				
		/**
		  * used for deployment step
		**/
		public static final String START_DATE = "C_STARTDATE";

		/**
		  * used for deployment step
		**/
		public static final String END_DATE = "C_COMPLETEDATE";

		/**
		  * used for deployment step
		**/
		public static final String DESCRIPTION = "C_DESCRIPTION";

		/**
		  * used for deployment step
		**/
		public static final String EXC_DESC = "C_EXCEPTIONDESCRIPTION";

		/**
		  * used for deployment step
		**/
		public static final String STDOUT = "C_STDOUT";

		/**
		  * used for deployment step
		**/
		public static final String STDERR = "C_STDERR";
		
		/**
		  * used for deployment task
		**/
		public static final String OWN = "C_ROX_USER";

		/**
		  * used for deployment plan
		**/
		public static final String NAME = "C_NAME";

		/**
		  * used for ROX users
		**/
		public static final String USER = "C_USERNAME";
		
		/**
		  * used for deployment app server, am server, and ma
		**/
		public static final String IP_STRING = "C_IP_ADDRESS_STRING";
		
		/**
		  * used for deployment app server, am server, and ma
		**/
		public static final String PORT = "C_PORT";		

	}

	/**
	 *
	 *  Various step status available to the job service
	 *
	 */
	interface ROX_STEP_STATUS {
		public static final String NOT_STARTED 			= "Not Started";
		public static final String PF_RUNNING 			= "Preflight Running";
		public static final String DEPLOY_RUNNING 		= "Deployment Running";
		public static final String COMPLETE 			= "Complete";
		public static final String COMPLETE_WARN 		= "Complete - Warning";
		public static final String INCOMPLETE_ERR 		= "Incomplete - Error";
		public static final String INCOMPLETE_ABORT 	= "Incomplete - Aborted";
		public static final String PF_ERR 				= "Preflight Error";
		public static final String PRIOR_ERROR			= "Prior Error";
	}

	/**
	 *
	 *  Task Status list is a little different than step status
	 *  list since there are a few differences between the two.
	 *
	 */
	interface ROX_TASK_STATUS {
		public static final String NOT_STARTED 			= "Not Started";
		public static final String PF_RUNNING 			= "Preflight Running";
		public static final String DEPLOY_RUNNING 		= "Deployment Running";
		public static final String COMPLETE 			= "Complete";
		public static final String COMPLETE_WARN		= "Complete With Warnings";
		public static final String INCOMPLETE_ABORT 	= "Incomplete - Aborted";
		public static final String INCOMPLETE_TIMEOUT 	= "Incomplete - Timed Out";
		public static final String INCOMPLETE_ERR 		= "Incomplete - Error";
	}

	/**
	 * Various constants used to access ROX command line interface.
	 */
	interface ROX_CLI {

		// Rox installation executable command
		public final static String CLI_INSTALL_BASE_DIR = PlatformProperties.getSPS_BASE() + "/";

		public final static String CLI = CLI_INSTALL_BASE_DIR + "cli/bin/cr_cli";

		// Used to specify a config file
		public final static String CFG_OVERRIDE = "-C";

		// Command mode.
		public final static String CMD = "-cmd";

		// Commands

		// execute a plan
		public final static String PE_P_RUN = "pe.p.run";

		// stop a plan
		public final static String PE_P_STOP = "pe.p.stop";

		// delete a plan
		public final static String PE_P_DEL = "pe.p.del";

		// Host-prep
		public final static String PE_H_PREP = "pe.h.prep";

		// Host-add
		public final static String HDB_H_ADD = "hdb.h.add";

		// Host-mod
		public final static String HDB_H_MOD = "hdb.h.mod";

		// Host list
		public final static String HDB_H_LQ = "hdb.h.lq";

		// Host delete
		public final static String HDB_H_DEL = "hdb.h.del";

		// Add Agent
		public final static String HDB_A_ADD = "hdb.a.add";
		
		// ping an host
		public final static String NET_PING = "net.ping";

		// ROX CLI Username & password
		public final static String USER = "-u";
		public final static String PASS = "-p";

		// The obj id used by job service
		public final static String PLAN_ID = "-PID";
		public final static String NM = "NM:";

		// The name of the plan to execute
		public final static String NAME = "-name";
		// The target(s) of plan execution
		public final static String TARGET = "-tar";
		// Host name prefix
		public final static String HOSTNAME = "H:NM:";

		// For plan execution, the plan level timeout
		public final static String PLAN_TIMEOUT = "-pto";
		// for plan execution, the component/native timeout
		public final static String NATIVE_TIMEOUT = "-nto";

		// Comp spec/-component/-vs
		public final static String COMP = "-comp";
		public final static String USE_LATEST_COMP = "\"-\"";
		public final static String VERSION = "-vs";
		public final static String USE_LATEST_VERSION = "\"+\"";
		public final static String ID = "-ID";

		// The ROX obj id assigned to a particular task.
		public final static String TASK_ID = "-ID";
		// File input
		public final static String FILE_INPUT = "-f";
		public final static String HIDE = "-hide";
		// App Server identifier
		public final static String TYPE = "-tID";
		public final static String APP_TYPE = "-type";
		public final static String APP_RA = "RA";
		public final static String APP_LD = "LD";

		// Create Host command
		public final static String CRHOST = "crhost";
		public final static String PARENT_ID = "-pID";
		// the object ID (host object id or app server type) masterserver (for all hosts)
		public final static String MS_PARENT = "H:NM:" + MS_APP;
		// The host id to be returned from host add
		public final static String HOST_ID = "-hID";
		// props sub-command
		public final static String ATTR = "-attr";
		// in this case, the IP and port of the master server, and the type of host
		public final static String IP_AND_PORT = "-d";
		public final static String IP_ADDR = "-ip";
		public final static String PORT = "-port";
		public final static String DEFAULT_RA_PORT = "1131";
		public final static String DEFAULT_LD_PORT = "1132";
		// connection type
		public final static String CONN_TYPE = "-conn";
		public final static String RAW = "raw";
		// Show Hidden Hosts
		public final static String SHOW_HIDDEN = "-sh";
		public final static String SHOW_HIDDEN_HOSTS = "\"+\"";

		// Query host keyword
		public final static String QUERY_HOST = "-query";
		public final static String QUERY_HOST_NAME = "sys.hostName-equals-";

		// ROX cli error code for host existing
		public final static String ROX_HOSTADD_HOSTEXISTS_ERRORCODE = "011208";

		// ROX cli output for no host found
		public final static String NONE_FOUND = "<Table is empty>";

		// Use the following file for hostprep
		public final static String USE_FILE = "exp:";

		// value for limiting cr_cli list queries
		public final static String MAX_HOSTS = "-hrl";

	}

	interface TableNames {
		public static final String JOB_ARGS = "HD_JOB_ARGS";
		public static final String JOB_TYPES = "HD_JOB_TYPES";
		public static final String JOB_INDICES = "HD_JOB_INDEX";
		public static final String JOB_DATA = "HD_JOB_DATA";
	}

	interface HD_KEYS {

		// used by deployment
		public static final String SUB_JOB_ID = "SUB_JOB_ID";

		public static final String JOB_ARG_KEY = "KEY";
		public static final String JOB_ARG_VALUE = "VALUE";
		public static final String JOB_ARG_TARGET = "TARGET";
		public static final String JOB_TYPE = "JOB_TYPE";
		public static final String JOB_CMDLINE = "JOB_CMD_LINE";
		public static final String JOB_OWNER = "JOB_OWNER";
		public static final String JOB_DATA = "JOB_DATA";
		public static final String JOB_INDEX = "JOB_INDEX";
		public static final String TASK_ID = "TASK_ID";
	}
}
