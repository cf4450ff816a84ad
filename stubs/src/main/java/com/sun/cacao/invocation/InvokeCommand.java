/*
 * Stand-in for the agent container's (cacao) command invocation: runs a command, without a shell,
 * with exactly the environment given (the JVM's own when it is null).
 */
package com.sun.cacao.invocation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class InvokeCommand {

    public static InvocationStatus execute(String[] cmd, String[] env) throws InvocationException {
        ProcessBuilder pb = new ProcessBuilder(cmd);
        if (env != null) {
            Map<String, String> environment = pb.environment();
            environment.clear();
            for (String entry : env) {
                int eq = entry.indexOf('=');
                environment.put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        InvocationStatus status;
        try {
            Process p = pb.start();
            p.getOutputStream().close();
            CompletableFuture<String> stderr =
                CompletableFuture.supplyAsync(() -> read(p.getErrorStream()));
            String stdout = read(p.getInputStream());
            status = new InvocationStatus(cmd, stdout, stderr.join(), p.waitFor());
        } catch (IOException | InterruptedException e) {
            status = new InvocationStatus(cmd, "", e.toString(), -1);
        }
        if (status.getExitValue().intValue() != 0) {
            throw new InvocationException(new InvocationStatus[] {status});
        }
        return status;
    }

    private static String read(InputStream in) {
        try (in) {
            return new String(in.readAllBytes(), Charset.defaultCharset());
        } catch (IOException e) {
            return e.toString();
        }
    }
}
