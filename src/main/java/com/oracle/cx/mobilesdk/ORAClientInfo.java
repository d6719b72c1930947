/*
 * Gathers device, app, network and location attributes into one static map keyed by wt.* names.
 * populateInfo collects the fixed attributes only on the first call, and refreshes or removes the
 * location fields on every call. getClientInfo runs populateInfo, then adds per-call values:
 * country, orientation and an optional device ID. Because getClientInfo returns the shared map
 * itself, its additions persist and later callers see them. getConnectionType works separately and
 * classifies the active network.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import permissions.PermissionChecker;

import java.util.HashMap;
import java.util.Locale;

public final class ORAClientInfo {
  /**
   * Shared across calls. It stays null until populateInfo first runs, and that null is what marks
   * the fixed attributes as not yet collected.
   */
  public static HashMap info;
  /**
   * Created on first location use and reused afterwards.
   */
  public static LocationService locationHelper;

  public static synchronized HashMap getClientInfo(Context context) {
    populateInfo(context);
    // Same object as info, not a copy, so the puts below change the shared map.
    HashMap result = info;

    String countryCode = null;
    try {
      countryCode = ((TelephonyManager) context.getSystemService("phone")).getNetworkCountryIso();
    } catch (RuntimeException e) {
      Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining country code: ", e);
    }

    // A missing or empty ISO code, or a failed lookup, is reported as unknown.
    result.put("wt.g_co", TextUtils.isEmpty(countryCode) ? "unknown" : countryCode);

    int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
    String orientation;
    // Rotation values 1 and 3 are the 90 and 270 degree turns, and 0 and 2 are the upright and
    // upside-down ones; anything else is unknown.
    switch (rotation) {
      case 1:
        orientation = "landscape";
        break;
      case 3:
        orientation = "landscape";
        break;
      case 0:
        orientation = "portrait";
        break;
      case 2:
        orientation = "portrait";
        break;
      default:
        orientation = "unknown";
    }
    result.put("wt.i_ornt", orientation);

    // When the flag is off, a device ID stored by an earlier call is removed so it stops being
    // reported.
    if (ORABaseConfigSettings.SEND_UNIQUE_ID_ENABLED.getBoolean()) {
      result.put("wt.d_id", Settings.Secure.getString(context.getContentResolver(), "android_id"));
    } else if (info.containsKey("wt.d_id")) {
      info.remove("wt.d_id");
    }

    return result;
  }

  public static String getConnectionType(Context context) {
    String connectionType = "unknown";
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
    Network network = cm.getActiveNetwork();
    // With no active network the method returns unknown right away.
    if (network == null) {
      androidx.compose.animation.core.c_2.k(3, "ORAClientInfo", "Network is not available. Will return: \"unknown\"");
      return connectionType;
    }
    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
    // WiFi is checked first, so a network with both WiFi and cellular transports reports WiFi.
    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      connectionType = "WiFi";
    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      // The exact generation needs READ_PHONE_STATE; without it only mobile-data is reported.
      // Example: a granted permission and an LTE data network give 4G.
      if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
        int networkType = ((TelephonyManager) context.getSystemService("phone")).getDataNetworkType();
        switch (networkType) {
          case TelephonyManager.NETWORK_TYPE_NR:
            connectionType = "5G";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            connectionType = "4G";
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            connectionType = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            connectionType = "2G";
            break;
          default:
            connectionType = "unknown";
            break;
        }
      } else {
        connectionType = "mobile-data";
      }
    } else {
      // Transports other than WiFi and cellular keep the unknown value.
      androidx.compose.animation.core.c_2.k(2, "ORAClientInfo", "Network transport type Unknown");
    }
    return connectionType;
  }

  public static void populateInfo(Context context) {
    // The fixed attributes are collected once per process; later calls skip straight to the
    // location step.
    if (info == null) {
      info = new HashMap();
      info.put("wt.co", "true");

      String model = null;
      try {
        model = android.os.Build.MODEL;
        if (TextUtils.isEmpty(model)) {
          model = "unknown";
        } else {
          // The manufacturer is uppercased and its text is removed from the model so it is not
          // repeated. Example: Google with model Google Pixel gives GOOGLE Pixel, and samsung with
          // SM-G991B gives SAMSUNG SM-G991B.
          model = android.os.Build.MANUFACTURER.toUpperCase(Locale.US) + " " + model.replaceAll(android.os.Build.MANUFACTURER, "").trim();
        }
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException fetching device model: ", e);
      }
      info.put("wt.dm", TextUtils.isEmpty(model) ? "unknown" : model);

      try {
        String androidVersion = Build.VERSION.RELEASE;
        info.put("wt.os", TextUtils.isEmpty(androidVersion) ? "unknown" : androidVersion);
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException fetching OS version: ", e);
        // Fills in unknown only if the failed read left no value.
        if (TextUtils.isEmpty((String) info.get("wt.os"))) {
          info.put("wt.os", "unknown");
        }
      }

      // A configured version takes priority; the package version code is read only when that
      // setting is empty.
      String versionCode = ORABaseConfigSettings.APP_VERSION.getParsedString();
      if (TextUtils.isEmpty(versionCode)) {
        try {
          versionCode = ORAUtils.getAppVersionCode(context);
        } catch (RuntimeException e) {
          Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining application version from label resource: ", e);
        }
      }
      info.put("wt.av", TextUtils.isEmpty(versionCode) ? "unknown" : versionCode);

      info.put("wt.a_nm", getAppName(context));

      String carrier = null;
      try {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService("phone");
        // The SIM operator name is preferred, falling back to the network operator name when it is
        // empty.
        carrier = mngr.getSimOperatorName();
        if (TextUtils.isEmpty(carrier)) {
          carrier = mngr.getNetworkOperatorName();
        }
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException getting SIM operator: ", e);
      }
      info.put("wt.a_dc", TextUtils.isEmpty(carrier) ? "unknown" : carrier);

      String language = null;
      try {
        // Display names come in the default locale's language, for example English and United
        // States.
        language = Locale.getDefault().getDisplayLanguage();
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining user locale language: ", e);
      }
      info.put("wt.ul", TextUtils.isEmpty(language) ? "unknown" : language);

      String country = null;
      try {
        country = Locale.getDefault().getDisplayCountry();
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining user locale country: ", e);
      }
      info.put("wt.uc", TextUtils.isEmpty(country) ? "unknown" : country);

      String resolution = null;
      try {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Uses the maximum window bounds, giving text like 1080x2400.
        Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
        resolution = bounds.width() + "x" + bounds.height();
      } catch (RuntimeException e) {
        Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining screen resolution: ", e);
      }
      info.put("wt.sr", TextUtils.isEmpty(resolution) ? "unknown" : resolution);

      info.put("wt.sdk_v", "2.1.0");
    }

    // Runs on every call, so switching location reporting on or off takes effect without
    // rebuilding the other attributes.
    boolean isReportLocationEnabled = ORABaseConfigSettings.REPORT_LOCATION_ENABLED.getBoolean();
    if (isReportLocationEnabled) {
      if (locationHelper == null) {
        locationHelper = new LocationService(context);
      }

      // prefer the GPS fix, fall back to the network provider
      LocationManager locationManager = locationHelper.locationManager;
      Location bestLocation;
      try {
        // The GPS last known fix is tried first. A disabled provider, or a missing location
        // permission (SecurityException), leaves the location null.
        if (locationManager.isProviderEnabled("gps")) {
          bestLocation = locationManager.getLastKnownLocation("gps");
        } else {
          bestLocation = null;
        }
      } catch (SecurityException e) {
        Log.e("ORALocationManager",
            "Permissions required android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION",
            null);
        bestLocation = null;
      }
      // Falls back to the network provider only when GPS gave nothing.
      if (bestLocation == null) {
        try {
          if (locationManager.isProviderEnabled("network")) {
            bestLocation = locationManager.getLastKnownLocation("network");
          }
        } catch (SecurityException e) {
          Log.e("ORALocationManager",
              "Permissions required android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION",
              null);
        }
      }

      // Locale.US keeps a dot as the decimal separator, with six places, for example 37.422000;
      // without a fix each field is unknown.
      info.put("wt.g_lat", bestLocation == null ? "unknown" : String.format(Locale.US, "%.6f", bestLocation.getLatitude()));
      info.put("wt.g_long", bestLocation == null ? "unknown" : String.format(Locale.US, "%.6f", bestLocation.getLongitude()));
      // Combines the two formatted values as latitude,longitude.
      info.put("wt.gc", bestLocation == null ? "unknown" : String.format("%s,%s", String.format(Locale.US, "%.6f", bestLocation.getLatitude()), String.format(Locale.US, "%.6f", bestLocation.getLongitude())));
    } else {
      // Removing the keys when reporting is disabled clears coordinates stored by an earlier
      // enabled call.
      info.remove("wt.g_lat");
      info.remove("wt.g_long");
      info.remove("wt.gc");
    }
  }

  public static String getAppName(Context context) {
    // Tries the configured app name, then the label string resource, then the package manager's
    // label, and otherwise returns unknown.
    String name = ORABaseConfigSettings.APP_NAME.getParsedString();

    try {
      if (TextUtils.isEmpty(name)) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means there is no label resource, so the lookup is skipped.
        name = stringId == 0 ? null : context.getString(stringId);
        if (TextUtils.isEmpty(name)) {
          name = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        }
      }
    } catch (RuntimeException e) {
      Log.e(ORAClientInfo.class.getSimpleName(), "RuntimeException determining application name", e);
    }

    return TextUtils.isEmpty(name) ? "unknown" : name;
  }
}
