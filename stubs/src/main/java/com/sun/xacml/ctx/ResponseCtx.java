/*
 * Stand-in for the XACML 1.x library: a response: the result of a request.
 */
package com.sun.xacml.ctx;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Set;

public class ResponseCtx {

    private final Result result;

    public ResponseCtx(Result result) {
        this.result = result;
    }

    public Set getResults() {
        return Collections.singleton(result);
    }

    public void encode(OutputStream output) {
        PrintStream out = new PrintStream(output);
        out.println("<Response>");
        out.println("  <Result>");
        // Unlike the library, no resource id, status or obligations are written.
        out.println("    <Decision>" + Result.DECISIONS[result.getDecision()] + "</Decision>");
        out.println("  </Result>");
        out.println("</Response>");
        out.flush();
    }
}
