package com.novell.dsrepair.jni;

/**
 * This class is a wrapper class that returns system information.
 */
public class NativeSystemCallHelper
{

   static
   {
      // Runs once when the class is initialized; if the library is not found, initialization fails
      // with UnsatisfiedLinkError.
      System.loadLibrary("ndsgrepair");
   }
   
   /**
    * Returns native system user id
    * @return native system user id
    */
   private native int nativeGetUserID();
   
   /**
    * Returns locale value
    * @return locale value
    */
   private native String nativeGetLocale();
   
   /**
    * Returns native system pid
    * @return pid
    */
   private native int nativeGetPid();
   
   /**
    * Returns current native system user id
    * @return user id
    */
   public int getUserId() {
      return nativeGetUserID();
   }
   
   /**
    * Returns current native system pid
    * @return pid
    */
   public int getPid() {
      return nativeGetPid();
   }
   
   /**
    * Returns current NDSHOME path
    * @return NDSHOME path
    */
   public String getNDSHOMEPath() {
      // Returns null when NDSHOME is not set in the environment.
      return System.getenv("NDSHOME");
   }
   
   /**
    * Returns current locale
    * @return locale
    */
   public String getLocale() {
     return nativeGetLocale();
   }
   
}
