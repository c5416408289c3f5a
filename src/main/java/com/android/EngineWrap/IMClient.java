/*
 * Hands a byte array and a wrapped pointer's raw address to native MemCopy.
 */
package com.android.EngineWrap;

public class IMClient implements IMClientConstants {
  public static void MemCopy(byte[] data, SWIGTYPE_p_unsigned_char pImage) {
    IMClientJNI.MemCopy(data, SWIGTYPE_p_unsigned_char.getCPtr(pImage));
  }

}
