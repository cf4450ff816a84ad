/*
 * Database identifier tokens; DBConnectionUtil.getConnection prefixes "proxool." to such an
 * identifier to pick its pool.
 */
package com.sun.hss.services.dbconnection;

/**
 * Database identifier tokens
 */
public interface MgmtServerDB {
  
   /**
    * Has a pool only when the descriptor defines key url.scs.
    */
   public final static String SCS = "scs";
   public final static String GSPS = "gsps";
}
