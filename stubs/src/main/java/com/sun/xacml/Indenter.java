/*
 * Stand-in for the XACML 1.x library: the indentation of encoded XML.
 */
package com.sun.xacml;

public class Indenter {

    private int depth = 0;

    public void in() {
        depth++;
    }

    public void out() {
        depth--;
    }

    public String makeString() {
        return "  ".repeat(depth);
    }

    /** The text with the XML special characters escaped. */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }
}
