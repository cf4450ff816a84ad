package com.sun.hss.services.osdeployment.api;

/**
 * Exception thrown while auto discovering servers If the hardware model number
 * is unknown, then ModelNumberRequiredException is thrown.
 */
public class ModelNumberRequiredException extends OSDeploymentException {

    static final long serialVersionUID = 1L;
    private String[] serverNames;

    /**
     * Constructor to create a ModelNumberRequiredException
     * 
     * @param theMessage
     *            Error message
     * @param names
     *            Array of server names for which model number is not provided
     */
    public ModelNumberRequiredException(String theMessage, String names[]) {
        // Only the message reaches the base class, so getArgument returns null; the names are held
        // here instead.
        super(theMessage);
        this.serverNames = names;
    }

    /**
     * Get the server names of the servers for which model number is not provided
     * 
     * @return Array of server names
     */
    public String[] getServerNames() {
        return serverNames;
    }

    /**
     * Get the server names of the servers for which model number is not provided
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
        // Every name, the last included, is followed by a space: {"a", "b"} gives "a b ", and an
        // empty array gives "".
        for (; i < serverNames.length; i++) {
            buf.append(serverNames[i]);
            buf.append(" ");
        }
        return buf.toString();
    }

    /**
     * set the server names for which model number is not provided
     * 
     * @param serverNames
     */
    public void setServerNames(String[] serverNames) {
        this.serverNames = serverNames;
    }
}
