package com.sun.hss.services.exception;

/**
 *
 * An exception that has a non-localized message. <br>
  */

public interface NonLocalizedException {

   /**
    * Returns the message text of an exception that does not localize its message.
    */
   public String getNonLocalizedMessageContent();
}
