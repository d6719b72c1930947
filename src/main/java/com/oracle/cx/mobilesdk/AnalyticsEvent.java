package com.oracle.cx.mobilesdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 Holds analytics event parameter keys and values.
 */
public final class AnalyticsEvent {
    // internal map of event parameters
    public Map<String, String> params = new HashMap<String, String>();

    public AnalyticsEvent() {
    }

    // Creates a new analytics event object using the provided parameters
    public AnalyticsEvent(String uri, String sourceId, String pageId, String action, String location, Map<String, String> extraParams) {
        this.putParam("wt.ets", String.valueOf(System.currentTimeMillis()));
        this.putParam("dcsuri", uri);
        this.putParam("wt.ti", sourceId);
        this.putParam("wt.pi", pageId);
        this.putParam("wt.sys", action);
        this.putParam("wt.dl", location);
        this.putParam("user-agent", System.getProperty("http.agent"));
        this.putAllParams(extraParams);
    }

    // Creates a new analytics event object using the provided parameters and an event name
    public AnalyticsEvent(String uri, String sourceId, String pageId, String action, String location, String eventName, Map<String, String> extraParams)  {
        // wt.ev is set after extraParams, so eventName wins over any wt.ev passed in extraParams.
        this(uri, sourceId, pageId, action, location, extraParams);
        this.putParam("wt.ev", eventName);
    }

    // Returns true in cases when the key provided exists in the internal mapping
    public final boolean hasParam(String key) {
        // A null key throws NullPointerException here; getParam returns null for one instead.
        return params.containsKey(key.toString().toLowerCase(Locale.ENGLISH));
    }

    // Returns the value mapped to the specified key (string format)
    public final String getParam(String key) {
        if (TextUtils.isEmpty(key)) return null;

        // Keys are lowercased with Locale.ENGLISH, so lookups match what putParam stored whatever
        // the device locale is.
        return params.get(key.toLowerCase(Locale.ENGLISH));
    }

    // Puts a parameter into the internal events mapping (automatically applied lowercase to the key)
    public final void putParam(String key, String value) {
        // Null keys are dropped silently, while null values are stored as null.
        if (key == null) return;

        params.put(key.toLowerCase(Locale.ENGLISH), value);
    }

    // Add all params in extra params map
    public final void putAllParams(Map<String, String> extraParams) {
        if (extraParams == null) return;
        for (Map.Entry<String,String> pair : extraParams.entrySet()) {
            // String.valueOf turns a null value into the text "null" here, unlike a direct
            // putParam call.
            this.putParam(pair.getKey(), String.valueOf(pair.getValue()));
        }
    }

    }
