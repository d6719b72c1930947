/*
 * A background task that wipes the SDK's stored data: the private "ORAEvents" directory and the
 * shared preference files listed in preferenceNames. It reports itself to the debug hook as a
 * RESET event. Each deletion is wrapped on its own, so a RuntimeException in the first one does
 * not stop the second; compute returns null.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.util.Log;

public final class SdkResetTask extends BaseTask {

    public final Context context;

    public final static String[] preferenceNames = new String[]{
            "ORACLE_STATE_VARIABLES",
            "ORACLE_SETTINGS",
            "OraclePrefFile",
            "OracleConfig",
            "OracleMeta",
    };

    public SdkResetTask(Context context) {
        this.context = context;
    }

    @Override
    public ORADebugHook.ORADebugEventType getDebugEventType() {
        return ORADebugHook.ORADebugEventType.RESET;
    }

    @Override
    public Object compute() {
        final String LOG_CLASS_TAG = "ORATaskSdkReset";
        try {
            // getDir creates the directory if it does not exist, so deleting it still works on a
            // fresh install.
            ORAUtils.deleteRecursively(this.context.getDir("ORAEvents", Context.MODE_PRIVATE));
        } catch (RuntimeException e) {
            Log.e(LOG_CLASS_TAG, "RuntimeException while deleting previous event files:", e);
        }
        try {
            ORAUtils.deleteSharedPrefs(this.context, preferenceNames);
        } catch (RuntimeException e) {
            Log.e(LOG_CLASS_TAG, "RuntimeException while deleting previous shared preferences: ", e);
        }
        return null;
    }
}
