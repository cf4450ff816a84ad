package com.sun.hss.services.job;

import com.sun.hss.services.dbconnection.DBConnectionUtil;
import com.sun.hss.services.job.xml.JOBRESULTSType;
import com.sun.hss.services.job.xml.JOBRESULTType;
import com.sun.hss.services.job.xml.impl.JOBRESULTSTypeImpl;
import com.sun.hss.services.job.xml.impl.JOBRESULTTypeImpl;
import com.sun.hss.services.util.Contract;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Accesses the database to access and store information about Jobs.
 */
@SuppressWarnings("unchecked")
public class PlanPersistenceMgr {
  protected static final String sccs_id =
    "@(#)PlanPersistenceMgr.java 1.57  05/02/17 SMI";

  private static final Logger logger_ = Utils.getLogger();
  private static final String EMPTY = "";
  /**
   * Key and status written into the error result of each job cleaned up by cleanJobDB.
   */
  private static final String NOTSTARTED_CLEANUP_TRINKET =
      "job.notstarted.cleanup";
  private static final int ERROR = -3;

  private MBeanServer  mbs_ = null;

  /**
   * Set only by the five-argument constructor and read only by openUsingJDBC.
   */
  private String user_ = null;
  private String pass_ = null;
  private String url_ = null;
  
  /**
   * Matches the TO_CHAR pattern 'YYYY-MM-DD HH24:MI:SS' used in the queries.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
  private static final String FORMAT_ERROR =
    "PlanPersistenceMgr.parseDate() ERROR! dateString = ";
  private SimpleDateFormat formatter_ = null;

  private static final String DATA_NA = "";
  /**
   * Output starting with these texts is treated as absent in getSingleStep.
   */
  private static final String NO_STD_ERR = "There was no stderr output";
  private static final String NO_STD_OUT = "There was no stdout output";

  private static final String CONN_CLOSE_FAILURE =
      "Could NOT close ROX DB Connection! ";


  /**
   * Constructor allows MBeanServer reference to be passed in.
   * @param mbs MBeanServer reference
   */
  public PlanPersistenceMgr(MBeanServer mbs) {
    // The JDBC fields stay null with this constructor, so connections depend on DBConnectionUtil
    // being initialized.
    mbs_ = mbs;
    formatter_ = new SimpleDateFormat(DATE_FORMAT);
  }

  /**
   * Constructor for this class.  Parameters are passed in to point to the
   * ROX database.
   * @param host hostname where ROXDatabase exists
   * @param port port where ROXDatabase listens
   * @param db ROXDatabase_database name
   * @param user ROXDatabase_database username
   * @param pass ROXDatabase_database user password
   *@throws SQLException
   * @precondition host, port, db, user, pass != null
   */
  PlanPersistenceMgr( String host, String port,
      String db, String user, String pass) 
  throws SQLException {

    try {
      // Registers the PostgreSQL driver for the jdbc:postgresql URL below. A failure is only
      // logged and shows up at the first JDBC connection.
      Class.forName(PlanPMConstants.PG_JDBC_DRIVER);
    } catch (ClassNotFoundException cnfe) {
      logger_.log(Level.SEVERE, PlanPMConstants.DRIVER_NOT_FOUND, cnfe);
    }

    Contract.requires( host != null, "host!= null");
    Contract.requires( port != null, "port != null");
    Contract.requires( db != null, "db != null");
    Contract.requires( user != null, "user != null");
    Contract.requires( pass != null, "pass != null");

    user_ = user;
    pass_ = pass;

    url_ = PlanPMConstants.PG_URL_HEADER + host + ":" + port + "/" + db;

    formatter_ = new SimpleDateFormat(DATE_FORMAT);
  }


  /**
   * Clean up any job that has never been started. 
   */
  void cleanJobDB() {
    // Every exception is logged at FINE and swallowed, so a failed cleanup does not stop the
    // caller.
    int count = 0;
    String message = "Job startup terminated due to system shutdown.";
    Connection dbConn = null;

    try {
      dbConn = getConnection();
      // find jobs that were never started and have no job data
      Statement st = dbConn.createStatement();
      
      // Jobs that already have HD_JOB_DATA are skipped, so a job cleaned once is not picked again.
      String sql = 
            "SELECT job_index, task_id FROM HD_JOB_INDEX "
          + "WHERE ( task_id = '-' OR task_id = 'queued') AND "
          + "(select count(*) from hd_job_data where job_id = job_index) = 0;";
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        String index = rs.getString("JOB_INDEX");
        String taskid = rs.getString("TASK_ID");
        // Built with the marker first and the job index second, as elsewhere; updateJobResults
        // opens its own connection for each job.
        JobID theJobId = new JobID(taskid, index);
        
        JOBRESULTSType jobResults = new JOBRESULTSTypeImpl();
        JOBRESULTType jobResult = new JOBRESULTTypeImpl();
        jobResult.setServerName(EMPTY);
        jobResult.setStatus(ERROR);
        jobResult.setMessage(message);
        jobResult.setKey(NOTSTARTED_CLEANUP_TRINKET);
        jobResults.getJOBRESULT().add(jobResult);
        updateJobResults(theJobId, jobResults);
        logger_.warning("Cleaned up not started job: " + index);
        count++;
      }
      
      // set job redirection records taskid to aborted
      closeDBConnection(dbConn);
      dbConn = getConnection();
      st = dbConn.createStatement();

      // This must run after the loop. The SELECT above matches 'queued', so aborting first would
      // leave those jobs without an error result. It marks every 'queued' row, including ones that
      // already had job data and were not counted; '-' rows keep their task id.
      sql = "UPDATE HD_JOB_INDEX SET task_id = 'aborted' where task_id = 'queued';";
      st.executeUpdate(sql);

      // count covers only jobs given an error result, not rows moved to 'aborted'.
      logger_.warning("Cleaned up " + count + " not started jobs.");
    } catch (SQLException sqlex) {
      logger_.fine(
          "SQLException while cleaning up database of not started jobs: " +
          sqlex.getMessage());
    } catch (IOException ioex) {
      logger_.fine(
          "IOException while cleaning up database of not started jobs: " +
          ioex.getMessage());
    } catch (Exception ex) {
      logger_.fine(
          "Exception while cleaning up database of not started jobs: " +
          ex.getMessage());
    }
    finally {
      closeDBConnection(dbConn);
    }
  }
  

  /**
   * Write result bean object to DB in xml form
   * @throws Exception
   * @param  theJobId 
   * @param  theJobResults 
   * @post-condition
   */
  synchronized void updateJobResults(JobID theJobId, JOBRESULTSType theJobResults)
  throws Exception {

    // Get a reference to a JAXB factory to perform the object conversion
    JAXBContext jc =
        JAXBContext.newInstance(
            com.sun.hss.services.job.xml.ObjectFactory.class
                .getPackage().getName(),
            JobServiceMBean.class.getClassLoader());

    // Convert the object to XML and add to the data struct
    StringWriter writer = new StringWriter();
    // The context path is the package of the generated ObjectFactory, loaded through
    // JobServiceMBean's class loader. A new context is built on every call.
    Marshaller marshaller = jc.createMarshaller();
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
        Boolean.TRUE);
    logger_.finest(">>>>>>> Final Object: " + theJobResults);
    marshaller.marshal(theJobResults, writer);
    String xmlResult = writer.toString();
    writer.close();
    
    // if there is no outer element, add one
    final String JOB_RESULTS = "JOB_RESULTS";
    // The check is a plain substring search on the marshalled text. When it fails, everything up
    // to the first "?>" is dropped and a fixed declaration plus a JOB_RESULTS wrapper is added.
    // For example, <?xml ...?><JOB_RESULT>…</JOB_RESULT> becomes <?xml version="1.0"
    // encoding="UTF-8" standalone="yes"?><JOB_RESULTS><JOB_RESULT>…</JOB_RESULT></JOB_RESULTS>.
    if (xmlResult.indexOf(JOB_RESULTS) == -1) {
      xmlResult = xmlResult.substring(xmlResult.indexOf("?>")+2);
      xmlResult = '<' + "?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><"
          + JOB_RESULTS + '>' + xmlResult + "</" + JOB_RESULTS + '>';
    }
    logger_.finest(">>>>>>> Job Final Results Text: " + xmlResult);
    
    // The whole method is synchronized on this instance, so updateJob's update-then-insert cannot
    // interleave between two result writes made through it.
    updateJob(theJobId, xmlResult);
  }

  /**
   * Save the clientData in the database for this taskId.
   *
   * @precondition taskId != null
   * @precondition clientData != null
   */
  protected int updateJob( JobID id, String clientData) 
    throws SQLException, IOException {

    // The row is keyed by id.getTaskId(), the job index. A changed row on either the update or the
    // insert returns 0.
    String taskId = id.getTaskId();
    Connection dbConn = getConnection();
    try {
      String sql = "UPDATE HD_JOB_DATA SET JOB_DATA = ? " + // make it 'update, else>insert' ...
        "WHERE JOB_ID = ?;";
      logger_.log(Level.FINE,
        "--------> PlanPM: update sql = " + sql);

      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, clientData);
      st.setString(2, taskId);
      boolean isResultSet = st.execute();
      if (isResultSet) {
        return 0;
      }

      int updateCount = st.getUpdateCount();
      // Any nonzero count is success, so an update matching several rows also returns here without
      // inserting.
      if (updateCount != 0) {
        return 0;
      }

      logger_.log(Level.FINE,
        "--------> PlanPM: update failed, try insert.");

      // FINE!  row was not there, so:
      sql = "INSERT INTO HD_JOB_DATA (JOB_ID, JOB_DATA) VALUES(?, ?);";

      logger_.log(Level.FINE,
        "--------> PlanPM: insert sql = " + sql);
      st = dbConn.prepareStatement(sql);
      st.setString(1, taskId);
      st.setString(2, clientData);
      isResultSet = st.execute();
      if (isResultSet) {
        return 0;
      }
      updateCount = st.getUpdateCount();
      logger_.log(Level.FINE,
        "--------> PlanPM: update count = " + updateCount);

      if (updateCount != 0) {
        return 0;
      }
      logger_.log(Level.FINE, "--------> PlanPM: insert failed.");
      return st.getUpdateCount();
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
  }


   /**
   * Mark the job as not started by setting the ROX subkey for this jobID  to "-".
   *
   * @param jobID of the job to mark as not started
   * @throws SQLException
   * @throws IOException
   */
  public int setJobAsNotStarted (String jobID)
  throws SQLException, IOException {
    // '-' is the marker that getJob, cleanJobDB and the not-started queries read as not started.
    return updateJobID(jobID, PlanPMConstants.NOT_STARTED_TASK_ID);
  }

   /**
   * Mark the queued job as aborted by setting the ROX subkey for this jobID to "aborted".
   *
   * @param jobID of the job to mark as aborted
   * @throws SQLException
   * @throws IOException
   */
  public int setQueuedJobAsAborted (String jobID)
  throws SQLException, IOException {
    // 'aborted' is read back as INCOMPLETE_ABORTED by getJob and getJobsNotInRox.
    return updateJobID(jobID, PlanPMConstants.QUEUED_TASK_ABORTED);
  }

  /**
   * Update the TASK_ID stored for the row where the jobID matches with
   * whatever you pass in.
   *
   * @param jobID, taskID 
   * @throws SQLException
   * @throws IOException
   */
    protected int updateJobID(String jobID, String taskID)
    throws SQLException, IOException {
      // Returns the number of rows changed, 0 for an unknown index. jobID is matched against
      // JOB_INDEX.
      int updateCount=0;
      Connection dbConn = getConnection();
      try {
        String sql = "UPDATE HD_JOB_INDEX SET TASK_ID = ? WHERE JOB_INDEX=?;";
        logger_.log(Level.FINE, "update SQL = " + sql);

        PreparedStatement st = dbConn.prepareStatement(sql);
        st.setString(1, taskID);
        st.setString(2, jobID);
        boolean isResultSet = st.execute();
        if (!isResultSet) {
          updateCount = st.getUpdateCount();
        }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    logger_.fine("Returning updateCount from update jobID as " + updateCount);
    return updateCount;
  }

  /**
   * Retrieves all information stored for a specific job from the database.
   * Jobs that are not started, queued or aborted only have their basic
   * details filled in.
   * @param id job identifier to retrieve data for
   * @return Job object containing job information, or null if the job index is unknown
   * @throws SQLException
   * @throws IOException
   */
  protected Job getJob (JobID id) 
  throws SQLException, IOException {
    Job job = null;
    Map[] allArgs = null;
    // In this class id.getTaskId() is the HD_JOB_INDEX key and the HD_ tables are looked up with
    // it, while the value read here is what ROX_TASK_INFO is queried with. Null means the index
    // has no HD_JOB_INDEX row.
    String roxTaskId = getTaskFromIndex(id.getTaskId());

    if (roxTaskId == null) {
      return null;
    }
    Connection dbConn = getConnection();
    try {
      // The markers '-', 'queued' and 'aborted' never have ROX_TASK_INFO rows, so these jobs are
      // built from HD_ data alone.
      if (roxTaskId.equals(PlanPMConstants.NOT_STARTED_TASK_ID) || roxTaskId.equals(PlanPMConstants.IN_QUEUE_TASK_ID)) {
        // We know nothing about this job, return just it's basic details.
        return createNotStartedJob(id, dbConn, JobState.NOT_STARTED); 
      }
      if (roxTaskId.equals(PlanPMConstants.QUEUED_TASK_ABORTED)) {
        // We know nothing about this job, return just it's basic details.
        return createNotStartedJob(id, dbConn, JobState.INCOMPLETE_ABORTED); 
      }
      PreparedStatement st = dbConn.prepareStatement(
              "SELECT C_STATUS, TO_CHAR(C_TASKSTART, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(C_TASKCOMPLETE, 'YYYY-MM-DD HH24:MI:SS'), C_ROX_USER, C_ERRORCOUNT, C_WARNINGCOUNT FROM ROX_TASK_INFO " +
              "WHERE OBJECTID = ?;");
      st.setString(1, roxTaskId);
      ResultSet rs = st.executeQuery();
      if (rs.next()) {
        String status = rs.getString("C_STATUS");
        JobState js = new JobState(status);
        Date start = getDate(rs.getString(2)); 
        Date end = getDate(rs.getString(3));
        String user = getUser(dbConn, id.getTaskId());
        int errors = rs.getInt("C_ERRORCOUNT");
        int warnings = rs.getInt("C_WARNINGCOUNT");
        JobStep[] stepArray = assembleJobSteps(dbConn, roxTaskId);
        String resultsText = getResultsText(dbConn, id.getTaskId());
        JobResults results = new JobResults(
            js, start, end, errors, warnings, stepArray, resultsText);
        allArgs =  getJobArgs(dbConn, id.getTaskId());
        String type = getJobType(dbConn, id.getTaskId());
        String jobCmdLine = getJobCmdLine(dbConn, id.getTaskId());
        // With no start date 0 is passed. The elapsed time then equals the current epoch
        // milliseconds, and the estimate clamps to 0.
        long estTimeLeft = calculateEstimatedTimeLeft(dbConn, type, status,
            start == null ? 0 : start.getTime());
        
        job = new Job(user, results, id, allArgs, type, estTimeLeft, jobCmdLine);
      } else {
        // no rox task info, delete the job records
        delete(id.getTaskId());
      }
      return job;
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
  }


  /**
   * Returns the Jobs that match the arg target
   * @param target target to match
   */
  protected Job[] getJobs(String target)
  throws SQLException, IOException {
    Set jobIds = new HashSet();
    Set jobs = new HashSet();
    boolean connectionClosed = false;

    Connection dbConn = null;
    
    String sql = "SELECT JOB_ID FROM HD_JOB_ARGS WHERE KEY='TARGET' AND VALUE=?;";

    try {
      dbConn = getConnection();
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, target);
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        String index = rs.getString("JOB_ID");
        JobID jobId = new JobID(getTaskFromIndex(index), index);
        jobIds.add(jobId);
      }
      // Closed before the loop because each getJob opens its own connections; connectionClosed
      // stops the finally block from closing it again.
      dbConn.close();
      connectionClosed = true;
      
      for (Iterator i = jobIds.iterator(); i.hasNext();) {
        Job job = getJob((JobID) i.next());
        // getJob returns null for an unknown or just deleted index. That null is added to the set,
        // so the returned array can hold one null element.
        jobs.add(job);
      }
    } finally {
      if (! connectionClosed) {
        closeDBConnection(dbConn);
      }
    }
    return (Job[]) jobs.toArray(new Job[jobs.size()]);
  }

  
  /**
   * Returns the Jobs that are in arg jobstate
   *
   * @param jobstate
   * @throws SQLException if there was an error retrieving data from the db.
   * @throws IOException if a network error occurs while retrieving data from the db.
   * 
   */
  protected Job[] getJobs(JobState js)
    throws SQLException, IOException {
    // 'Not Started' ROX rows are excluded even for ALL. Not-started jobs come only from
    // HD_JOB_INDEX marker rows: NOT_STARTED returns them before any ROX query, and ALL adds them
    // to the ROX-backed jobs.
    String sql = "SELECT OBJECTID, TO_CHAR(C_TASKSTART, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(C_TASKCOMPLETE, 'YYYY-MM-DD HH24:MI:SS'), C_ROX_USER, C_ERRORCOUNT, C_WARNINGCOUNT, C_STATUS FROM ROX_TASK_INFO WHERE C_STATUS != 'Not Started'";
    Set jobs = new HashSet();
    JobStep[] steps = new JobStep[0];
    Map[] allArgs = null;
    String status = js.getState();

    if (! js.equals(JobState.ALL)) {
      sql += " AND C_STATUS = ?;";
      if (js.equals(JobState.NOT_STARTED)) {
        // We have to be clever here as we don't get any rows back from the query above for not started jobs.
        // Call the non job state specific method.
        Job[] notStarted = getNotStartedJobs();
        for (int i=0; i < notStarted.length; i++ ) {
          jobs.add(notStarted[i]);
        }        
        return (Job[]) jobs.toArray(new Job[jobs.size()]);
      }
    } else {
      // Get the jobs that aren't in the ROX db (with task id = "-", "queued" or "aborted")
      // so they will be included in the list of all jobs.
      Job[] notInRox = getJobsNotInRox();
      for (int i=0; i < notInRox.length; i++ ) {
        jobs.add(notInRox[i]);
      }
    }

    Connection dbConn = getConnection();
    try {
      PreparedStatement st = dbConn.prepareStatement(sql);
      if (! js.equals(JobState.ALL)) {
        st.setString(1, status);
      }
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        String taskId = rs.getString(1);
        // -1 means the ROX task has no HD_JOB_INDEX row, so it was not created through createJobId
        // and is left out.
        long index = getJobIndex(dbConn, taskId);
        if (index == -1) { // not a job in hps
          logger_.fine("Get Jobs: skipping taskId as external: " + taskId);
          continue;
        }
        JobID jobId = new JobID(taskId, String.valueOf(index));
        Date start = getDate(rs.getString(2));
        Date end = getDate(rs.getString(3));
        String user = getUser(dbConn, jobId.getTaskId());
        int errors = rs.getInt("C_ERRORCOUNT");
        int warnings = rs.getInt("C_WARNINGCOUNT");
        steps = assembleJobSteps(dbConn, taskId);
        allArgs = getJobArgs(dbConn, jobId.getTaskId());
        String type = getJobType(dbConn, jobId.getTaskId());
        String jobCmdLine = getJobCmdLine(dbConn, jobId.getTaskId());
        String resultsText = getResultsText(dbConn, jobId.getTaskId());
        JobResults results = null;
        long estTimeLeft = 0;
        long startTime = start == null ? 0 : start.getTime();
        // For ALL each row keeps its own status. Otherwise the query already filtered on js, so js
        // equals the row's status.
        if (js.equals(JobState.ALL)) {
          String state = rs.getString("C_STATUS");
          JobState newJobState = new JobState(state);
          results = new JobResults(
              newJobState, start, end, errors, warnings, steps, resultsText);
          estTimeLeft = calculateEstimatedTimeLeft(dbConn, type, state, startTime);
        } else {
          results = new JobResults(
              js, start, end, errors, warnings, steps, resultsText);
          estTimeLeft = calculateEstimatedTimeLeft(dbConn, type, js.getState(), startTime);
        }
        Job job = new Job(user, results, jobId, allArgs, type, estTimeLeft, jobCmdLine);

        jobs.add(job);
      }
    }
    catch (SQLException sqe) {
      logger_.log(Level.WARNING, "SQLException in getJobs( JobState )", sqe);
      throw sqe;
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return (Job[]) jobs.toArray(new Job[jobs.size()]);
  }


  /**
   * Throws unless the ROX status is 'Preflight Running' or 'Deployment Running'. An index with no
   * HD_JOB_INDEX row always throws. A task id with no ROX_TASK_INFO row, which includes the '-',
   * 'queued' and 'aborted' markers, returns without throwing.
   */
  protected void checkForRunningState(JobID jobId) 
    throws SQLException, IllegalJobStateException, IOException {

    String taskId = getTaskFromIndex(jobId.getTaskId());
    if (taskId == null) {
      // job not started!
      throw new IllegalJobStateException(jobId.getTaskId(),
          IllegalJobStateException.CANT_FIND, -1);
    }
    Connection dbConn = getConnection();
    try {
    PreparedStatement st = dbConn.prepareStatement(
        "SELECT C_STATUS FROM ROX_TASK_INFO WHERE OBJECTID = ?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();
    if (rs.next()) {
      String status = rs.getString("C_STATUS");
      if (!status.equals("Preflight Running") && !status.equals("Deployment Running")) {
        throw new IllegalJobStateException(jobId.getTaskId(),
            IllegalJobStateException.CANT_STOP, IllegalJobStateException.NOT_RUNNING);
      }
    }
    } 
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
  }

  /**
   * The reverse check: throws while the ROX status is one of the two running states. Unknown
   * indexes throw as in checkForRunningState, and tasks without a ROX_TASK_INFO row pass.
   */
  protected void checkForDoneState(JobID jobId) 
    throws SQLException, IllegalJobStateException, IOException {
    String taskId = getTaskFromIndex(jobId.getTaskId());
    if (taskId == null) {
      // job has not started!
      throw new IllegalJobStateException(jobId.getTaskId(),
          IllegalJobStateException.CANT_FIND, -1);
    }
    
    Connection dbConn = getConnection();
    try {
      PreparedStatement st = dbConn.prepareStatement(
              "SELECT C_STATUS FROM ROX_TASK_INFO WHERE OBJECTID = ?;");
      st.setString(1, taskId);
      ResultSet rs = st.executeQuery();
      if (rs.next()) {
        String status = rs.getString("C_STATUS");
        if (status.equals("Preflight Running") || status.equals("Deployment Running")) {
          throw new IllegalJobStateException(jobId.getTaskId(),
              IllegalJobStateException.CANT_DELETE, IllegalJobStateException.RUNNING);
        }
      }
    } 
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
  }


  /**
   * 
   * Adds one entry into JOB_TYPES table.
   *
   * @param taskId
   * @param taskName plan name (JOB_TYPE value)
   * @param user username
   * @throws SQLException
   * @throws IOException
   * @precondition user != null
   */
  protected int addToJobTypesTable(String taskId, String taskName, String user)
    throws SQLException, IOException {
      // A null command line omits JOB_CMD_LINE from the insert.
      return addToJobTypesTable(taskId, taskName, user, null);
  }

  /**
   * 
   * Adds one entry into JOB_TYPES table.
   *
   * @param taskId
   * @param taskName plan name (JOB_TYPE value)
   * @param user username
   * @param cmdLine command line, or null if there is none
   * @throws SQLException
   * @throws IOException
   * @precondition user != null
   */
  protected int addToJobTypesTable(String taskId, String taskName, String user, String cmdLine)
  throws SQLException, IOException {
    // JOB_ID must be the job index, since getUser, getJobType and getJobCmdLine look it up that
    // way. Returns the insert count.
    Connection dbConn = getConnection();
    try {
      PreparedStatement st;
      if (cmdLine == null) {
        st = dbConn.prepareStatement(
        "INSERT INTO HD_JOB_TYPES (JOB_ID, JOB_TYPE, JOB_OWNER) VALUES(?, ?, ?);");
      } else {
        st = dbConn.prepareStatement(
        "INSERT INTO HD_JOB_TYPES (JOB_ID, JOB_TYPE, JOB_OWNER,JOB_CMD_LINE) VALUES(?, ?, ?, ?);");
        st.setString(4, cmdLine);
      }
      st.setString(1, taskId);
      st.setString(2, taskName);
      st.setString(3, user);
      boolean isResultSet = st.execute();
      if (isResultSet == true) {
        return 0;
      }
      else {
        return st.getUpdateCount();
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
  }



  /**
   * 
   * Adds the passed in arguments into JOB_ARGS table.
   *
   * @param taskId
   * @param specifics key value pairs of the arguments.
   * @throws SQLException
   * @throws IOException
   * @precondition specifics != null
   * @precondition taskId != null
   */
  protected int addToJobArgumentsTable(String taskId, Map specifics)
  throws SQLException, IOException {

    // Writes one row per entry, each carrying the map's own TARGET value in the TARGET column
    // (null if the map has none), so getJobArgs returns one call's arguments as one map. The
    // statement is reused with its parameters replaced each time. An empty map inserts nothing and
    // returns 0.
    int totalRowsAffected = 0;
    Connection dbConn = getConnection();
    try {
      PreparedStatement st = dbConn.prepareStatement(
        "INSERT INTO HD_JOB_ARGS (JOB_ID, KEY, VALUE, TARGET) VALUES(?, ?, ?, ?);");

      // get value for key TARGET
      String target = (String) specifics.get ("TARGET");
      for (Iterator i = specifics.keySet().iterator(); i.hasNext();) {
        String key = (String) i.next();
        String value = (String) specifics.get(key);
          
        // taskId must be the job index, since getJobs(String) and getJobArgs read
        // HD_JOB_ARGS.JOB_ID as one.
        st.setString(1, taskId);
        st.setString(2, key);
        st.setString(3, value);
        st.setString(4, target);
      
        st.execute();
        totalRowsAffected += st.getUpdateCount();
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return totalRowsAffected;
  }

  void delete(String jobIndex)
    throws SQLException, IOException {
      // Each table is cleared on its own connection in this order. An exception stops the
      // remaining deletes and leaves the later tables untouched.
      delete(jobIndex, "HD_JOB_ARGS");
      delete(jobIndex, "HD_JOB_TYPES");
      delete(jobIndex, "HD_JOB_INDEX");
      delete(jobIndex, "HD_JOB_DATA");
  }

  /**
   * Returns the rows deleted. HD_JOB_INDEX is keyed by JOB_INDEX and the other tables by JOB_ID,
   * all holding the job index.
   */
  int delete(String jobIndex, String whichTable)
  throws SQLException, IOException {
    Connection dbConn = getConnection();
    String sql = "";
    try {
      if (whichTable == "HD_JOB_ARGS") {
        sql = "DELETE FROM HD_JOB_ARGS WHERE JOB_ID = ?;";
      } else if (whichTable == "HD_JOB_TYPES") {
        sql = "DELETE FROM HD_JOB_TYPES WHERE JOB_ID = ?;";
      } else if (whichTable == "HD_JOB_DATA") {
        sql = "DELETE FROM HD_JOB_DATA WHERE JOB_ID = ?;";
      } else if (whichTable == "HD_JOB_INDEX") {
        sql = "DELETE FROM HD_JOB_INDEX WHERE JOB_INDEX = ?;";
      } else {
        logger_.fine("Bad table name passed into PlanPersistenceMgr.delete()");
        return -1;
      }
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, jobIndex);
      boolean isResultSet = st.execute();
      if (isResultSet == true) {
        return 0;
      }
      else {
        int updateCount = st.getUpdateCount();
        return updateCount;
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for deleting row from N1SM table.");
      }
    }
  }
  
  /**
   * Set the abort status of a plan instance.
   * @param taskId ROX task id of the plan instance
   * 
   * @throws SQLException 
   * @throws IOException 
   */
  int updateAbort(String taskId)
  throws SQLException, IOException {
    // taskId is a ROX task id, not a job index. Returns the rows changed, 0 if unknown. Afterwards
    // checkForRunningState throws for the job, as 'Abort in Progress' is not a running status.
    Connection dbConn = getConnection();
    int rows=0;
    try {
      String sql = "UPDATE ROX_TASK_INFO SET C_STATUS = 'Abort in Progress'" +
      		" WHERE OBJECTID=?;";
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, taskId);
      rows = st.executeUpdate();
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
      return rows;
  }

  /**
   * Extracts data from arg ResultSet and places into a JobStep.
   * @return filled JobStep object
   */
  private JobStep getSingleStep(ResultSet rs, Connection dbConn)
    throws SQLException, IOException {

    String type = rs.getString("C_STEPTYPE");
    int hsCount = rs.getInt("C_HOSTSSTARTED");
    int hdCount = rs.getInt("C_HOSTSCOMPLETED");
    int hfCount = rs.getInt("C_HOSTSFAILED");
    String status = rs.getString("C_STATUS");
    // Columns 7 and 8 carry a trailing ' MS' milliseconds field. DateFormat.parse(String) stops
    // after the 'yyyy-MM-dd HH:mm:ss' part and ignores the rest, so step dates are kept to the
    // second.
    String startString = rs.getString(7);
    Date start = getDate(startString);
    String endString = rs.getString(8);
    Date end = getDate(endString);
    String desc = rs.getString("C_DESCRIPTION");
    // A null description becomes EMPTY. excDesc stays EMPTY for steps outside the error or warning
    // case below.
    if (desc == null) {
      desc = EMPTY;
    }
    
    String excDesc = EMPTY;

    String step_id = rs.getString("OBJECTID");
    
    // Steps of type ...103 or ...123 that ended with an error or warnings
    // carry their output in the native exec info
    
    if (  (  type.endsWith("103")
           || type.endsWith("123")
           )  &&  
          (  status.equals("Incomplete - Error") 
           || status.equals("Complete With Warnings")
           )
       ) {
       
      // Get the stuff from native exec!    
      String sql = "SELECT C_STDOUT, C_STDERR " +
        "FROM ROX_EXEC_NATIVE_INFO WHERE C_STEP_ID = ?;";
        
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, step_id);
      ResultSet rs2 = st.executeQuery();

      // Rows are joined with the line separator. A row contributes its stderr unless that starts
      // with NO_STD_ERR. Only if no stderr was taken does stdout count: from the first "ERROR",
      // else the first "WARNING", else in full. For stdout "copying\nWARNING: slow disk" the text
      // kept is "WARNING: slow disk".
      while (rs2.next()) {
        String append = "";
        String stdout = rs2.getString("C_STDOUT");
        String stderr = rs2.getString("C_STDERR");
      
        if (!stderr.startsWith(NO_STD_ERR)) {
          logger_.info(stderr);
          append = stderr;
        }
      
        if (!stdout.startsWith(NO_STD_OUT)) {
          logger_.info(stdout);
          // We have to add in the stdout if there is no stderr current
          if (append.length() == 0) {
            int index = stdout.indexOf("ERROR");
            if (index == -1) {
              index = stdout.indexOf("WARNING");
            }
            append = stdout.substring(index==-1?0:index);
          }
        }
        // Now, place it into the existing string and save it
        if (append.length() > 0) {
	      if (excDesc.length() > 0) {
		excDesc += System.getProperty("line.separator");
          }
          excDesc += append;
        }
      }
      // Only ...123 steps are cut at the FILTER_STACKTRACE_FROM_THIS_POINT_ON marker; ...103 steps
      // keep the full text.
      if (type.endsWith("123")) {
        excDesc = filterStderr(excDesc);
      }
    }
   
    JobStep aStep = new JobStep(
        type, hsCount, hdCount, hfCount, status, start, end, desc, excDesc, step_id);
    return aStep;
  }

  private Connection openUsingJDBC() throws SQLException {
    return DriverManager.getConnection(url_, user_, pass_);
  }
  
  private Connection openUsingDBConnUtil() throws SQLException, IOException {
    // Only getConnection calls this, after checking initialized(), so the IOException is a guard
    // for direct use.
    if (DBConnectionUtil.initialized()) {
      return DBConnectionUtil.getConnection("gsps");
    }
    else 
      throw new IOException("DBConnectionUtil not initialized!");
  }
  
  /**
   * Orders steps by their start date; steps that were not started come
   * last, ordered by their step id.
   */
  @SuppressWarnings("unchecked")
  static final Comparator stepSorter = new Comparator() {
    // Started steps come first in ascending start order, then unstarted ones by step id. Example:
    // A started at 10:00, B unstarted with id s2 and C unstarted with id s1 sort as A, C, B.
    public int compare(Object first, Object second) {
      JobStep step1 = (JobStep) first;
      JobStep step2 = (JobStep) second;
      // startDate could be null if the step wasn't started.
      if (step1.getStartDate() == null) {
        // order by setpId
        if (step2.getStartDate() == null) {
          return step1.getStepId().compareTo(step2.getStepId());
        }
        // step2 is greater since its startDate is not null
        return 1;
      }
      // step1 is not null
      if (step2.getStartDate() == null) {
        return -1; // step2 is greater, its startDate is null
      }
      // both steps have startDates
      return step1.getStartDate().compareTo(step2.getStartDate());
    }
  };
 
  /**
   * Generate an array of JobStep objects for the steps of the given task,
   * sorted with stepSorter.
   * @param dbConn database connection
   * @param taskId ROX task id
   * @return JobStep[] as described above
   */
  private JobStep[] assembleJobSteps(Connection dbConn, String taskId)
    throws SQLException, IOException {

    JobStep singleStep = null;
    ArrayList allSteps = new ArrayList();
 
    String sql = "SELECT OBJECTID, C_STEPTYPE, C_HOSTSSTARTED, C_HOSTSCOMPLETED, C_HOSTSFAILED, C_STATUS, TO_CHAR(C_STARTDATE, 'YYYY-MM-DD HH24:MI:SS MS'), TO_CHAR(C_COMPLETEDATE, 'YYYY-MM-DD HH24:MI:SS MS'), C_DESCRIPTION, C_EXCEPTIONDESCRIPTION " +
      "FROM ROX_STEP_INFO WHERE C_TASKID = ?;";
    
    PreparedStatement st = dbConn.prepareStatement(sql);
    st.setString(1, taskId);

    ResultSet rs = st.executeQuery();

    while (rs.next()) {
      singleStep = getSingleStep(rs, dbConn);
      if (singleStep == null) continue;
      allSteps.add(singleStep);
    }
    // We want the order to be the order in which they started i.e. based on the startDate
    synchronized (stepSorter) {
    // Collections.sort is stable, so steps with the same start second keep the query's row order.
    // The lock on the shared static comparator serializes sorting across all instances.
    Collections.sort(allSteps, stepSorter);
    }
    return (JobStep[]) allSteps.toArray(new JobStep[allSteps.size()]);
  }
  
  /**
   * Locate the username for this jobId entry in our db by exaining all of them
   * We're given the index so we use that column for searching
   * @param dbConn database connection
   * @param taskId - used to index into our DB
   * @precondition taskId != null
   */
  private String getUser(Connection dbConn, String taskId) 
    throws SQLException, IOException {
    
    // EMPTY when no row exists; if several do, the last one read wins.
    String user = EMPTY;
    PreparedStatement st = dbConn.prepareStatement(
        "SELECT JOB_OWNER FROM HD_JOB_TYPES WHERE JOB_ID=?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();

      // should only be one row matching this jobID
      while (rs.next()) {
        user = rs.getString("JOB_OWNER");
      }
    return user;
  }


   /**
    * Return the (full) jobResultString for this
    * jobID.
    * We're given the taskID so we use that column for searching
    * <B>side effects:</B> none
    * @precondition dbConnection != null
    */
  private String getResultsText(Connection dbConn, String taskId) 
    throws SQLException, IOException {
    
    String retVal ;
    PreparedStatement st = dbConn.prepareStatement(
        "SELECT JOB_DATA FROM HD_JOB_DATA WHERE JOB_ID=?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();

    // should only be one row matching this taskId
    if (rs.next()) {
      // Only the first row is used, and EMPTY is returned when none exists.
      retVal = rs.getString("JOB_DATA");
    } else {
      retVal = EMPTY;
    }
    return retVal;
  }


  /**
   * Locate the arguments (key, value) for this jobId entry in JOB_ARGS table
   * @param dbConn database connection
   * @param taskId into our DB
   * @precondition taskId != null
   * @return HashMap[] one map of arguments per target
   */
  private Map[] getJobArgs(Connection dbConn, String taskId) 
    throws SQLException, IOException {

    PreparedStatement st = dbConn.prepareStatement(
        "SELECT * FROM HD_JOB_ARGS WHERE JOB_ID = ?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();
  
    // Rows are grouped by their TARGET column into one map per target. Rows (OS,x,h1), (PKG,y,h1)
    // and (OS,z,h2) give two maps, {OS=x, PKG=y} and {OS=z}; rows with a null TARGET form their
    // own map. Map order is unspecified, and no rows give an empty array.
    Map targetMap = new HashMap();
    while (rs.next()) {
      String key = rs.getString("KEY");
      String value = rs.getString("VALUE");
      String target = rs.getString("TARGET");
      
      Map entryMap = targetMap.containsKey(target) ? (Map) targetMap.get (target) : new HashMap();
      entryMap.put(key, value);
      // Put it back now that I've updated it
      targetMap.put(target,entryMap);
    }
    return (Map[]) targetMap.values().toArray(new HashMap[0]);
   }

  
 /**
   * Locate the type for this jobId entry in JOB_TYPES table
   * @param dbConn database connection
   * @param taskId - used to index into our DB
   * @precondition taskId != null
   */
  private String getJobType(Connection dbConn, String taskId) 
    throws SQLException, IOException {
    String type = EMPTY;
    PreparedStatement st = dbConn.prepareStatement(
        "SELECT JOB_TYPE FROM HD_JOB_TYPES WHERE JOB_ID = ?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();

    if (rs.next()) {
      type = rs.getString("JOB_TYPE");
    }
    return type;
  }

  
 /**
   * Locate the command line for this jobId entry in JOB_TYPES table
   * @param dbConn database connection
   * @param taskId - used to index into our DB
   * @precondition taskId != null
   */
  private String getJobCmdLine(Connection dbConn, String taskId) 
    throws SQLException, IOException {
    // EMPTY when no row exists; otherwise whatever the column holds, possibly null.
    String type = EMPTY;
    PreparedStatement st = dbConn.prepareStatement(
        "SELECT JOB_CMD_LINE FROM HD_JOB_TYPES WHERE JOB_ID = ?;");
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();

    if (rs.next()) {
      type = rs.getString("JOB_CMD_LINE");
    }
    return type;
  }


 /**
   * Calculates the estimated time left for a job to complete using the
   * recorded average time for successful jobs.
   *
   * @precondition status != null
   */
  private long calculateEstimatedTimeLeft(Connection dbConn, String type, String status,
      long start) 
    throws SQLException, IOException {
    long estTimeLeft = 0;
    // Other statuses, including all finished ones, return 0 without querying.
    if (status.equals("Not Started") || status.equals("Preflight Running") || status.equals("Deployment Running")) {

      long curr = System.currentTimeMillis();
      String planId = EMPTY;
      String sql = "SELECT OBJECTID FROM ROX_EXECUTION_PLAN WHERE C_NAME = ?;";
      PreparedStatement st = dbConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                     ResultSet.CONCUR_READ_ONLY);
      st.setString(1, type);
      ResultSet rs = st.executeQuery();
      // type is matched against the plan name; if several plans share it, the last row's id is
      // used.
      if (rs.last()) {
        planId = rs.getString(1);
      } 
      // Averages only tasks of that plan that ended 'Complete'. With none, AVG is NULL and
      // getFloat returns 0 for all three fields, which yields 0 below.
      sql = "SELECT EXTRACT(HOURS FROM AVG(C_TASKCOMPLETE-C_TASKSTART)), " +
      		"EXTRACT(MINUTES FROM AVG(C_TASKCOMPLETE-C_TASKSTART)), " +
      		"EXTRACT(SECONDS FROM AVG(C_TASKCOMPLETE-C_TASKSTART)) FROM ROX_TASK_INFO " +
      		"WHERE C_STATUS='Complete' AND C_PLAN_ID=?;";
      PreparedStatement st2 = dbConn.prepareStatement(sql);
      st2.setString(1, planId);
      ResultSet rs2 = st2.executeQuery();
      if (rs2.next()) {
        float hours = rs2.getFloat(1);
        float mins = rs2.getFloat(2);
        float secs = rs2.getFloat(3);
        if (hours == 0 && mins == 0 && secs == 0) {
          estTimeLeft = 0;
        } else {
          // Example: an average of 1 h 2 min 30 s is 3600000 + 120000 + 30000 = 3750000 ms.
          // Started 1000000 ms ago, that leaves 2750000 ms.
          float avgInMs = (secs * 1000) + (mins * 60000) + (hours * 3600000);
          estTimeLeft = (long)avgInMs - (curr-start);
          // Once the elapsed time passes the average, the estimate stays at 0 rather than going
          // negative.
          if (estTimeLeft < 0) {
            estTimeLeft = 0;
          }
        }
      }
    }
    return estTimeLeft;
  }
  
  
  /**
   * Opens a connection to the 'persistence manager'.  This is
   * either the DBConnectionUtil, when it is initialized, or a straight
   * JDBC connection.
   * @post-condition dbConnection != null
   * @return reference to open DB connection
   * @throws SQLException
   * @throws IOException
   */
  private Connection getConnection()
    throws SQLException, IOException {

    // Each call returns a new connection that the caller owns and must close. DBConnectionUtil is
    // used whenever it is initialized, otherwise DriverManager with url_.
    if (DBConnectionUtil.initialized()) 
      return openUsingDBConnUtil();
    else
      return openUsingJDBC();
  }


  /**
   * Converts a date read from the db.
   * <B> Side effects: </B> None
   * @param dateString date in string form "yyyy-MM-dd HH:mm:ss"
   * @return date object, or null if it cannot be parsed
   */
  private Date getDate(String dateString) {
    try{
      // Null, as for a task or step not yet started or completed, and unparseable strings both
      // give null.
      if (dateString == null) {
        return null;
      }
      // SimpleDateFormat keeps parse state in the instance, so the shared formatter is locked for
      // each parse.
      synchronized(formatter_){
        return formatter_.parse( dateString );
      }
    }
    catch( ParseException pe ){
        logger_.finest("Exception converting date " + dateString + " : " + pe.getMessage() + " : " + pe);
        return null;
    }
    catch (NumberFormatException nfe) {
        logger_.finest("Exception converting date " + dateString + " : " + nfe.getMessage() + " : " + nfe);
        return null;
    }
    catch (ArrayIndexOutOfBoundsException aiex) {
        logger_.finest("Exception converting date " + dateString + " : " + aiex.getMessage() + " : " + aiex);
        return null;
    }
  }


 /**
  * Returns a String array with each element consistent of the 
  * ip:port of each ROX entity running a JVM.
  *
  * @param isRA true indicates return RA data, false indicates RM
  * @return String array each element="ip:port" for either all RAs or RMs
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  public String[] getAgentInfo(boolean isRA)
    throws SQLException, IOException {

    Connection dbConn = getConnection();
    String type = "2", ip, ra;
    Set ras = new HashSet();
    // isRA selects C_TYPE '2', otherwise '1'. type only ever holds one of these two literals.
    if (!isRA) type = "1";
    try {
      Statement st = dbConn.createStatement();
      String sql = "SELECT C_PORT, C_IP_ADDRESS_STRING FROM ROX_APP_INSTANCE WHERE C_TYPE='" + type + "';";
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        ip = rs.getString("C_IP_ADDRESS_STRING");
        int port = rs.getInt("C_PORT");
        ra = ip + ":" + port;
        // Entries have the form ip:port. The set drops duplicates, and the result order is
        // unspecified.
        ras.add(ra);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return (String[]) ras.toArray(new String[ras.size()]);
  }

  /* =================== JOB related methods ===================*/
  
  /**
  * Creates a new job index for the given internal id.
  * @param internalId task id stored with the new job index.
  * @return jobId string assigned to the job, key to persistence mgr
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  String createJobId(String internalId)
    throws SQLException, IOException {
    
    boolean connectionClosed = false;
    Connection dbConn = getConnection();
    // Auto-commit is off so the INSERT and the CURRVAL read form one transaction. CURRVAL returns
    // the value this session's insert drew from the sequence behind JOB_INDEX, so concurrent
    // inserts on other connections do not change the result.
    dbConn.setAutoCommit(false);

    long jobIndex = -1;
    try {
      String sql;

      Statement st = dbConn.createStatement();
  
      sql = "INSERT INTO HD_JOB_INDEX (TASK_ID) VALUES(?);";
      logger_.finest("createjobid: SQL[" + sql + "]");
    
      PreparedStatement insert = dbConn.prepareStatement(sql);
      insert.setString(1, internalId);
      int rows = insert.executeUpdate();
      // Exactly one row must be inserted; any other count rolls back through the catch below.
      if (rows != 1) {
        logger_.fine("Expected 1 row returned got:" + rows);
        throw new SQLException("Got incorrect number of rows creating job id:" + rows);
      }
      
      sql = "SELECT CURRVAL('HD_JOB_INDEX_JOB_INDEX_SEQ');";
      logger_.finest("createJob:getjobindex: SQL[" + sql + "]");
      ResultSet rs = st.executeQuery(sql);
    
      // If no row comes back, jobIndex stays -1 and the caller receives "-1". For index 42 the
      // result is "42".
      while (rs.next()) {
        jobIndex = rs.getLong(1);
        logger_.finest("createJob:gotjobindex: " + jobIndex);
      }
      dbConn.commit();
    }
    catch (SQLException sqex) {
      // Rolled back and closed here; on success the finally block closes it instead.
      dbConn.rollback();
      dbConn.close();
      connectionClosed = true;
      logger_.warning("Error generating JobID: " +Utils.getStackTrace(sqex));
      throw sqex;
    } finally {
      if (! connectionClosed) {
        closeDBConnection(dbConn);
      }
    }
    return String.valueOf(jobIndex);
  }

  /**
  * Return the jobindex for the given taskid    
  * @param taskId
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  private long getJobIndex(Connection dbConn, String taskId)
    throws SQLException, IOException {
    
    // -1 when no row matches; with several, the last one read is returned. Uses the caller's
    // connection.
    long jobIndex = -1;
    String sql;
  
    sql = "SELECT JOB_INDEX FROM HD_JOB_INDEX WHERE TASK_ID=?;";
    logger_.finest("getjobindex: SQL[" + sql + "]");
    
    PreparedStatement st = dbConn.prepareStatement(sql);
    st.setString(1, taskId);
    ResultSet rs = st.executeQuery();
    while (rs.next()) {
      jobIndex = rs.getLong("JOB_INDEX");
    }
    return jobIndex;
  }


  /**
  * Return the jobindex for the given taskid
  * @param taskId
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  long getJobIndex(String taskId)
    throws SQLException, IOException {

    // Same lookup as the private overload, but on its own connection.
    Connection dbConn = getConnection();
    long jobIndex = -1;

    logger_.finest("getjobindex (no con): " + taskId);

    try {
      String sql;

      jobIndex = -1;

      sql = "SELECT JOB_INDEX FROM HD_JOB_INDEX WHERE TASK_ID=?;";
      logger_.finest("getjobindex: SQL[" + sql + "]");

      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, taskId);
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        jobIndex = rs.getLong("JOB_INDEX");
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return jobIndex;
  }
  
  /**
   * Return the host id for the specified virtual host name
   * @param vhostName
   * @throws SQLException if there is a problem interacting with the db
   * @throws IOException if there is a network error
   */
   String getHostIDFromName(String vhostName) throws SQLException, IOException {
     // EMPTY when no host has that name; with several, the last one read.
     String hostID = EMPTY;
     Connection dbConn = getConnection();
     try {
       String sql = "SELECT OBJECTID FROM ROX_HOST WHERE C_NAME = ?;";
       logger_.finest("gethostid: SQL[" + sql + "]");
       PreparedStatement st = dbConn.prepareStatement(sql);
       st.setString(1, vhostName);
       ResultSet rs = st.executeQuery();
       while (rs.next()) {
         hostID = rs.getString("OBJECTID");
       }
     }
     finally {
       try {
         dbConn.close();
       }
       catch (SQLException sqe) {
         logger_.fine("SQLException closing DB connection for hostid " + vhostName);
       }
     }
     return hostID;
   }

  /**
  * Return the taskid for the given jobindex    
  * @param jobIndex
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  String getTaskFromIndex(String jobIndex)
    throws SQLException, IOException {

    Connection dbConn = getConnection();
    // null when the index has no row. getJob and both state checks treat that as an unknown job.
    String taskId = null;
    try {
      String sql;
      sql = "SELECT TASK_ID FROM HD_JOB_INDEX WHERE JOB_INDEX=?;";
      logger_.finest("getTaskFromIndex: SQL[" + sql + "]");

      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, jobIndex);
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        taskId = rs.getString("TASK_ID");
        logger_.finest("getTaskFromIndex " + jobIndex + "<>" + taskId);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return taskId;
  }

  
  /**
  * Return the no of currently running jobs    
  * @throws SQLException if there is a problem interacting with the db
  * @throws IOException if there is a network error
  */
  int getRunningJobCount()
    throws SQLException, IOException {

    Connection dbConn = getConnection();
    int count = 0;
    try {
      Statement st = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                            ResultSet.CONCUR_READ_ONLY);

      // The join on OBJECTID = TASK_ID counts only running ROX tasks that have an HD_JOB_INDEX
      // row.
      String sql = "SELECT * FROM ROX_TASK_INFO,HD_JOB_INDEX WHERE " +
            "( C_STATUS = 'Preflight Running' " +
            "OR C_STATUS = 'Deployment Running' ) AND OBJECTID = TASK_ID";
      logger_.finest("getRunningJobCount: SQL[" + sql + "]");

      ResultSet rs = st.executeQuery(sql);
      // The number of the last row is the row count, e.g. 3 for three rows. With no rows, last()
      // returns false and getRow() gives 0.
      rs.last();
      count = rs.getRow(); 
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    logger_.finest("getRunningJobCount: count =" + count);
    return count;
  }


  /**
   * Creates and returns a <code>Job</code> Object based on specified id
   */
  private Job createNotStartedJob(JobID id, Connection dbConn, JobState aState)
    throws SQLException, IOException {
    String resultsText = "";
    String user = "";
    String type = "";
    String jobCmdLine = null;
    Map[] args = null;
    
    try {
      resultsText = getResultsText(dbConn, id.getTaskId());
      user = getUser(dbConn, id.getTaskId());
      type = getJobType(dbConn, id.getTaskId());      
      jobCmdLine = getJobCmdLine(dbConn, id.getTaskId());
      args        = getJobArgs(dbConn, id.getTaskId());
    }
    catch (SQLException sqlex) {
      logger_.warning("Unable to retrieve job info for " + id.getTaskId()+". SQL Exception: " + sqlex.getMessage());
      throw sqlex;
    }
    catch (IOException ioex) {
      logger_.warning("Unable to retrieve job info for " + id.getTaskId()+". IOException: " + ioex.getMessage());
      throw ioex;
    }
    // No dates, zero counts, no steps and a zero estimate; only HD_ data is filled in.
    JobResults results = new JobResults(aState, null, null, 0, 0, new JobStep[0], resultsText);
    Job notStartedJob = new Job(user, results, id, args, type, 0, jobCmdLine);
    return notStartedJob;
  }

  /**
   * Creates and returns a <code>JobSummary</code> Object based on specified id
   */
  private JobSummary createNotStartedJobSummary(JobID id, Connection dbConn, JobState aState)
    throws SQLException, IOException {
    String user = "";
    String type = "";
    
    try {
      user = getUser(dbConn, id.getTaskId());
      type = getJobType(dbConn, id.getTaskId());      
    }
    catch (SQLException sqlex) {
      logger_.warning("Unable to retrieve user/type info for " + id.getTaskId()+". SQL Exception: " + sqlex.getMessage());
      throw sqlex;
    }
    catch (IOException ioex) {
      logger_.warning("Unable to retrieve user/type info for " + id.getTaskId()+". IOException: " + ioex.getMessage());
      throw ioex;
    }
    
    JobSummary jobsum = new JobSummary(id.getTaskId(),null,null,type,aState,user);
    return jobsum;
  }


  public Job[] getNotStartedJobs() 
  throws SQLException, IOException {
    Connection dbConn = getConnection();
    List jobs = new ArrayList();
    try {
      Statement st = dbConn.createStatement();
      String sql = "SELECT JOB_INDEX FROM HD_JOB_INDEX WHERE TASK_ID='-' OR TASK_ID='queued';";
      logger_.finest("getNotStartedJobs: SQL[" + sql + "]");
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        String jobIndex = rs.getString("JOB_INDEX");
        // Every job here gets internal id "-", including 'queued' rows, and 'aborted' rows are not
        // selected. getJobsNotInRox keeps the stored marker instead.
        Job job = 
          createNotStartedJob(new JobID("-", jobIndex), dbConn,
            JobState.NOT_STARTED);
        logger_.fine("Creating not started job for id " + jobIndex);
        jobs.add(job);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return (Job[]) jobs.toArray(new Job[0]);
  }


  public JobSummary[] getNotStartedJobSummarys() 
  throws SQLException, IOException {
    Connection dbConn = getConnection();
    List jobs = new ArrayList();
    try {
      Statement st = dbConn.createStatement();
      String sql = "SELECT JOB_INDEX FROM HD_JOB_INDEX WHERE TASK_ID='-' OR TASK_ID='queued';";
      logger_.finest("getNotStartedJobSummarys: SQL[" + sql + "]");
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        String jobIndex = rs.getString("JOB_INDEX");
        JobSummary jobSum = 
          createNotStartedJobSummary(new JobID("-", jobIndex), dbConn,
            JobState.NOT_STARTED);
        logger_.fine("Creating not started job summary for id " + jobIndex);
        jobs.add(jobSum);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs " + 
          sqe.getMessage());
      }
    }
    return (JobSummary[]) jobs.toArray(new JobSummary[0]);
  }

  /**
   * Returns Jobs that are queued or have no info in rox. These jobs will have a TASK_ID of '-', 'queued' or 'aborted'.
   *
   */
  public Job[] getJobsNotInRox() throws SQLException, IOException {
    Connection dbConn = getConnection();
    List jobs = new ArrayList();
    try {
      Statement st = dbConn.createStatement();
      String sql = "SELECT JOB_INDEX, TASK_ID FROM HD_JOB_INDEX WHERE TASK_ID='-' OR TASK_ID='queued' OR TASK_ID='aborted';";
      logger_.finest("getJobsNotInRox: SQL[" + sql + "]");
        
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        String jobIndex = rs.getString("JOB_INDEX");
        String taskId    = rs.getString("TASK_ID");
        JobID jobId     = new JobID(taskId, jobIndex);
        logger_.fine("Creating not in rox db job for id " + jobIndex);
        // 'aborted' maps to INCOMPLETE_ABORTED, '-' and 'queued' to NOT_STARTED, as in getJob.
        Job job =  taskId.equals(PlanPMConstants.QUEUED_TASK_ABORTED)
                     ? createNotStartedJob(jobId, dbConn, JobState.INCOMPLETE_ABORTED)
                     : createNotStartedJob(jobId, dbConn, JobState.NOT_STARTED);
        jobs.add(job);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    return (Job[]) jobs.toArray(new Job[0]);
  }


  /**
   * Returns summaries of jobs that are queued or have no info in rox. These jobs will have a TASK_ID of '-', 'queued' or 'aborted'.
   */
  public JobSummary[] getJobSummarysNotInRox() throws SQLException, IOException {
    Connection dbConn = getConnection();
    List jobs = new ArrayList();
    try {
      Statement st = dbConn.createStatement();
      String sql = "SELECT JOB_INDEX, TASK_ID FROM HD_JOB_INDEX WHERE TASK_ID='-' OR TASK_ID='queued' OR TASK_ID='aborted';";
      logger_.finest("getJobSummarysNotInRox: SQL[" + sql + "]");
      
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
        String jobIndex = rs.getString("JOB_INDEX");
        logger_.fine("Creating job summary for id " + jobIndex);
        String task_id = rs.getString("TASK_ID");
        JobID jobId = new JobID(task_id, jobIndex);
        // Same marker mapping as getJobsNotInRox.
        JobSummary jobSum = task_id.equals(PlanPMConstants.QUEUED_TASK_ABORTED)
                              ? createNotStartedJobSummary(jobId, dbConn, JobState.INCOMPLETE_ABORTED)
                              : createNotStartedJobSummary(jobId, dbConn, JobState.NOT_STARTED);
        jobs.add(jobSum);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs " + 
          sqe.getMessage());
      }
    }
    return (JobSummary[]) jobs.toArray(new JobSummary[0]);
  }

  
  
  /**
   * Stores the token as the job data of the given job index.
   */
  public void setJobStateAsStartError(String jobIndex, String token){

    try{
      // updateJob reads only getTaskId(), so the index goes in both positions. The token is stored
      // as the job data as is, replacing any JOB_RESULTS XML; failures are only logged.
      updateJob( new JobID( jobIndex, jobIndex), token);
    }
    catch (SQLException sqlex) {
      logger_.warning("Unable to update job state. SQL Exception: " + sqlex.getMessage());
    }
    catch (IOException ioex) {
      logger_.warning("Unable to update job state. IOException: " + ioex.getMessage());
    }
  }

  protected JobSummary[] getJobSummarys(JobState js) 
    throws SQLException, IOException {
    String sql = "SELECT OBJECTID, TO_CHAR(C_TASKSTART, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(C_TASKCOMPLETE, 'YYYY-MM-DD HH24:MI:SS'), C_ROX_USER, C_ERRORCOUNT, C_WARNINGCOUNT, C_STATUS FROM ROX_TASK_INFO WHERE C_STATUS != 'Not Started'";

    Set jobsums = new HashSet();
    Date start, end;
    String status = js.getState();

    if (! js.equals(JobState.ALL)) {
      logger_.fine("getJobSummarys: getting for state: " + js.getState() );
      sql += " AND C_STATUS = ?;";
        if (js.equals(JobState.NOT_STARTED)) {
          // We have to be clever here as we don't get any rows back from the query above for not started jobs.
          // Call the non job state specific method.
          JobSummary[] notStarted = getNotStartedJobSummarys();
          for (int i=0; i < notStarted.length; i++ ) {
            jobsums.add(notStarted[i]);
          }
          logger_.fine("getJobSummarys: returning not started jobs. Count: " + jobsums.size());
          return (JobSummary[]) jobsums.toArray(new JobSummary[jobsums.size()]);
        }
    } else {
      // Get the jobs that aren't in the ROX db (with task id = "-", "queued" or "aborted")
      // so they will be included in the list of all jobs.
      JobSummary[] notInRox = getJobSummarysNotInRox();
      for (int i=0; i < notInRox.length; i++ ) {
        jobsums.add(notInRox[i]);
      }
      logger_.fine("getJobSummarys: added jobs not in rox db: " + notInRox.length);
    }

    Connection dbConn = getConnection();
    try {
      PreparedStatement st = dbConn.prepareStatement(sql);
      if (! js.equals(JobState.ALL)) {
        st.setString(1, status);
      }
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        String taskId = rs.getString(1);

        // Same skip rule as getJobs(JobState): ROX tasks without an HD_JOB_INDEX row are left out.
        long jobIndexNum = getJobIndex(dbConn, taskId);
        if (jobIndexNum == -1) { // not a job in hps
          logger_.fine("getJobSummarys: skipping non N1SM job ");
          continue;
        }
        String jobIndexStr = String.valueOf(jobIndexNum);

        start = getDate(rs.getString(2));
        end = getDate(rs.getString(3));
        // HD_ lookups use the job index as a string, e.g. "42".
        String user = getUser(dbConn, jobIndexStr);
        String type = getJobType(dbConn, jobIndexStr);
        JobState newJobState = js.equals(JobState.ALL)
          ? new JobState(rs.getString("C_STATUS"))
            : js;

        logger_.fine("getJobSummarys: adding summary for job " + jobIndexNum);
        logger_.finest("getJobSummarys: summary[" + start + ":" + end + ":" + type
              + ":" + newJobState.getState() + ":"
              + user + "]");

        JobSummary jobsum = new JobSummary(String.valueOf(jobIndexNum),start,end,type, newJobState,user);
        jobsums.add(jobsum);
      }
    }
    catch (SQLException sqe) {
      logger_.log(Level.FINE, "SQLException: ", sqe);
      throw sqe;
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
    logger_.fine("getJobSummarys: returning summarys: " + jobsums.size());
    return (JobSummary[]) jobsums.toArray(new JobSummary[jobsums.size()]);
  }

  /**
   * Returns the JobSummarys that match the arg target
   */
  protected JobSummary[] getJobSummarys(String target)
  throws SQLException, IOException {
    return getJobSummarysByState(target, null);
  }
  
  protected JobSummary[] getJobSummarys(JobState state, String target)
  throws SQLException, IOException {
    return getJobSummarysByState(target, state);
  }

  /**
   * A null state returns every job for the target. Null summaries are dropped, unlike in
   * getJobs(String).
   */
  private JobSummary[] getJobSummarysByState(String target, JobState state)
  throws SQLException, IOException {
    Set jobIds = new HashSet();
    Set jobsums = new HashSet();
    boolean connectionClosed = false;
   
    Connection dbConn = getConnection();
    String sql = "SELECT JOB_ID FROM HD_JOB_ARGS WHERE KEY='TARGET' AND VALUE=?;";
    try {
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, target);
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        String index = rs.getString("JOB_ID");
        JobID jobId = new JobID(getTaskFromIndex(index), index);
        jobIds.add(jobId);
      }
      // Closed before the loop because each getJobSummaryByJobState opens its own connection.
      dbConn.close();
      connectionClosed = true;
      
      for (Iterator i = jobIds.iterator(); i.hasNext();) {
        JobSummary jobsum = getJobSummaryByJobState((JobID) i.next(), state);
        if (jobsum != null) {
          jobsums.add(jobsum);
        }
      }
    } finally {
        if (! connectionClosed) {
          closeDBConnection(dbConn);
        }
    }
    return (JobSummary[]) jobsums.toArray(new JobSummary[jobsums.size()]);
  }

  /**
   * Return the JobSummary of the job if the jobstate == job state; if jobstate is null, return the summary regardless of its state. 
   */
  protected JobSummary getJobSummaryByJobState (JobID id, JobState jobstate) 
    throws SQLException, IOException {
    JobSummary jobsum = null;
    Date start, end;
    Map[] allArgs = null;
    Connection dbConn = null;
    String taskId = id.getInternalId();
    // taskId is queried against ROX_TASK_INFO, and jobid against the HD_ tables and as the
    // summary's id.
    String jobid = id.getTaskId(); 

    logger_.finer("Getting summary by state for " + jobid + " in state " + (jobstate != null ? jobstate.getState() : "null"));

    try {
      dbConn = getConnection(); 
      // Marker jobs are returned whatever jobstate asks for; the state filter applies only to
      // ROX-backed jobs.
      if (taskId.equals(PlanPMConstants.NOT_STARTED_TASK_ID) || taskId.equals(PlanPMConstants.IN_QUEUE_TASK_ID) ) {
        // We know nothing about this job, return just it's basic details.
        JobSummary jobSum = createNotStartedJobSummary(id, dbConn, JobState.NOT_STARTED); 
        return jobSum;
      }
      if (taskId.equals(PlanPMConstants.QUEUED_TASK_ABORTED) ) {
        // We know nothing about this job, return just it's basic details.
        JobSummary jobSum = createNotStartedJobSummary(id, dbConn, JobState.INCOMPLETE_ABORTED); 
        return jobSum;
      }
      PreparedStatement st = dbConn.prepareStatement(
            "SELECT C_STATUS, TO_CHAR(C_TASKSTART, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(C_TASKCOMPLETE, 'YYYY-MM-DD HH24:MI:SS'), C_ROX_USER, C_ERRORCOUNT, C_WARNINGCOUNT FROM ROX_TASK_INFO " +
            "WHERE OBJECTID = ?;");
      st.setString(1, taskId);
      ResultSet rs = st.executeQuery();
          

      while (rs.next()) {
        String status = rs.getString("C_STATUS");
        JobState js = new JobState(status);

        // Null or ALL accepts any status. A non-matching status, like a missing ROX row, leaves
        // jobsum null.
        if (jobstate != null && ! jobstate.equals(JobState.ALL) && ! jobstate.equals(js)) {
          // non matching job state, return null. Only when you want jobs by state.
          logger_.finer("skipping job " + jobid);
          continue;
        }

        start = getDate(rs.getString(2)); 
        end = getDate(rs.getString(3));
        String user = getUser(dbConn, jobid);
        String type = getJobType(dbConn, jobid);
        jobsum = new JobSummary(jobid,start,end,type,js,user);
        break; // only one row to deal with
      }
    } 
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for not started jobs ");
      }
    }
   return jobsum;
  }


  /**
   * Close the jdbc connection if it wasn't already closed
   * @param dbConnection
   */
  private static void closeDBConnection(Connection dbConnection) {
    try {
      // Tolerates null and already closed connections, for methods that close early before their
      // finally block runs.
      if (dbConnection != null) {
        if (! dbConnection.isClosed()) {
          dbConnection.close();
         }
      }
    } catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for jobs");
    }
  }


 /**
   * Generate an array of all RUNNING jobs that match the target
   * Note that this query returns jobs not in rox as well
   * @param target
   * @return JobIndex[];
   * @throws SQLException
   * @throws IOException 
   */
  public String[] getRunningJobsForTarget (String target) throws SQLException, IOException {
    List   jobs = new ArrayList();
    String jobid;

    // Counts as running: a '-' or 'queued' job with no HD_JOB_DATA row, or a job whose task id has
    // ROX status 'Not Started', 'Deployment Running' or 'Preflight Running'. 'aborted' jobs have
    // no ROX row and never match. Returns job indexes.
    String sql =  "SELECT job_index FROM HD_JOB_INDEX  WHERE job_index in " +
        "( select job_id from hd_job_args where KEY='TARGET' AND VALUE=?) AND " +
        "(((task_id = '-'  OR task_id = 'queued' ) AND (select count(*) from hd_job_data where job_id = job_index) = 0) " +
        "OR ((task_id <> '-' AND task_id <> 'queued' ) AND (task_id in " +
        "(select objectid from rox_task_info where rox_task_info.c_status in ( 'Not Started', 'Deployment Running', 'Preflight Running')))));";

    Connection dbConn = getConnection();
    try {
      PreparedStatement st = dbConn.prepareStatement(sql);
      st.setString(1, target);
      logger_.finest("getRunningJobsForTarget: SQL[" + sql + "]");
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
        jobid = rs.getString("JOB_INDEX");
        jobs.add(jobid);
      }
    }
    finally {
      try {
        dbConn.close();
      }
      catch (SQLException sqe) {
        logger_.fine("SQLException closing DB connection for getting running jobs ");
      }
    }
    logger_.finest("getRunningJobsForTarget [" + target + "] count =" + jobs.size());

    return (String[]) jobs.toArray(new String[0]);
  }

  /**
   * Strip out part of stdErr that is not required to be send back to client.
   *
   * @param inStr stderr
   * @return stderr trimmed
   */
  private String filterStderr(String inStr) {
    String outStr = inStr;
    if (inStr != null) {
      int end;
      // Everything from the marker on is dropped, e.g. "bad
      // input\nFILTER_STACKTRACE_FROM_THIS_POINT_ON ..." keeps "bad input\n". Null and marker-free
      // input come back unchanged.
      end= inStr.indexOf("FILTER_STACKTRACE_FROM_THIS_POINT_ON");
      if (end >= 0) { 
        outStr = inStr.substring(0, end);
      }
    }
    return outStr;
  }
}
