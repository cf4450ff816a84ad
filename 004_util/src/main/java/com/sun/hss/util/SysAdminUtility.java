/*
 * Performs account and file administration by running fixed system commands as a JAAS Subject.
 * Each method builds an argument array and passes it to runCmdAs, which runs InvokeCommand.execute
 * inside Subject.doAs and returns its InvocationStatus. Most arrays put "--" ahead of their
 * trailing operands so those are not parsed as options. The Subject is fixed at construction,
 * either given or taken from the current access-control context. createAccount and writeToFile run
 * two commands and return the first status whose exit value is non-zero. Password changes go
 * through Passwd instead of runCmdAs.
 */
package com.sun.hss.util;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invocation.InvokeCommand;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.security.auth.Subject;

public class SysAdminUtility {
    
    /**
     * Identity that every instance method's command runs as; if it is null, runCmdAs throws
     * IllegalArgumentException.
     */
    private Subject subject;
    
    private final static Logger  logger =  Logger.getLogger(SysAdminUtility.class.getName());
    
    public SysAdminUtility(Subject subject) {
        this.subject = subject;
        logger.info("got subject = " + subject);
    }
    
    public SysAdminUtility() {
        // Takes the Subject bound to the caller's access-control context, which is null outside a
        // Subject.doAs.
        subject = Subject.getSubject(AccessController.getContext());
        logger.info("got subject = " + subject);
    }
    
    /**
     * The check runs as this JVM's own identity, not as the Subject.
     */
    public boolean fileExists(String path) {
        
        if (path == null)
            throw new IllegalArgumentException();
        
        File f = new File(path);
        return f.exists();
    }
    
    public InvocationStatus deleteFile(final String path) throws InvocationException {
        
        if (path == null)
            throw new IllegalArgumentException();
        
        // With -f, a file that is already gone still gives exit value 0.
        final String[] cmd = { "/bin/rm", "-f", "--", path };
        
        return runCmdAs(subject, cmd);
    }
    
    public void setPassword(String user, char[] password) throws IOException {
        
        if (user == null)
            throw new IllegalArgumentException("invalid user");
        
        // Passwords of five characters or fewer are rejected; six, as in "abcdef", is the shortest
        // accepted length.
        if (password == null || password.length <= 5)
            throw new IllegalArgumentException("invalid password");
        
        Passwd.set(user, password);
    }
    
    public InvocationStatus createAccount(final String user, final String shell, final String home)
    throws InvocationException {
        
        if (user == null)
            throw new IllegalArgumentException("invalid user");
        
        // A null shell or home makes fileExists throw IllegalArgumentException, so both must be
        // given and must already exist.
        if (!fileExists(shell) ||  !fileExists(home))
            throw new IllegalArgumentException("cannot find home or shell");
        
        final List<String> args = new ArrayList<String>();
        args.add("/usr/sbin/useradd");
        
        if (shell != null) {
            args.add("-s");
            args.add(shell);
        }
        
        if (!fileExists(shell))
            throw new IllegalArgumentException();
        
        if (home != null) {
            args.add("-d");
            args.add(home);
        }
        
        args.add("--");
        args.add(user);
        
        if (!fileExists(home))
            throw new IllegalArgumentException();
        
        // For user jo, shell /bin/sh and home /export/home/jo this runs useradd -s /bin/sh -d
        // /export/home/jo -- jo.
        InvocationStatus status = runCmdAs(subject, args.toArray(new String[args.size()]));
        
        // chown runs only after useradd exits 0; otherwise the useradd status is returned as it
        // is.
        if (status.getExitValue().intValue() != 0)
            return status;
        
        // Gives the user ownership of the home directory itself, not of its contents.
        final String[] cmd = { "/bin/chown", "--", user, home };
        return  runCmdAs(subject, cmd);
    }
    
    public InvocationStatus listAccounts() throws InvocationException {
        final  String cmd = "/bin/cat /etc/passwd";
        // Splitting on whitespace yields the array {"/bin/cat", "/etc/passwd"}.
        return runCmdAs(subject, cmd.split("\\s"));
    }
    
    public InvocationStatus accountExists(String accountName) throws InvocationException {
        // The pattern anchors the name at line start and ends it at the colon, so "jo" matches
        // "jo:..." but not "john:...". grep's exit value, 0 on a match and 1 on none, carries the
        // answer.
        final String[] cmd = { "/bin/grep", "--", "^" + accountName + ":", "/etc/passwd" };
        return runCmdAs(subject, cmd);
    }
    
    public InvocationStatus writeToFile(final File path, final String data,
    final String mode, final String user)
    throws InvocationException, IOException {
        
        if (path == null || data == null || mode == null || user == null)
            throw new IllegalArgumentException();
        
        
        // The file is created and written by this JVM directly; only chmod and chown run as the
        // Subject. An existing file is overwritten.
        path.createNewFile();
        final FileWriter writer = new FileWriter(path);
        writer.write(data);
        writer.flush();
        writer.close();
        
        // mode goes to chmod as given, for example "600" or "u+rw".
        String[] cmd = { "/bin/chmod", "--", mode, path.getAbsolutePath() };
        InvocationStatus status =  runCmdAs(subject, cmd);
        
        if (status.getExitValue().intValue() != 0)
            return status;
        
        cmd = new String[] { "/bin/chown", "--", user, path.getAbsolutePath() };
        status =  runCmdAs(subject, cmd);
        
        return status;
    }
    
    public InvocationStatus deleteAccount(String user) throws InvocationException {
        
        if (user == null)
            throw new IllegalArgumentException("invalid user");
        
        // With -r, the user's home directory is removed along with the account.
        String[] cmd = { "/usr/sbin/userdel", "-r", "--", user };
        return runCmdAs(subject, cmd);
    }
    
    public InvocationStatus symLink(String dev, String link) throws InvocationException {
        
        if (dev == null)
            throw new IllegalArgumentException("invalid deve");
        
        if (link == null)
            throw new IllegalArgumentException("invalid link");
        
        // Creates link pointing at dev; dev is not checked to exist.
        String[] cmd = { "/bin/ln", "-s", "--", dev, link };
        return runCmdAs(subject, cmd);
    }
    
    public InvocationStatus runCmdAs( String[] theCmd) throws InvocationException {
        return runCmdAs(subject, theCmd);
    }
    
    public static InvocationStatus runCmdAs(final Subject subject, String[] theCmd)
    throws InvocationException {
        
        if (theCmd == null || subject == null)
            throw new IllegalArgumentException();
        
        final String[] cmd = theCmd;
        
        logger.info("about to execut " + Arrays.toString(cmd));
        
        try {
            
            // Subject.doAs runs the action under the subject's access-control context and wraps a
            // checked exception from run in PrivilegedActionException.
            final InvocationStatus status = (InvocationStatus) Subject.doAs(subject,
            new PrivilegedExceptionAction() { public Object run() throws Exception {
                try {
                    logger.info("exeuting " + cmd);
                    final InvocationStatus status = InvokeCommand.execute(cmd, null);
                    return status;
                }  catch (InvocationException ie) {
                    throw ie;
                }
            }});
            
            logger.info("finished " + status);
            return status;
        }   catch (PrivilegedActionException pae) {
            // The cast expects the wrapped cause to be the InvocationException rethrown inside
            // run.
            throw (InvocationException) pae.getCause();
        }
    }
}
