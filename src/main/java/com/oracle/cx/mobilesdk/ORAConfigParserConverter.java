/*
 * Converts raw configuration text into typed values, using the org.json library for arrays and
 * objects.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORAConfigParserConverter {
  public double parseDouble(String value) {
    return Double.parseDouble(value);
  }

  public String parseString(String value) {
    return value;
  }

  /**
   * Each element is read with optString, and text that is not a JSON array yields an empty array
   * rather than null.
   */
  public static String[] parseStringArray(String list) {
    String[] result = null;
    try {
      JSONArray jArray = new JSONArray(list);
      result = new String[jArray.length()];
      for (int i = 0; i < jArray.length(); i++) {
        result[i] = jArray.optString(i);
      }
    } catch (JSONException e) {
      Log.e(ORAConfigParserConverter.class.getSimpleName(), "Invalid Json array " + list, e);
      result = new String[]{};
    }
    return result;
  }

  /**
   * Returns null when the text is not a JSON object; nested arrays and objects become lists and
   * maps.
   */
  public HashMap parseMap(String list) {
    HashMap result = null;
    try {
      JSONObject jsonObject = new JSONObject(list);
      result = new HashMap();
      result = ORAUtils.jsonObjectToMap(jsonObject);
    } catch (JSONException e) {
      Log.e(ORAConfigParserConverter.class.getSimpleName(), "JSONException", e);
    }
    return result;
  }
}
