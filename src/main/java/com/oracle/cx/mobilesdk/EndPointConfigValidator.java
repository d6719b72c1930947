/*
 * Validates endpoint configuration text: it must parse as a JSON array, and every element must be
 * an object with a collection URL that passes the URL check and a non-empty account id without
 * spaces.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EndPointConfigValidator extends ORAConfigValidator {
    private static final String LOG_TAG = "ORAEndPointConfigValida";

    @Override
    public final boolean isPositiveInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // A valid endpoint config is a JSON array of objects, each holding a collection url and an account guid.
        JSONArray array = null;
        try {
            array = new JSONArray(str);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSON parsing exception", e);
        }

        if (array != null) {
            if (array.length() == 0) {
                // An empty array passes, so "[]" is accepted as a valid configuration.
                return true;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    return false;
                } else {
                    // Get end-point urls
                    String url = jsonObject.optString("ora_dc_collection_url");
                    if (TextUtils.isEmpty(url) || !ORAUtils.isValidCollectionUrl(url)) return false;
                    String accountId = jsonObject.optString("ora_dc_account_guid");
                    // An id such as "ab cd" fails here, and so does a missing key, since optString
                    // then yields an empty string.
                    if (TextUtils.isEmpty(accountId) || accountId.contains(" ")) return false;
                }
            }
            return true;
        }
        return false;
    }
}
