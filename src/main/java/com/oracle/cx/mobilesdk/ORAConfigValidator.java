/*
 * Accepts only text that parses as an int above zero; 0, negatives and non-numeric text (which is
 * logged) give false.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

public class ORAConfigValidator {

  public boolean isPositiveInteger(String string) {
    try {
      int value = Integer.parseInt(string);
      return value > 0;
    } catch (NumberFormatException ex) {
      Log.e(ORAConfigValidator.class.getSimpleName(), "NumberFormatException: " + string, ex);
      return false;
    }
  }
}
