package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown when a ControlJobRequest is attempted but a manual netboot
 * is required
 */
public class ManualNetbootRequiredException extends OSDeploymentException {

    static final long serialVersionUID = 1L;
    private String[] serverNames;

    /**
     * Constructor to create a ManualNetbootRequiredException
     * 
     * @param theMessage
     *            Error message
     * @param names
     *            Array of server names
     */
    public ManualNetbootRequiredException(String theMessage, String names[]) {
        // Only the message reaches the base class, so getArgument returns null; the names are held
        // here instead.
        super(theMessage);
        this.serverNames = names;
    }

    /**
     * Get the server names of the servers where manual boot is required
     * 
     * @return Array of server names
     */
    public String[] getServerNames() {
        return serverNames;
    }

    /**
     * Get the server names of the servers where manual boot is required
     * 
     * @return all the server names in a string which are separated by space
     */
    public String getServerNamesAsString() {
        // A null array gives an empty string rather than an exception.
        if (serverNames == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        int i = 0;
        // Every name, the last included, is followed by a space: {"a", "b"} gives "a b "; an empty
        // array gives "".
        for (; i < serverNames.length; i++) {
            buf.append(serverNames[i]);
            buf.append(" ");
        }
        return buf.toString();
    }

    /**
     * set the server names where manual boot is required
     * 
     * @param serverNames
     */
    public void setServerNames(String[] serverNames) {
        this.serverNames = serverNames;
    }
}
