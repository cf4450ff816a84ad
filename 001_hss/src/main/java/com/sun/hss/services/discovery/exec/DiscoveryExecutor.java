package com.sun.hss.services.discovery.exec;

import com.raplix.rolloutexpress.message.Severity;
import com.raplix.rolloutexpress.net.rpc.RPCSerializable;
import com.raplix.rolloutexpress.plugin.ExecutionException;
import com.raplix.rolloutexpress.plugin.Executor;
import com.raplix.rolloutexpress.plugin.PluginMessage;
import com.sun.hss.services.discovery.impl.PrivateDiscoveryServiceMBean;
import com.sun.hss.services.util.Utils;

import java.io.IOException;
import java.util.Date;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;

public class DiscoveryExecutor
	implements Executor
{

    private MBeanServer myMbs;

    protected PrivateDiscoveryServiceMBean theMBean;
    protected MBeanServerConnection myConns;
    protected JMXConnector myConnector;
    private static final String AGENT_LOCATION = "localhost";
    private String parm_file;

    protected static final String sccs_id = "@(#)DiscoveryExecutor.java 1.12  05/09/19 SMI";

    /**
     * Constructor.
     */
    public DiscoveryExecutor() {
    }

    public DiscoveryExecutor(String parmFile) {
	parm_file = parmFile;
    }

    /**
     * Execute.
     */
    public RPCSerializable execute()
	    throws ExecutionException
    {
	// Starts as null so p is definitely assigned when it is read after the try block.
	Process p = null;

	try {
            System.out.println("----> " + new Date() + "   exec the discovery. parm_file = " + parm_file);
	    // String.valueOf turns a null parm_file into the text "null", so the script always
	    // receives one argument.
	    // The script writes to this process's own output and error streams, so it never blocks on
	    // a full pipe.
	    p = new ProcessBuilder(new String[] {
		    "/bin/sh", "/opt/sun/n1gc/bin/discovery.sh", String.valueOf(parm_file) })
		.redirectOutput(ProcessBuilder.Redirect.INHERIT)
		.redirectError(ProcessBuilder.Redirect.INHERIT).start();

	    System.out.println("----> " + new Date() + "   Wait for the discovery to complete.");
	    boolean done = false;
	    // Interrupts are swallowed and waitFor is retried, so this returns only after the script
	    // exits. The interrupt status is not restored.
	    while(!done) {
	    	try {
			p.waitFor();
			done = true;
	    	} catch(InterruptedException iex) {}
	    }
	    System.out.println("----> " + new Date() + "   Discovery completed.");
	    System.out.println("----> Exit status = " + p.exitValue());

	} catch (IOException ioe) {
	    System.err.println("----> " + new Date() + "   Exception occured: " + ioe.getMessage());
	    System.err.println("----> Stacktrace: " + Utils.getStackTrace(ioe));
            // The IOException is kept as the cause. The status checks below are reached only when
            // the script started and exited.
            throw new ExecutionException(
                        new PluginMessage("IOException occurred"), ioe);
	}

	// Exit status checking:
	// 	. exit status 0   : Return null.
	//	. exit status 2   : Return a warning.
	//	. other status    : Throw an exception.
	if((p != null) && (p.exitValue() != 0)) {
		// Status 2 becomes a warning and any other non-zero status an error.
		System.err.println("----> " + new Date() + "----> exitValue = " + p.exitValue() + " : Throw an exception. ");
		// throw a warning
		if(p.exitValue() == 2) {
	            throw new ExecutionException(
                        new PluginMessage("Warning status returned from discovery.sh"), Severity.WARN);
		// throw an exception
		} else {
	            throw new ExecutionException(
                        new PluginMessage("Error status returned from discovery.sh"));
		}
	}

	// Null means the script exited with status 0.
	return null;
    }
}
