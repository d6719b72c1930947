/*
 * Wraps one private SharedPreferences file with string get, set and remove; getString and
 * putString simply forward to get and set. Missing keys read as null. Writes use apply(), so they
 * reach disk asynchronously, while later reads in the same process already see them.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's key-value store, kept in its own shared preferences file.
 */
public class CrashFileStore {
    public final SharedPreferences sharedPreferences;

    public CrashFileStore(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("evdenor_prefs", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void set(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return get(key);
    }

    public void putString(String key, String value) {
        set(key, value);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
