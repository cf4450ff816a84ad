package com.sun.hss.services.security.autho.file;

import java.io.IOException;

// ==========================================================================
/**
 * <p>
 * AuthorizationsFile interface is used to abstract the format storage format
 * for authorization information.
 * </p>
 * <p>
 * Typical implementations for this interface would include standard java
 * properties file format.
 * </p>
 *
 */
public interface AuthorizationsFile {

    /**
     * This is set by the Source Code Control System. It should not be altered.
     */
    static final String     sccs_id = "@(#)AuthorizationsFile.java 1.0   06/06/04 ACME";

    /**
     * Return the stored authorizatio information.
     */
    AuthorizationsInfo get() throws IOException;

    /**
     * Stores the authorization information.
     */
    void put(AuthorizationsInfo theInfo) throws IOException;

}
