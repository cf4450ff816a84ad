/*
 * Changes a user's password by running /usr/bin/passwd through /opt/sun/n1gc/lib/rsshcmd and
 * answering its prompts on the child's stdin. set expects a prompt containing "assword:", sends
 * the password, expects a second such prompt and sends it again, then expects "success" and exit
 * status 0. Each read goes through readString, which waits a second and then takes one read of at
 * most 1024 characters. A missed step throws an IOException that holds all output collected in
 * buf.
 */
package com.sun.hss.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.Reader;


class Passwd {
    
    /**
     * Returns null rather than an empty string when the read yields nothing or hits end of stream
     * (-1), so callers test only for null.
     */
    private static String readString(Reader r) throws IOException {
        /* give the child process time to write its output */
        try {
            Thread.sleep(1000);
        }  catch (InterruptedException ie) {
        }
        
        StringBuffer sb = new StringBuffer();
        char c[]=new char[1024];
        // Only one read is made; text beyond 1024 characters, or written after the pause, is left
        // for the next call.
        int n = r.read(c);
        if (n > 0)
            sb.append(new String(c, 0, n));
        return ((sb.toString().length() > 0) ? sb.toString() : null);
    }
    
    public static void set(String user, char[] passwd) throws IOException {
        String cmd[] = new String[3];
        
        cmd[0] = "/opt/sun/n1gc/lib/rsshcmd";
        cmd[1] = "/usr/bin/passwd";
        cmd[2] = user;
        
        // The array form runs without a shell, so user reaches passwd as a single argument.
        Process p = Runtime.getRuntime().exec(cmd);
        try {
        
            StringBuffer buf = new StringBuffer();
            InputStream is = p.getInputStream();
            Reader stdout = new InputStreamReader(is);
            PrintWriter stdinWriter = new PrintWriter(p.getOutputStream());
        
            String prompt = readString(stdout);
            buf.append(prompt);
            if (prompt == null || prompt.indexOf("assword:") == -1) {
                throw new IOException("failed to get prompt: " + buf.toString());
            }
        
            stdinWriter.println(passwd);
            stdinWriter.flush();
            prompt = readString(stdout);
            buf.append(prompt);
        
            if (prompt == null || prompt.indexOf("assword:") == -1) {
                throw new IOException("failed to get confirmation: " + buf.toString());
            }
        
            System.out.println("sending " + passwd);
            stdinWriter.println(passwd);
            stdinWriter.flush();
        
            prompt = readString(stdout);
            buf.append(prompt);
        
            if (prompt == null || prompt.indexOf("success") == -1) {
                throw new IOException("failed to update password: " + buf.toString());
            }
        
            // Reached only after all three outputs matched; a non-zero exit still fails even after
            // "success" was seen.
            int exitStatus = p.waitFor();
            if (exitStatus != 0)
                throw new IOException("non-zero exit status:" + exitStatus + ":" + buf.toString());
            
        }   catch (InterruptedException ie) {
            // Restores the interrupt flag before reporting it as an InterruptedIOException, so
            // callers can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted waiting for the password update");
        }
        finally {
            // on every path, a missing prompt included, the child and its pipes go
            p.destroy();
        }
    }
    
    public static void main(String[] args) {
        try {
            Passwd.set(args[0], args[1].toCharArray());
        }   catch (Exception e) {
            e.printStackTrace();
        }
    }
}
