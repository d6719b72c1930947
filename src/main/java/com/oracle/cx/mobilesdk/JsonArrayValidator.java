/*
 * Accepts a config value only if it is non-empty and parses as a JSON array: "[1,2]" passes, while
 * "{}" or null fails. Parse errors are logged rather than thrown.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayValidator extends ORAConfigValidator {

    @Override // ORAConfigValidator
    public final boolean isPositiveInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(value);
        } catch (JSONException ex) {
            Log.e("ORAJSONArrayValidator", "JSON parsing exception", ex);
        }

        return jsonArray != null;
    }
}
