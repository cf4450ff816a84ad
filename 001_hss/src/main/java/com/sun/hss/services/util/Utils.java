package com.sun.hss.services.util;

import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.agent.JmxClient;
import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invocation.InvokeCommand;
import com.sun.hss.services.common.ServiceException;
import com.sun.hss.services.job.Job;
import com.sun.hss.services.job.JobID;
import com.sun.hss.services.job.JobServiceDeployMBean;
import com.sun.hss.services.job.JobServiceMBean;
import com.sun.hss.services.job.JobState;
import com.sun.hss.services.job.JobStep;
import com.sun.hss.services.job.JobUtils;
import com.sun.hss.services.job.xml.JOBRESULTSType;
import com.sun.hss.services.job.xml.impl.JOBRESULTSTypeImpl;
import com.sun.hss.services.security.accesscontrol.HssSecurityUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.PrivilegedExceptionAction;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.RuntimeMBeanException;
import javax.security.auth.Subject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * <code>Utils</code> provides a set of utility functions.
 */

public class Utils {
    /**
     * A logger.
     */
    private static final Logger myLogger =
        Logger.getLogger("com.sun.hss.services");

    /**
     * Append the contents of an String array into one String.
     * @param theStrings The String array to be appended.
     * @param theDelim The delimiter is used to separate the elements in the
     *                 array when appended.
     * @return The appended string of the array elements.
     */
    public static String appendStrings(
        String[] theStrings,
        String theDelim) {

        // convert the elements to a delimimted string
        StringBuffer buf = new StringBuffer();
        // A null delimiter falls back to a comma.
        theDelim = theDelim == null ? "," : theDelim;

        // The delimiter goes only between elements: {"a", "b", "c"} with "-" gives "a-b-c", and an
        // empty array gives "".
        for(int i = 0; i < theStrings.length; i++) {
            if (i != 0) {
                buf.append(theDelim);
            }
            buf.append(theStrings[i]);
        }
        return buf.toString();
    }

    /**
     * Parse a list of strings and return the results in an array.
     * @param theList The input String to be parsed.
     * @param theDelim The optional delimiter, a 'comma' by default.
     * @return The String array of the parsed elements.
     */
    public static String[] parseList(
        String theList,
        String theDelim) {

        // parse the element list and put into an array
        String token;
        theDelim = theDelim == null ? "," : theDelim;

        // The delimiter is a set of characters, not a sequence, and empty tokens are skipped:
        // "a,,b" gives {"a", "b"}, and ";," splits on either character.
        StringTokenizer tokens = new StringTokenizer(theList, theDelim);
        // The array is sized from the token count before tokenizing, so every slot is filled.
        String[] results = new String[tokens.countTokens()];
        int index = 0;
        while (tokens.hasMoreElements()) {
            token = (String) tokens.nextElement();
            results[index] = token;
            ++index;
        }
        return results;
    }

    /**
     * Get all the messages from a Cacao InvocationException.
     * @param theCause The caught InvocationException.
     * @return The string messages from each InvocationStatus object by
     * the InvocationException.
     */
    public static String getInvocationMessages(InvocationException theCause) {
        // output each invocation status
        InvocationStatus[] array = theCause.getInvocationStatusArray();
        StringBuffer msgBuf = new StringBuffer();
        // A null status array gives an empty string; otherwise every status line ends in a
        // newline, the last one included.
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // append the message
                msgBuf.append(array[i].toString()).append('\n');
            }
        }
        return msgBuf.toString();
    }

    /**
     * Get a stack trace from a Throwable object.
     * @param t The Throwable (or Exception, etc. object)
     * @return The stack trace for the Throwable.
     */
    public static final String getStackTrace(final Throwable t) {
        // use the exception printStackTrace to save the
        // stack trace to a stream, then convert to a string

        ByteArrayOutputStream bs =
            new ByteArrayOutputStream();
        // Printed and decoded with the platform default charset, so the text round-trips
        // unchanged.
        t.printStackTrace(new PrintStream(bs));
        return bs.toString();
    }

    /**
     * Check if the user is granted to perform the action by checking the RBAC
     * roles.
     * @param theMbs The MBS for the remote host.
     * @param theResource The resource the user needs to access.
     * @param theAction The operation the user needs to perform.
     * @throws SecurityException Thrown if the action can not be performed by
     * the user.
     */
    public static void checkAuth(
        final MBeanServer theMbs,
        final String theResource,
        final String theAction
        ) throws SecurityException {

        if ((theMbs == null) ||
            (HssSecurityUtils.getRoleMgtAuthorization(
                theMbs, theResource, theAction))) {
            return;
        } else {
            throw new SecurityException ("Security Error.");
        }
    }

    /**
     * Check if the target server has running jobs.
     * @param theMbs The MBS for the remote host.
     * @param theServerTarget The target server, UUID.
     * @return true if running jobs exists, otherwise, false.
     */
    public static boolean checkRunningJob(
        final MBeanServer theMbs,
        final String theServerTarget) {

        try {
            final String[] jobs = getRunningJobs(theMbs, theServerTarget);
            if (jobs.length == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable t) {
            myLogger.info(getStackTrace(t));
            return false;
        }
    }

    /**
     * Retrieve the target server jobs.
     * @param theMbs The MBS for the remote host.
     * @param theServerTarget The target server, UUID.
     * @return Job list on the target, or empty if the operation fails.
     */
    public static String[] getRunningJobs(
        final MBeanServer theMbs,
        final String theServerTarget) {

        String[] jobs = new String[0];
        try {
            jobs = JobUtils.getRunningJobsForTarget(
                theServerTarget);
        } catch (Throwable t) {
            myLogger.info(getStackTrace(t));
        }
        return jobs;
    }

    /**
     * Get the JobServiceMBean object.
     * @param theMbs The MBS for the remote host.
     * @return The JobServiceMBean object.
     * @throws ServiceException Thrown if the JobServiceMBean can not be
     * retrieved from the target host.
     */
    public static JobServiceMBean getJobServiceMBean(
        final MBeanServer theMbs) throws ServiceException {

        JobServiceMBean jobMBean = null;

        try {

            //
            // Get the JobServiceMBean
            //
            if (theMbs == null) {
                throw ServiceException.createExceptionError(
                    "MBeanServer is null", null);
            }

            // create the object name and instantiate the MBean
            jobMBean =
                (JobServiceMBean)JmxClient.getMBeanProxy(
                    theMbs,
                    new ObjectNameFactory(
                        (jobServiceMBeanClass == null
                         ? jobServiceMBeanClass = loadClass(
                             "com.sun.hss.services.job.JobServiceMBean")
                         : jobServiceMBeanClass )
                        .getPackage().getName() ),
                    jobServiceMBeanClass == null
                    ? jobServiceMBeanClass = loadClass(
                        "com.sun.hss.services.job.JobServiceMBean")
                    : jobServiceMBeanClass,
                    null, false);

            if (jobMBean == null) {
                throw ServiceException.createExceptionError(
                    "JobServiceMBean is null", null);
            }
        } catch (Exception ie) {
            ServiceException se =
                ServiceException.createExceptionError(
                    ie.getMessage(), ie);
            throw se;
        }

        return jobMBean;
    }

    /**
     * Get the JobServiceDeployMBean object.
     * @param theMbs The MBS for the remote host.
     * @return The JobServiceDeployMBean object.
     * @throws ServiceException Thrown if the JobServiceDeployMBean can not be
     * retrieved from the target host.
     */
    public static JobServiceDeployMBean getJobServiceDeployMBean(
        final MBeanServer theMbs) throws ServiceException {

        JobServiceDeployMBean jobDeployMBean = null;

        try {

            //
            // Get the JobServiceDeployMBean
            //
            if (theMbs == null) {
                throw ServiceException.createExceptionError(
                    "MBeanServer is null", null);
            }

            // create the object name and instantiate the MBean
            jobDeployMBean =
                (JobServiceDeployMBean)JmxClient.getMBeanProxy(
                    theMbs,
                    new ObjectNameFactory(
                        (jobServiceDeployMBeanClass == null
                         ? jobServiceDeployMBeanClass = loadClass(
                             "com.sun.hss.services.job.JobServiceDeployMBean")
                         : jobServiceDeployMBeanClass )
                        .getPackage().getName() ),
                    jobServiceDeployMBeanClass == null
                    ? jobServiceDeployMBeanClass = loadClass(
                        "com.sun.hss.services.job.JobServiceDeployMBean")
                    : jobServiceDeployMBeanClass,
                    null, false);

            if (jobDeployMBean == null) {
                throw ServiceException.createExceptionError(
                    "JobServiceDeployMBean is null", null);
            }
        } catch (Exception ie) {
            ServiceException se =
                ServiceException.createExceptionError(
                    ie.getMessage(), ie);
            throw se;
        }

        return jobDeployMBean;
    }
    /**
     * Get the JobResults object.
     * @return JobResults
     * @throws Exception
     */
    public static synchronized JOBRESULTSType getJobResults(
        final MBeanServer theMbs,
        final JobID theJobId)
        throws Exception {


        Job job = Utils.getJobServiceMBean(theMbs).getJob(theJobId);

        String result = job.getResults().getResultsText();

        // Debug output
        myLogger.finest(">>>>>>> Job Original Results Text: " + result);

        JOBRESULTSType finalResults = new JOBRESULTSTypeImpl();

        // The context is built from the package of the generated ObjectFactory but with the class
        // loader of JobServiceMBean; both classes are loaded once and cached in the static fields.
        JAXBContext jc = JAXBContext.newInstance(
            (objectFactoryClass == null
             ?  objectFactoryClass =  loadClass(
                 "com.sun.hss.services.job.xml.ObjectFactory")
             : objectFactoryClass ).getPackage().getName(),
            (jobServiceMBeanClass == null
             ? jobServiceMBeanClass = loadClass(
                 "com.sun.hss.services.job.JobServiceMBean")
             : jobServiceMBeanClass ).getClassLoader() );


        // A null or blank results text leaves finalResults as an empty JOBRESULTSTypeImpl instead
        // of failing in the unmarshaller.
        if ((result != null)&&(result.trim().length() > 0)) {
            myLogger.finest(">>>> Unmarshalling the original job result.");
            // create an Unmarshaller
            Unmarshaller u = jc.createUnmarshaller();
            //unmarshall the object
            Object object = u.unmarshal(new StreamSource(
                                            new StringReader(result.toString())));
            myLogger.finest(">>>> Object Read:" + object);

            // An unmarshalled root of any other type is dropped, and the empty result is returned.
            if ( object instanceof JOBRESULTSType) {
                finalResults = (JOBRESULTSType) object;
            }
        }

        return finalResults;
    }

    /**
     * Get the worst JobState (severeness) from all the job steps.
     * @param theJob the job
     * @return JobState The worst JobState (severeness) found in the job steps.
     */
    public static JobState getWorstJobState(Job theJob) {

        JobStep[] steps = theJob.getResults().getSteps();

        // iterate through the steps and return the first
        // INCOMPLETE_ABORTED or INCOMPLETE_TIMED_OUT state found.

        for (int i=0; i<steps.length; i++) {
            if (steps[i].getState().equals(
                    JobState.INCOMPLETE_ABORTED)) {
                return (steps[i].getState());
            } else if (steps[i].getState().equals(
                           JobState.INCOMPLETE_TIMED_OUT)) {
                return (steps[i].getState());
            }
        }

        // if nothing is worse than the job state, return the job state.
        return (theJob.getState());
    }


    /**
     * Update the job with the given job results.
     * @throws Exception
     */
    public static synchronized void updateJobResults(
        final MBeanServer theMbs,
        final JobID theJobId,
        final JOBRESULTSType theJobResults)
        throws Exception {

        JAXBContext jc = JAXBContext.newInstance(
            (objectFactoryClass == null
             ?  objectFactoryClass =  loadClass(
                 "com.sun.hss.services.job.xml.ObjectFactory")
             : objectFactoryClass ).getPackage().getName(),
            (jobServiceMBeanClass == null
             ? jobServiceMBeanClass = loadClass(
                 "com.sun.hss.services.job.JobServiceMBean")
             : jobServiceMBeanClass ).getClassLoader() );

        StringWriter writer = new StringWriter();
        Marshaller marshaller = jc.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

        // Debug
        myLogger.finest(">>>>>>> Final Object: " +
                        theJobResults);

        marshaller.marshal(theJobResults, writer);

        String xmlResult = writer.toString();

        writer.close();

        // This is to add the <JOB_RESULTS> root element
        // tags after a marshalling
        final String JOB_RESULTS = "JOB_RESULTS";
        // This is a plain substring test, so the text JOB_RESULTS anywhere in the output, not just
        // as the root, counts as already wrapped.
        if (xmlResult.indexOf(JOB_RESULTS) == -1) {
            // Drops everything up to and including the end of the XML declaration, so that a new
            // declaration can be put ahead of the added root element.
            xmlResult = xmlResult.substring(
                xmlResult.indexOf("?>") + 2);
            xmlResult = "<?xml version=\"1.0\" encoding=\"UTF-8\""
                + " standalone=\"yes\"?>" +  "<" + JOB_RESULTS + ">"
                + xmlResult
                + "</" + JOB_RESULTS + ">";
        }

        // Debug output
        myLogger.finest(">>>>>>> Job Final Results Text: " +
                        xmlResult);

        // Update the job results
        getJobServiceDeployMBean(theMbs).updateJob(theJobId, xmlResult);
    }

    /**
     * Encode a string, escaping any single quotes (~'~) with ~\~'~
     * and any escaping backslash (~\~) characters with ~\~\~
     * @param theString The input string to encode.
     * @return The encoded string.
     */
    public static String escape(final String theString) {
      StringBuffer result = new StringBuffer();
      StringCharacterIterator iterator =
          new StringCharacterIterator(theString);
      // An empty string gives DONE straight away and yields "". For example, it's becomes it\'s
      // and a\b becomes a\\b.
      char character =  iterator.current();
      while (character != CharacterIterator.DONE ){
          switch (character) {
          case '\'':
              result.append("\\'");
              break;
          case '\\':
              result.append("\\\\");
              break;
          default:
              //the char is not a special one add it to the result as is
              result.append(character);
              break;
          }
          character = iterator.next();
      }
      return result.toString();
    }

    /**
     * Get all the messages from an InvocationException.
     * @param theCause The caught InvocationException.
     * @return The string messages from each InvocationStatus object by
     * the InvocationException.
     */
    public static String getAllInvocationMessages(
        final InvocationException theCause) {

        // output the stderr, or the stdout if stderr is empty, of each
        // invocation status
        final InvocationStatus[] array =
            theCause.getInvocationStatusArray();
        final StringBuffer msgBuf = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {

                // append the message
                final String stderr = array[i].getStderr();
                final String stdout = array[i].getStdout();
                final int exitValue = array[i].getExitValue().intValue();
                // One line per status: stderr when it has text, otherwise stdout, and an empty
                // line when neither has any.
                if ((stderr == null) || (stderr.length() == 0)) {
                    msgBuf.append(stdout == null ? "" : stdout.trim())
                        .append('\n');
                } else {
                    msgBuf.append(stderr == null ? "" : stderr.trim())
                        .append('\n');
                }
            }
        }

        return msgBuf.toString();
    }

    /**
     * Get the stderr messages of each InvocationStatus in the
     * InvocationException.
     * @param theCause The caught InvocationException.
     * @return The string messages from each InvocationStatus object by
     * the InvocationException.
     */
    public static String getStderrInvocationMessages(
        final InvocationException theCause) {

        // output all the stderr of each invocation status
        final InvocationStatus[] array =
            theCause.getInvocationStatusArray();
        final StringBuffer msgBuf = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {

                // append the message
                final String stderr = array[i].getStderr();
                // One line per status, empty when that status has no stderr, so line positions
                // match the status order.
                msgBuf.append(stderr == null ? "" : stderr.trim())
                        .append('\n');
            }
        }

        return msgBuf.toString();
    }

    /**
     * Get the Exit Code from the InvocationException.
     * @param theCause The caught InvocationException.
     * @return The Invocation exit code or 0 if no exit code found.
     */
    public static int getInvocationExitCode(
        final InvocationException theCause) {

        // take the exit value of the first invocation status
        final InvocationStatus[] array =
            theCause.getInvocationStatusArray();
        // The exit value of the first status only; with no statuses the result is 0, the same as a
        // zero exit code.
        int exitCode = 0;

        if (array != null && array.length > 0) {
            exitCode = array[0].getExitValue();
        }

        return exitCode;
    }

    /**
     * Method to get the logger used for logging.
     */
    public static Logger getLogger() {
        return myLogger;
    }

    /**
     * Execute the given command as the given subject.
     * @param theCmd The command and its opions/arguments order by
     * priviledge.
     * @param theSubject The priviledged subject to run the command.
     * @return InvocationStatus The status after the command completes
     *         its execution.
     */
    public static InvocationStatus runPrivilegedCmd(
        final Subject theSubject,
        String[] theCmd)
        throws Exception {

        // A final copy of the reference so the anonymous action can capture it; the array itself
        // is shared, not copied.
        final String[] cmd = theCmd;

        // Subject.doAs wraps a checked exception from run() in a PrivilegedActionException, so
        // that is what callers receive.
        return (InvocationStatus) Subject.doAs(theSubject,
            new PrivilegedExceptionAction() {
            public Object run()
                throws Exception {
                InvocationStatus status = InvokeCommand.execute(cmd, null);
                myLogger.fine("cmd status: " + status.toString());
                return status;
            }
        });
    }

    /**
     * Unwrap a Throwable to get to the root Throwable.
     * @param theThrowable Throwable to check.
     * @return The unwrapped Throwable.
     */
    public static Throwable unwrap(
        final Throwable theThrowable) {

        // Only these three wrapper types are peeled, recursively; any other Throwable, or a
        // wrapper with no cause, is returned as it stands.
        if ((theThrowable instanceof UndeclaredThrowableException) ||
            (theThrowable instanceof MBeanException) ||
            (theThrowable instanceof RuntimeMBeanException)) {
            if (theThrowable.getCause() == null) {
                return theThrowable;
            } else {
                return unwrap(theThrowable.getCause());
            }
        } else {
            return theThrowable;
        }
    }

    /** To load class.
     */
    static Class jobServiceMBeanClass;

    /** To load class.
     */
    static Class jobServiceDeployMBeanClass;

    /** To load class.
     */
    static Class objectFactoryClass;

    /** Avoid catching ClassNotFoundException.
     */
    static Class loadClass(String className) {
        try {
            try {
                // A ClassNotFoundException is turned into an unchecked NoClassDefFoundError with
                // the original as its cause, so callers in field initializers and ternaries need
                // no try block.
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                throw (NoClassDefFoundError) new NoClassDefFoundError()
                .initCause(ex);
            }
        } catch(Throwable $ex) { throw Utils.<RuntimeException> $rethrow($ex); }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException $rethrow(Throwable t) throws T {
        // The cast to T is erased at run time, so this throws t itself, checked exceptions
        // included, while the compiler treats it as a RuntimeException; the return type only lets
        // callers write "throw".
        throw (T)t;
    }
}
