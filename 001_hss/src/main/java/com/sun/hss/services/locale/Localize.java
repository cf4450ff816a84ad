package com.sun.hss.services.locale;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up message texts in the resource bundle named after a class.
 */
public class Localize {

    /**
     * The text of the key in the bundle named after the class, formatted with the arguments;
     * the key itself when the bundle holds no text for it.
     */
    public static String getString(Class theClass, String theKey, String[] theArgs,
                                   Locale theLocale) {
        String text = theKey;
        try {
            text = ResourceBundle.getBundle(theClass.getName(), theLocale,
                                            theClass.getClassLoader()).getString(theKey);
        } catch (MissingResourceException mre) {
            return theKey;
        }
        return (theArgs == null) ? text : MessageFormat.format(text, (Object[]) theArgs);
    }
}
