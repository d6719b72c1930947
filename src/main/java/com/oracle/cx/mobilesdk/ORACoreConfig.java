/*
 * Answers SDK setting lookups and lazily builds the endpoint list. getSetting first resolves a key
 * through ORABaseConfigSettings and returns a value typed by that setting's config type. Keys the
 * enum does not know fall back to strings kept in a preference store named "ORACoreConfig".
 * getEndPoints parses the endpoint setting once, caches the array and gives each entry its
 * collection URL.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.core.c_2;

import config.EndpointConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;

public final class ORACoreConfig extends Observable {
    public final PreferenceStore prefs;

    // Endpoint configurations, parsed on first request
    public EndpointConfig[] endPoints;

    public final Context context;

    public ORACoreConfig(Context context) {
        this.context = context;
        this.prefs = new PreferenceStore(context, "ORACoreConfig");
    }

    public final Object getSetting(String key) {
        ORABaseConfigSettings thisSetting = ORABaseConfigSettings.fromKey(key);
        if (thisSetting != null) {
            // The switch on the type name picks the accessor. An enum setting whose type is not
            // one of the five listed names yields null.
            switch (thisSetting.getConfigType()) {
                case "Boolean":
                    return thisSetting.getBoolean();
                case "Integer":
                    return thisSetting.getInt();
                case "String":
                    return thisSetting.getParsedString();
                case "Map":
                    return thisSetting.getMap();
                case "Double":
                    return thisSetting.getDouble();
                default:
                    return null;

            }
        } else {
            // Formatting with "%s" leaves the key unchanged. An unknown key that has no stored
            // preference gives null, the same as a missing value.
            String prefKey = String.format("%s", key);
            if (this.prefs.preferences.contains(prefKey)) {
                return this.prefs.preferences.getString(prefKey, "");
            }
        }
        return null;
    }

    public final EndpointConfig[] getEndPoints() {
        // The array is cached after the first successful parse. If parsing throws
        // IllegalArgumentException, endPoints stays null and the next call tries again.
        if(this.endPoints == null) {
            try {
                this.endPoints = ORAUtils.parseEndpointConfigs(ORABaseConfigSettings.END_POINT_CONFIG.getParsedString());
                EndpointConfig[] endPointConfigArr = this.endPoints;
                for (EndpointConfig epc : endPointConfigArr) {
                    String epUrl = epc.url;
                    // A trailing slash is added only when missing, so the path is never glued
                    // directly onto the host part. For example, url "a/b" with path "c" becomes
                    // "a/b/c?dcsverbose=true".
                    if (!epUrl.endsWith("/")) {
                        epUrl = epUrl + "/";
                    }
                    try {
                        epc.collectionUrl = new URL(TextUtils.join("", new String[]{epUrl, epc.path, "?dcsverbose=true"}));
                    } catch (MalformedURLException e) {
                        Log.e("ORABaseConfig", "MalformedURLException parsing collection URL", e);
                    } catch (RuntimeException e2) {
                        Log.e("ORABaseConfig", "RuntimeException parsing collection URL", e2);
                    }
                }
            } catch (IllegalArgumentException e3) {
                c_2.e("ORABaseConfig", "**************************************************************************\n");
                Log.e("ORABaseConfig", e3.getMessage(), e3);
                c_2.e("ORABaseConfig", "**************************************************************************");
            }
        }
        return this.endPoints;
    }
}
