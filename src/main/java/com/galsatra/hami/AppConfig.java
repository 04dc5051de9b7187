/*
 * Holds a single compile-time DEBUG flag, set to false.
 */
package com.galsatra.hami;

   public final class AppConfig {
       public final static boolean DEBUG = false;
   }
