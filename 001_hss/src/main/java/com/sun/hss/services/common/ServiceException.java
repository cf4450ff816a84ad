/*
 * Carries service errors as a LocalizableMessage so their text can be shown in another locale. The
 * String constructors take a raw message key, look it up against this class, and keep a separate
 * free argument. The other constructors take a ready message. Static factories build the common
 * errors from ServiceResources keys, some with a cause or one message argument.
 */
package com.sun.hss.services.common;

import com.sun.hss.services.locale.LocalizableMessage;
import com.sun.hss.services.locale.LocalizedException;

/**
 * Used to set the text of the exception such that the error
 * message can be viewed in the UI based upon another
 * locale.
 */
public class ServiceException extends LocalizedException {

    /**
     * Set only by the String constructors; it stays null when the exception is built from a
     * LocalizableMessage.
     */
    private String myArgument;

    public ServiceException(String theMessage, String theArgument) {
        this(theMessage, null, theArgument);
    }

    public ServiceException(String theMessage, Throwable theCause, String theArgument) {
        // The key resolves against ServiceException, not ServiceResources as in the factories
        // below.
        super(new LocalizableMessage(ServiceException.class, theMessage), theCause);
        myArgument = theArgument;
    }

    public ServiceException(LocalizableMessage theMessage) {
        super(theMessage);
    }

    public String getArgument() {
        return myArgument;
    }

    public ServiceException(LocalizableMessage theMessage, Throwable theCause) {
        super(theMessage, theCause);
    }

    /**
     * Factories without a message argument pass null for the argument array.
     */
    public static ServiceException createDBServiceNotAvailable() {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_DBSERVICE_NOT_AVAILABLE, null));
    }

    public static ServiceException createJobServiceNotAvailable() {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_JOBSERVICE_NOT_AVAILABLE, null));
    }

    public static ServiceException createSvrMgmtNotAvailable() {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_SVRMGMTSERVICE_NOT_AVAILABLE, null));
    }

     public static ServiceException createOpGrpMgmtNotAvailable() {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_OPGRPMGMTSERVICE_NOT_AVAILABLE, null));
    }


    public static ServiceException createSQLError(Exception theCause) {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_SQL, null), theCause);
    }

    /**
     * theMessage is passed as the single element of the argument array for the TRK_ERROR_EXCEPTION
     * message, and theCause goes along with it.
     */
    public static ServiceException createExceptionError(String theMessage, Throwable theCause) {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_EXCEPTION, new String[]{theMessage}), theCause);
    }

    public static ServiceException createDBConnectionNotAvailable() {
        return new ServiceException(new LocalizableMessage(ServiceResources.class,
                ServiceResources.TRK_ERROR_DBCONN_NOT_AVAILABLE, null));
    }

}
