/*
 * Holds the resource keys that the ServiceException factories pass to LocalizableMessage together
 * with this class, so the localized error text can be looked up.
 */
package com.sun.hss.services.common;

public class ServiceResources {

    /**
     * Resource keys of the error messages
     */
    public static final String TRK_ERROR_JOBSERVICE_NOT_AVAILABLE = "error.job.service.notavailable";
    public static final String TRK_ERROR_SVRMGMTSERVICE_NOT_AVAILABLE = "error.svrmgmt.service.notavailable";
    public static final String TRK_ERROR_OPGRPMGMTSERVICE_NOT_AVAILABLE = "error.opgrpmgmt.service.notavailable";

    public static final String TRK_ERROR_SQL = "error.sql.connection";
    public static final String TRK_ERROR_SCS_DATABASE = "error.scs.database";
    public static final String TRK_ERROR_JOB_INITIATION = "error.job.submit";
    public static final String TRK_ERROR_EXCEPTION = "error.exception";
    public static final String TRK_ERROR_DBCONN_NOT_AVAILABLE = "error.db.not.available";
    public static final String TRK_ERROR_DBSERVICE_NOT_AVAILABLE = "error.db.service.not.available";

    /**
     * The protected constructor stops the class being created outside its package and subclasses,
     * since it only carries constants.
     */
    protected ServiceResources() {
    }
}
