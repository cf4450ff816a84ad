/*
 * An exception whose message is a LocalizableMessage, rendered once as text in the default locale
 * when the exception is built.
 */
package com.sun.hss.services.locale;

/**
 * An exception whose message is a LocalizableMessage.
 */
public class LocalizedException extends Exception {

    public LocalizedException(LocalizableMessage theMessage) {
        this(theMessage, null);
    }

    public LocalizedException(LocalizableMessage theMessage, Throwable theCause) {
        super(String.valueOf(theMessage), theCause);
    }
}
