/*
 * Holds a message key, its arguments and the class whose name selects the resource bundle. The
 * text is formatted only when asked for, in a given locale or the default one.
 */
package com.sun.hss.services.locale;

import java.io.Serializable;
import java.util.Locale;

/**
 * A message key, with its arguments, in the resource bundle named after a class.
 */
public class LocalizableMessage implements Serializable {

    private final Class myClass;
    private final String myKey;
    private final Object[] myArgs;

    public LocalizableMessage(Class theClass, String theKey) {
        this(theClass, theKey, null);
    }

    public LocalizableMessage(Class theClass, String theKey, Object[] theArgs) {
        myClass = theClass;
        myKey = theKey;
        myArgs = theArgs;
    }

    public String getMessage(Locale theLocale) {
        // Each argument becomes its String.valueOf text, so a null argument prints as "null". A
        // null array stays null, and Localize then returns the text without formatting.
        String[] args = null;
        if (myArgs != null) {
            args = new String[myArgs.length];
            for (int i = 0; i < myArgs.length; i++) {
                args[i] = String.valueOf(myArgs[i]);
            }
        }
        return Localize.getString(myClass, myKey, args, theLocale);
    }

    public String toString() {
        // Uses the default locale, as exception messages built from it do.
        return getMessage(Locale.getDefault());
    }
}
