/*
 * Static helpers for deleting preference files, parsing query strings and URLs, building endpoint
 * configurations from JSON and reading the app version. It also converts JSON into Java maps and
 * lists and back. Endpoint parsing is strict: empty input, or any entry with a bad collection URL
 * or an empty account GUID, throws. Malformed JSON or an empty array instead yields an empty
 * result. The two JSON conversion methods call each other to walk nested structures.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import config.EndpointConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ORAUtils {

  public static void deleteSharedPrefs(Context context, String[] keys) {
    // For each key, deletes the matching file in the shared_prefs folder beside the app's files
    // directory; files that do not exist are skipped.
    for (String key : keys) {
      String sharedPrefsFolder = "shared_prefs";
      File sharedPrefsFile =
          new File(
              String.format(
                  "%s%s%s%s", context.getFilesDir().getParent(), File.separator, sharedPrefsFolder, File.separator),
              androidx.compose.ui.tooling.a_2.a(key, ".xml"));
      if (sharedPrefsFile.exists()) {
        sharedPrefsFile.delete();
      }
    }
  }

  /**
   * Keeps only segments with exactly one equals sign and a non-empty name, and later duplicates
   * overwrite earlier ones. Example: a=1&b&c=2=3&=4&a=5 gives {a=5}. A segment like a= is also
   * dropped because split discards the trailing empty part.
   */
  public static HashMap parseQueryString(String queryString) {
    HashMap params = new HashMap();
    if (queryString != null) {
      String[] paramArray = queryString.split("&");

      for (String param : paramArray) {
        if (!TextUtils.isEmpty(param)) {
          String[] pair = param.split("=");
          if (2 == pair.length && !TextUtils.isEmpty(pair[0])) {
            params.put(pair[0], pair[1]);
          }
        }
      }
    }

    return params;
  }

  public static HashMap getUrlQueryParams(String urlString) {

    String queryString = "";

    // An invalid URL or a parse failure leaves the query empty. A URL with no query gives null,
    // which parseQueryString turns into an empty map.
    if (URLUtil.isValidUrl(urlString)) {
      try {
        URI uri = new URI(urlString);
        queryString = uri.getQuery();
      } catch (URISyntaxException e) {
        Log.e(ORAUtils.class.getSimpleName(), TextUtils.join("", new String[]{"URISyntaxException: Unable to parse query string: ", urlString}), e);
      } catch (RuntimeException e) {
        Log.e(ORAUtils.class.getSimpleName(), TextUtils.join("", new String[]{"RuntimeException: Unable to parse query string: ", urlString}), e);
      }
    }

    return parseQueryString(queryString);
  }

  public static EndpointConfig[] parseEndpointConfigs(String representationList) {
    // Empty input throws, while unparseable JSON or an empty array returns an empty array. Invalid
    // entries throw from buildEndpointConfigs and are not caught here.
    if (TextUtils.isEmpty(representationList)) {
      throw new IllegalArgumentException("Invalid ora_dc_end_point_config. please verify your collection url config json format.\n");
    }
    JSONArray jsonArray = null;
    try {
      jsonArray = new JSONArray(representationList);
      if (jsonArray.length() > 0) {
        EndpointConfig[] endpointConfigs = buildEndpointConfigs(jsonArray);
        return endpointConfigs;
      } else {
        androidx.compose.animation.core.c_2.k(4, "ORAUtils", "Unable to read config. Trying again");
      }
    } catch (JSONException e) {
      Log.e(ORAUtils.class.getSimpleName(), "JSON Exception", e);
    }

    return new EndpointConfig[] {};
  }

  public static EndpointConfig[] buildEndpointConfigs(JSONArray jsonArray)
      throws JSONException {

    ArrayList<EndpointConfig> endpointConfigs =
        new ArrayList<>(jsonArray.length());

    for (int i = 0; i < jsonArray.length(); i++) {

      // getJSONObject throws JSONException if an element is not an object, which
      // parseEndpointConfigs logs and turns into an empty result.
      JSONObject endpointConfigJson = jsonArray.getJSONObject(i);

      String collectionUrl = endpointConfigJson.has("ora_dc_collection_url") ? endpointConfigJson.getString("ora_dc_collection_url") : "";
      // A single invalid entry aborts the whole list.
      if (TextUtils.isEmpty(collectionUrl) || !isValidCollectionUrl(collectionUrl)) {
        throw new IllegalArgumentException("Invalid ora_dc_collection_url, please verify your collection url format.\n");
      }

      String accountGuid = endpointConfigJson.has("ora_dc_account_guid") ? endpointConfigJson.getString("ora_dc_account_guid") : "";
      if (TextUtils.isEmpty(accountGuid)) {
        throw new IllegalArgumentException("Invalid ora_dc_account_guid, please verify your Account GUID. It should not be empty.\n");
      }

      String maxRetriesText = endpointConfigJson.optString("ora_dc_retry_count");
      int maxRetries = 3;
      try {
        // A missing or non-numeric value keeps 3. After the clamp below, 0 becomes 1 and 20
        // becomes 15.
        maxRetries = Integer.parseInt(maxRetriesText);
      } catch (NumberFormatException e) {
        // keep the default retry count
      }
      // clamp the retry count to the range 1..15
      if (maxRetries < 1) {
        maxRetries = 1;
      } else if (maxRetries > 15) {
        maxRetries = 15;
      }

      EndpointConfig endpointConfig = new EndpointConfig();

      endpointConfig.url = collectionUrl;
      endpointConfig.path = accountGuid;
      endpointConfig.retryCount = maxRetries;

      // Duplicates are detected through contains, that is EndpointConfig's equals; the first
      // occurrence is kept and input order is preserved.
      if (!endpointConfigs.contains(endpointConfig)) {
        endpointConfigs.add(endpointConfig);
      }
    }

    EndpointConfig[] result = endpointConfigs.toArray(new EndpointConfig[0]);

    return result;
  }

  /**
   * Returns the long version code as text, or null when the package cannot be found.
   */
  public static String getAppVersionCode(Context context) {
    Long version;

    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      version = packageInfo.getLongVersionCode();
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      Log.e(ORAUtils.class.getSimpleName(), "Unable to get package version: ", nameNotFoundException);
      return null;
    }
    return String.valueOf(version);
  }

  public static boolean isValidCollectionUrl(String collectionUrl) {
    boolean isValid = false;

    try {
      URL url = new URL(collectionUrl);
      isValid = url.getProtocol().toLowerCase(Locale.ENGLISH).startsWith("http") && url.getPath().startsWith("/v");
    } catch (MalformedURLException e) {
      isValid = false;
    }
    return isValid;
  }

  /**
   * A failure partway through returns the object with the entries added so far.
   */
  public static JSONObject mapToJson(Map<String, String> eventParams) {
    JSONObject wtJson = new JSONObject();
    try {
      for (Map.Entry<String, String> parameter : eventParams.entrySet()) {
        wtJson.put(parameter.getKey(), parameter.getValue());
      }
    } catch (JSONException e) {
      Log.e(ORAUtils.class.getSimpleName(), "JSONException: Unable to convert events to JSON: ", e);
    } catch (RuntimeException e) {
      Log.e(ORAUtils.class.getSimpleName(), "RuntimeException: Unable to convert events to JSON: ", e);
    }
    return wtJson;
  }

  /**
   * Directories are emptied recursively before they are deleted; a null path returns false.
   */
  public static boolean deleteRecursively(File path) {
    if (path == null) {
      return false;
    }

    boolean deleted = false;

    if (path.isDirectory()) {
      boolean childDeleted = true;
      for (File childPath : path.listFiles()) {
        childDeleted = deleteRecursively(childPath);
      }
      if (childDeleted && path.delete()) {
        deleted = true;
      }
    } else {
      deleted = path.delete();
    }

    return deleted;
  }

  /**
   * Nested arrays become lists and objects become maps through mutual recursion with
   * jsonObjectToMap; other values are added unchanged.
   */
  public static ArrayList jsonArrayToList(JSONArray array) throws JSONException {
    ArrayList list = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      Object value = array.get(i);
      if (value instanceof JSONArray) {
        value = jsonArrayToList((JSONArray) value);
      } else if (value instanceof JSONObject) {
        value = jsonObjectToMap((JSONObject) value);
      }
      list.add(value);
    }
    return list;
  }

  /**
   * Each key's value is converted the same way, so a fully nested JSON object becomes plain maps
   * and lists.
   */
  public static HashMap jsonObjectToMap(JSONObject object) throws JSONException {
    HashMap map = new HashMap();
    Iterator keys = object.keys();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      Object value = object.get(key);
      if (value instanceof JSONArray) {
        value = jsonArrayToList((JSONArray) value);
      } else if (value instanceof JSONObject) {
        value = jsonObjectToMap((JSONObject) value);
      }
      map.put(key, value);
    }
    return map;
  }
}
