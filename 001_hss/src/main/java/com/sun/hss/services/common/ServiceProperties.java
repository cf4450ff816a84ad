package com.sun.hss.services.common;

import java.util.Properties;

/**
 * This properties class holds the java system properties
 * that are used by the single process service profile.
 */
public abstract class ServiceProperties {


    /**
     * The current set of properties for this execution environment.
     */
    private static Properties myProperties = System.getProperties();

    protected ServiceProperties() {
    }

    /**
     * Get the current set of ServiceConfig.Properties. This
     * set may be a subset set of the System Java.Properties
     * @return              the current set of ServiceConfig.Properties
     */
    public synchronized static Properties getProperties() {
        if (myProperties == null) {
            // initialize properties
            myProperties = System.getProperties();
        }
        return myProperties;
    }

    /**
     * Set the current set of ServiceConfig.Properties. This
     *               set may be a subset set of the System Java.Properties
     * @param theProperties  the new set of ServiceConfig.Properties
     */
    public synchronized static void setProperties(Properties theProperties) {
        myProperties = theProperties;
    }

    /**
     * Get the String property identified by <code>theProperty></code>.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return              the property or the default value
     */
    public final static String getProperty(String theProperty, String theDefault) {
        return getProperties().getProperty(theProperty, theDefault);
    }

    /**
     * Set the String property identified by <code>theProperty></code>.
     * @param theProperty   the property to be set
     * @param theValue      the value of the property
     */
    public final static void setProperty(String theProperty, String theValue) {
        getProperties().setProperty(theProperty, theValue);
    }

    /**
     * Remove the String property identified by <code>theProperty></code>.
     * @param theProperty   the property to be removed
     */
    public final static void removeProperty(String theProperty) {
        getProperties().remove(theProperty);
    }

    /**
     * Get the value for the String property identified by
     * <code>theProperty</code>, return <code>theDefault</code> if the property is not set.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, <code>theDefault</code>
     * if the property is not found
     */
    public final static String stringProperty(String theProperty, String theDefault) {
        return getProperty(theProperty, theDefault);
    }

    /**
     * Get the value for the boolean property identified by
     * <code>theProperty</code>, return the parsed <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static boolean booleanProperty(String theProperty, String theDefault) {
        String value = getProperty(theProperty, theDefault);
        return Boolean.valueOf(value).booleanValue();
    }

    /**
     * Get the value for the boolean property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static boolean booleanProperty(String theProperty, boolean theDefault) {
        boolean result = theDefault;
        String value = getProperty(theProperty, null);
        if (value != null) {
            result = Boolean.valueOf(value).booleanValue();
        }
        return result;
    }

    /**
     * Get the value for the char property identified by
     * <code>theProperty</code>, return the first char of <code>theDefault</code>
     * if does not exist, or a zero char if neither is set or the value is empty.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static char charProperty(String theProperty, String theDefault) {
        String value = getProperty(theProperty, theDefault);
        return (value != null && value.length() > 0 ? value.charAt(0) : '\u0000');
    }

    /**
     * Get the value for the char property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static char charProperty(String theProperty, char theDefault) {
        char result = theDefault;
        String value = getProperty(theProperty, null);
        if (value != null && value.length() > 0) {
            result = value.charAt(0);
        }
        return result;
    }

    /**
     * Get the value for the byte property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static byte byteProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Byte.parseByte(value, 10);
        } catch (NumberFormatException e) {
            return Byte.parseByte(theDefault, 10);
        }
    }

    /**
     * Get the value for the byte property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static byte byteProperty(String theProperty, byte theDefault) {
        byte result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Byte.parseByte(value, 10);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Get the value for the short property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static short shortProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Short.parseShort(value, 10);
        } catch (NumberFormatException e) {
            return Short.parseShort(theDefault, 10);
        }
    }

    /**
     * Get the value for the short property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static short shortProperty(String theProperty, short theDefault) {
        short result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Short.parseShort(value, 10);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Get the value for the int property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static int intProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Integer.parseInt(value, 10);
        } catch (NumberFormatException e) {
            return Integer.parseInt(theDefault, 10);
        }
    }

    /**
     * Get the value for the int property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static int intProperty(String theProperty, int theDefault) {
        int result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Integer.parseInt(value, 10);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Get the value for the long property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static long longProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Long.parseLong(value, 10);
        } catch (NumberFormatException e) {
            return Long.parseLong(theDefault, 10);
        }
    }

    /**
     * Get the value for the long property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static long longProperty(String theProperty, long theDefault) {
        long result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Long.parseLong(value, 10);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Get the value for the float property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static float floatProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return Float.parseFloat(theDefault);
        }
    }

    /**
     * Get the value for the float property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static float floatProperty(String theProperty, float theDefault) {
        float result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Float.parseFloat(value);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Get the value for the double property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static double doubleProperty(String theProperty, String theDefault) {
        try {
            String value = getProperty(theProperty, theDefault);
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.parseDouble(theDefault);
        }
    }

    /**
     * Get the value for the double property identified by
     * <code>theProperty</code>, return <code>theDefault</code>
     * if does not exist.
     * If the property is set multiple times, the last one set will be used.
     * @param theProperty   the name of the property
     * @param theDefault    the default value of the property (if it's not set)
     * @return the value of the property, return <code>theDefault</code>
     * if the property is not found
     */
    public final static double doubleProperty(String theProperty, double theDefault) {
        double result = theDefault;
        try {
            String value = getProperty(theProperty, null);
            if (value != null) {
                result = Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
