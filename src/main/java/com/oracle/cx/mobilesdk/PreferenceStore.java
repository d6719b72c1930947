package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String nsName) {
        // Mode 0 is Context.MODE_PRIVATE. Stores created with the same name share one preferences
        // file.
        this.preferences = context.getSharedPreferences(nsName, 0);
    }
}
