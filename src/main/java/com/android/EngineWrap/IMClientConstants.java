/*
 * Log level constants whose values come from native getters at interface initialization, so the
 * native library must already be loaded.
 */
package com.android.EngineWrap;

public interface IMClientConstants {
  public final static int LOG_LEVEL_NONE = IMClientJNI.LOG_LEVEL_NONE_get();
  public final static int LOG_LEVEL_ERROR = IMClientJNI.LOG_LEVEL_ERROR_get();
  public final static int LOG_LEVEL_INFO = IMClientJNI.LOG_LEVEL_INFO_get();
  public final static int LOG_LEVEL_TRACE = IMClientJNI.LOG_LEVEL_TRACE_get();
  public final static int LOG_LEVEL_DEBUG = IMClientJNI.LOG_LEVEL_DEBUG_get();
}
