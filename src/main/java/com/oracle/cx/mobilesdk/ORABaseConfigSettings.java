/*
 * Each constant describes one SDK setting: its lookup key, a display label, a type name, a default
 * string, a validator that accepts or rejects candidate strings, and a converter that turns the
 * stored string into a typed value. Values are held as strings. setValue stores a string only when
 * the constant's validator accepts it, and the getters read the stored value or fall back to the
 * default when none was set. Because each enum constant is a single instance, these values are
 * shared across the whole process, and the synchronized accessors lock on the constant itself.
 * fromKey maps an external key back to its constant, and loadDefaultValue fills the app name and
 * app version defaults from an Android Context.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines all available config settings for the SDK.
 */

public enum ORABaseConfigSettings implements config.ConfigSetting {

     /**
     * If enabled, SDK will collect and send analytics
     */
    ENABLED("ora_dc_enabled", "Enabled", Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        // Boolean settings accept only "true" or "false", in any letter case. getBoolean then
        // reads them with Boolean.parseBoolean, which also ignores case, so a stored "TRUE" yields
        // true.
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Maximum number of analytics events to store locally
     */
    MAX_PERSISTED_EVENTS("ora_dc_event_table_size_maximum", "Max Persisted Events", Integer.class.getSimpleName(), "5000", new ORAConfigValidator(), new ORAConfigParserConverter()),

    /**
     * Amount of time in milliseconds between sends
     */
    SEND_INTERVAL_MILLIS("ora_dc_send_interval_millis", "Send Interval In Milliseconds", Integer.class.getSimpleName(), "60000", new ORAConfigValidator() {
        // Accepts only strings that Integer.parseInt reads as a value above zero. "0", "-5", "1.5"
        // and numbers beyond int range all fail, because a parse failure leaves ret false.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * The percent of maximum persisted events before an autosend occurs
     */
    AUTO_SEND_THRESHOLD_PERCENT("ora_dc_auto_send_threshold_percent", "Autosend Threshold %", Double.class.getSimpleName(), "80", new ORAConfigValidator() {
        // Accepts a decimal percent from 0 to 100 inclusive, such as "80" or "12.5". A string
        // containing a space is refused before parsing, because Double.parseDouble would otherwise
        // accept surrounding whitespace such as " 80". "NaN" fails because every comparison with
        // NaN is false.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                if (value.contains(" ")) {
                    ret = false;
                } else {
                    double percent = Double.parseDouble(value);
                    ret = percent >= 0.00 && percent <= 100.00;
                }
            } catch (NumberFormatException e) {
                // do nothing, not double
            }
            return ret;
        }
    }, new ORAConfigParserConverter() {
        // getDouble returns a fraction rather than the percent: the default "80" becomes 0.8 and
        // "12.5" becomes 0.125.
        @Override
        public double parseDouble(String s) {
            return (Double.parseDouble(s) / 100);
        }
    }),
    /**
     * Maximum number of analytics events a single send can contain
     */
    EVENTS_PER_SEND("ora_dc_event_send_maximum", "Events Per Send", Integer.class.getSimpleName(), "250", new ORAConfigValidator() {
        // Caps a single send at 250, so the default is also the largest allowed value: "250"
        // passes, while "251" and "0" fail.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0 && 250 >= tmp) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * End point configurations; defaults to an empty array.
     */
    END_POINT_CONFIG("ora_dc_end_point_config", "End Point Config", String.class.getSimpleName(), "[ ]", new EndPointConfigValidator(), new ORAConfigParserConverter()),

    /**
     * HTTP connection timeout in milliseconds; must be positive
     */
    HTTP_CONNECT_TIMEOUT_MILLIS("ora_dc_http_connect_timeout_millis", "HTTP Connect Timeout In Milliseconds", String.class.getSimpleName(), "10000", new ORAConfigValidator() {
        // Uses the same positive-integer rule as the send interval. The default "10000" passes,
        // and getInt reads it as 10000.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * HTTP read timeout in milliseconds; must be positive
     */
    HTTP_READ_TIMEOUT_MILLIS("ora_dc_http_read_timeout_millis", "HTTP Read Timeout In Milliseconds", Integer.class.getSimpleName(), "30000", new ORAConfigValidator() {
        // Only positive integers pass. The default "30000" is accepted, while "0" or any
        // non-numeric text is refused and the previous value is kept.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Interval between battery checks in milliseconds
     */
    BATTERY_CHECK_MILLIS("ora_dc_battery_check_millis", "Battery Check in Milliseconds", Integer.class.getSimpleName(), "300000", new ORAConfigValidator() {
        // Only positive integers pass. The default "300000" is 300,000 ms, which is five minutes.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Minimum battery charge in percent
     */
    BATTERY_MIN_CHG_PERCENT("ora_dc_battery_min_charge_percent", "Battery Min Charge %", Integer.class.getSimpleName(), "20", new ORAConfigValidator() {
        // Unlike the interval checks, this range includes zero: any whole number from 0 to 100
        // passes, so "0" and "100" are both valid and "101" is not.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp >= 0 && tmp <= 100) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Referrer check timeout in milliseconds
     */
    REFERRER_CHECK_TIMEOUT_MILLIS("ora_dc_referrer_check_timeout_millis", "Referrer Check Timeout In Milliseconds", Integer.class.getSimpleName(), "5000", new ORAConfigValidator() {
        // Zero is allowed here, unlike the other millisecond settings. Negative numbers and
        // non-integers are refused.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp >= 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Maximum continuous session length in milli seconds
     */
    MAX_SESSION_MILLIS("ora_dc_max_session_millis", "Max Session In Milliseconds", Integer.class.getSimpleName(), String.valueOf(1000 * 60 * 60 * 8), new ORAConfigValidator() {
        // The default is 1000 * 60 * 60 * 8 = 28,800,000 ms, which is eight hours and well inside
        // int range, so getInt can parse it. Any positive integer may replace it.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Session timeout in milli seconds
     */
    SESSION_TIMEOUT_MILLIS("ora_dc_session_timeout_millis", "Session Timeout In Milliseconds", Integer.class.getSimpleName(), String.valueOf(1000 * 60 * 30), new ORAConfigValidator() {
        // The default is 1000 * 60 * 30 = 1,800,000 ms, which is thirty minutes. Only positive
        // integers are accepted.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * If enabled, analytics will only be pushed when connected to WIFI
     */
    ONLY_SEND_OVER_WIFI("ora_dc_only_send_over_wifi", "Only Send Over Wifi", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        // Uses the same case-insensitive "true"/"false" check as the other boolean settings, so
        // "False" is stored as written and getBoolean reads it as false.
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * If enabled, location is reported
     */
    REPORT_LOCATION_ENABLED("ora_dc_report_location_enabled", "Send GPS", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * The name of the app using the SDK. Defaults to the application label.
     */
    APP_NAME("ora_dc_app_name", "App Class Name", String.class.getSimpleName(), "", new ORAConfigValidator() {
        // Accepts any string with at least one non-whitespace character, so "  " is refused.
        // TextUtils.isEmpty returns true for null, so null fails before trim is reached.
        @Override
        public boolean isPositiveInteger(String value) {
            return !TextUtils.isEmpty(value) && !value.trim().isEmpty();
        }
    }, new ORAConfigParserConverter() {
        // Stored values keep their surrounding spaces, and getParsedString trims them on read: "
        // My App " comes back as "My App".
        @Override
        public String parseString(String s) {
            return s.trim();
        }
    }),

    /**
     * The App version. Defaults to the version determined from the context.
     */
    APP_VERSION("ora_dc_app_version", "App Version", String.class.getSimpleName(), "", new ORAConfigValidator() {
        // Uses the same non-blank rule as the app name, so the empty default can never be set
        // through setValue. loadDefaultValue skips this check because it writes mDefaultValue
        // directly.
        @Override
        public boolean isPositiveInteger(String value) {
            return !TextUtils.isEmpty(value) && !value.trim().isEmpty();
        }
    }, new ORAConfigParserConverter() {
        @Override
        public String parseString(String s) {
            return s.trim();
        }
    }),

    /**
     * If set to true, the user IP address will be masked.
     */
    MASK_IP_ENABLED("ora_dc_mask_ip_enabled", "Mask IP Addr", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Extra parameters, given as a JSON object.
     */
    EXTRA_PARAMS("ora_dc_extra_params", "Extra Params", Map.class.getSimpleName(), "{}", new ORAConfigValidator() {
        // Accepts any string the org.json parser reads as a JSON object, including the default
        // "{}". Arrays, plain text and malformed JSON throw JSONException and fail.
        @Override
        public boolean isPositiveInteger(String value) {

            try {
                JSONObject j = new JSONObject(value);
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
    }, new ORAConfigParserConverter() {
        // Converts the parsed object through ORAUtils.jsonObjectToMap. If parsing fails, it
        // returns null, so callers of getMap receive null rather than an exception.
        @Override
        public HashMap parseMap(String s) {
            try {
                JSONObject j = new JSONObject(s);
                HashMap<String, String> map = new HashMap<String, String>();
                return ORAUtils.jsonObjectToMap(j);
            } catch (JSONException e) {
                return null;
            }
        }
    }),

    /**
     * Sends the unique identifier to the server.
     */
    SEND_UNIQUE_ID_ENABLED("ora_dc_send_unique_id_enabled", "Send Unique ID Enabled", Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to automatically generated analytics events which occur when an app is terminated/started.
     */
    APP_START_AUTO_ENABLED("ora_dc_app_start_auto_enabled", "App Start/Terminate Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to automatically generated analytics events which occur when an app is sent to the background, e.g. the home button is pressed.
     */
    FOREGROUND_AUTO_ENABLED("ora_dc_foreground_auto_enabled", "Foreground/Background Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to automatically generated analytics events for received push notifications.
     */
    PUSH_AUTO_ENABLED("ora_dc_push_auto_enabled", "Push Notification Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to analytics events triggered when an app encounters an error, e.g. the app crashes.
     */
    ERROR_AUTO_ENABLED("ora_dc_error_auto_enabled", "App Error Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to automatically generated analytics events for Activity lifecycle events.
     */
    ACTIVITY_AUTO_ENABLED("ora_dc_activity_auto_enabled", "Activity Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Configuration settings for consenting to automatically generated analytics events for Fragment lifecycle events.
     */
    FRAGMENT_AUTO_ENABLED("ora_dc_fragment_auto_enabled", "Fragment Automatic Events Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * When this setting is true, events are immediately persisted in the form they are reported.
     */
    IMMEDIATE_EVENT_STORING_ENABLED("ora_dc_immediate_event_storing_enabled", "Immediate Event Storing Enabled", Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Send report about screen views with every activity view, if this option is on
     */
    SEND_SCREEN_VIEW_WITH_ACTIVITY_VIEW_ENABLED("ora_dc_send_screen_view_with_activity_view_enabled", "Send Screen View With Activity View", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Set the thread count for HTTP Manager
     */
    HTTP_THREAD_COUNT("ora_dc_http_thread_count", "Thread Count for HTTP Manager", Integer.class.getSimpleName(), "2", new ORAConfigValidator() {
        // The thread count must be between 1 and 15. "16" is rejected because the upper test is
        // strict.
        @Override
        public boolean isPositiveInteger(String value) {
            boolean ret = false;
            try {
                int tmp = Integer.parseInt(value);
                if (tmp > 0 && tmp < 16) {
                    ret = true;
                }
            } catch (NumberFormatException e) {

            }
            return ret;
        }
    }, new ORAConfigParserConverter()),

    /**
     * Set this to true to enable the http background task
     */
    HTTP_BACKGROUND_TASK_ENABLED("ora_dc_http_background_task_enabled", "Http Background Task Enabled", Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Set this to false to disable flush events automatically when application goes to background
     */
    FLUSH_EVENTS_IN_APP_BACKGROUND("ora_dc_flush_events_in_app_background", "Flush events when application goes to background", Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String value) {
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),

    /**
     * Specifies Oracle CX Modules.
     */
    MODULES("ora_dc_modules", "Oracle CX Modules", String.class.getSimpleName(), "", new JsonArrayValidator(), new ORAConfigParserConverter());

    // One-based position of the setting.
    final int id;
    /**
     * fromKey looks settings up by this key, and loadDefaultValue compares it to choose the app
     * name and app version branches.
     */
    private final String mKey;
    private final String mHumanReadableString;
    /**
     * Holds the simple class name, such as "Integer" or "Boolean". It is returned by
     * getConfigType, and none of the getters here consult it.
     */
    private final String mConfigType;
    /**
     * getDouble, getMap and getParsedString go through this converter, while getInt and getBoolean
     * parse the text directly.
     */
    private final ORAConfigParserConverter mParser;
    /**
     * Not final because loadDefaultValue replaces it for the app name and app version.
     */
    private String mDefaultValue;
    /**
     * Stays null until setValue accepts a value. The getters fall back to mDefaultValue while it
     * is null, except getStringArray, which treats null as an empty array.
     */
    private String mValue;
    /**
     * Decides both what setValue stores and what isValid reports.
     */
    private ORAConfigValidator mValidator;

    /**
     * Runs once per constant when the enum class is initialized. Because id comes from ordinal(),
     * ENABLED gets 1 and MAX_PERSISTED_EVENTS gets 2, and reordering the constants shifts the ids.
     */
    ORABaseConfigSettings(String key, String humanReadableString, String configType, String defaultValue, ORAConfigValidator validator, ORAConfigParserConverter parser) {
        mConfigType = configType;
        mHumanReadableString = humanReadableString;
        mDefaultValue = defaultValue;
        mValidator = validator;
        mParser = parser;
        mKey = key;
        id = ordinal() + 1;
    }

    /**
     * Scans every constant and compares keys exactly, so case matters. It returns null when no key
     * matches, including for a null argument, since equals(null) is false.
     */
    public static ORABaseConfigSettings fromKey(final String key) {
        for (ORABaseConfigSettings type : values()) {
            if (type.getKey().equals(key)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Falls back to the default when no value is set. Boolean.parseBoolean gives true only for
     * "true" in any case, so any other text reads as false.
     */
    public synchronized boolean getBoolean() {
        String tempValue = mValue == null ? mDefaultValue : mValue;
        return Boolean.parseBoolean(tempValue);
    }


    public String getConfigType() {
        return mConfigType;
    }


    /**
     * Only the app name and app version keys compute a default here; for every other key, the
     * stored default is returned unchanged. The computed value overwrites mDefaultValue, so a
     * getter called on these two settings before this method sees the empty default.
     */
    public synchronized String loadDefaultValue(Context context) {
        if (mKey.equals("ora_dc_app_name")) {
            String appName = "";
            try {
                ApplicationInfo appInfo = context.getApplicationInfo();
                // Uses the label resource first. A zero labelRes skips getString and leaves the
                // name empty, so the package manager fallback below applies.
                appName = appInfo.labelRes != 0 ? context.getString(appInfo.labelRes) : "";
                if (TextUtils.isEmpty(appName)) {
                    appName = context.getPackageManager().getApplicationLabel(appInfo).toString();
                }
            } catch (RuntimeException e) {
                Log.e("ORABaseConfigSettings", "RuntimeException determining application name", e);
            }
            mDefaultValue = appName;
            
        } else if (mKey.equals("ora_dc_app_version")) {
            String appVersion = "";
            try {
                // If this lookup throws, the version default becomes the empty string.
                appVersion = ORAUtils.getAppVersionCode(context);
            } catch (RuntimeException e) {
                Log.e("ORABaseConfigSettings", "RuntimeException determining application version from label resource", e);
            }
            mDefaultValue = appVersion;
        }
        return mDefaultValue;
    }

    /**
     * The result depends on each constant's converter; for the auto-send threshold, the default
     * "80" comes back as 0.8.
     */
    public synchronized double getDouble() {
        String tempValue = mValue == null ? mDefaultValue : mValue;
        return mParser.parseDouble(tempValue);
    }

    /**
     * Parses the stored or default text directly with Integer.parseInt. setValue only stores what
     * the validator accepts, and the integer validators shown accept only text that parseInt can
     * read.
     */
    public synchronized int getInt() {
        String tempValue = mValue == null ? mDefaultValue : mValue;
        return Integer.parseInt(tempValue);
    }

    /**
     * Of the converters shown, only the extra-params one overrides parseMap. Its result is null
     * when the text is not a JSON object.
     */
    public synchronized Map getMap() {
        String tempValue = mValue == null ? mDefaultValue : mValue;
        return mParser.parseMap(tempValue);
    }

    /**
     * Ignores mDefaultValue: a null or empty stored value is replaced by "[]" before parsing, so
     * an unset setting is parsed as an empty JSON array.
     */
    public String[] getStringArray() {
        String value = mValue;
        if (null == value || value.equals("")) {
            value = "[]";
        }
        return ORAConfigParserConverter.parseStringArray(value);
    }

    /**
     * Returns the converter's output, which for the app name and app version is the trimmed text.
     */
    public synchronized String getParsedString() {
        String tempValue = mValue == null ? mDefaultValue : mValue;
        return mParser.parseString(tempValue);
    }

    /**
     * Returns the unconverted string, the same text the typed getters start from.
     */
    public synchronized String getRawValue() {
        return mValue == null ? mDefaultValue : mValue;
    }

    /**
     * Tests a candidate without storing it, using the same validator that setValue applies.
     */
    public boolean isValid(String value) {
        return mValidator.isPositiveInteger(value);
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Invalid input is silently dropped, and the previous value, or the default if none was set,
     * stays in effect. For example, setting EVENTS_PER_SEND to "500" leaves getInt at 250.
     */
    public synchronized void setValue(String value) {
        if (mValidator.isPositiveInteger(value)) {
            mValue = value;
        }
    }
}
