/*
 * Tracks which configured modules are enabled, using a SharedPreferences namespace that maps
 * module names to booleans. On construction, if that namespace is empty, each module listed in the
 * MODULES setting is stored as false. areAllModulesEnabled compares the module list in the
 * ConfigStore with the names marked true. One shared instance is created lazily through
 * getInstance.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.animation.core.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import config.ConfigStore;

public final class ModuleManager {
    /**
     * Set on the first getInstance call; later calls return this instance even if they pass a
     * different Context.
     */
    public static ModuleManager instance = null;

    public final Context context;

    public final ConfigStore configStore;

    public ModuleManager(Context context) {
        this.context = context;
        this.configStore = new ConfigStore(context);

        String[] modules_strings = ORABaseConfigSettings.MODULES.getStringArray();

        // Must be the same namespace name that areAllModulesEnabled reads, or the seeded states
        // would never be seen.
        PreferenceStore preferences = getPreferences("com.oracle.cx.modules.statemap");
        SharedPreferences sharedPreferences = preferences.preferences;
        Map<String, ?> availableModulesPreferences = ((SharedPreferences) sharedPreferences).getAll();
        boolean moduleListEmpty = availableModulesPreferences.isEmpty();
        // Seeding happens only while the namespace has no entries at all, so states written
        // earlier are never reset to false.
        if (moduleListEmpty) {
            for (String module : modules_strings) {
                SharedPreferences.Editor preferencesEditor = ((SharedPreferences) sharedPreferences).edit();
                preferencesEditor.putBoolean(module, false);
                preferencesEditor.apply();
            }
        }
    }

    public final PreferenceStore getPreferences(String nsName) {
        return new PreferenceStore(this.context, nsName);
    }

    public static synchronized ModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleManager(context);
        }

        return instance;
    }

    /**
     * Returns an empty array instead of throwing when the text is not a JSON array. optString
     * renders each element as text, so [1,"b"] gives {"1","b"}.
     */
    public static String[] parseStringArray(String jsonString) {
        String[] values;
        try {
            JSONArray array = new JSONArray(jsonString);
            values = new String[array.length()];

            for (int i = 0; i < array.length(); ++i) {
                values[i] = array.optString(i);
            }
        } catch (JSONException ex) {
            c_2.k(4, "ORABaseModuleDataContainer", "Invalid Json array: " + jsonString + ", Err: " + ex.getMessage());
            values = new String[0];
        }

        return values;
    }

    /**
     * Returns false when the MODULES config string is empty. Otherwise it returns true if both the
     * required list and the enabled set are empty, or if every required name is marked true.
     * Example: required [a,b] with a=true and b=false gives false. If modules are required but
     * none is marked true, the result stays false.
     */
    public final boolean areAllModulesEnabled() {

        boolean isDependentModulesDownloadingConfig = false;

        ORABaseConfigSettings moduleSetting = ORABaseConfigSettings.MODULES;
        String modulesInString = configStore.getString(moduleSetting);
        if (modulesInString.equals("")) {
            return isDependentModulesDownloadingConfig;
        } else {

            String[] requiredModules = parseStringArray(configStore.getString(moduleSetting));
            List<String> availableModules = Arrays.asList(requiredModules);
            PreferenceStore preferences = getPreferences("com.oracle.cx.modules.statemap");
            SharedPreferences sharedPreferences = preferences.preferences;


            Map<String, ?> availableModulesPreferences = sharedPreferences.getAll();
            List<String> availabledModuleList = new ArrayList<>();
            for (Map.Entry<String, ?> module : availableModulesPreferences.entrySet()) {
                // The cast assumes every stored value is a Boolean; a value of any other type
                // throws ClassCastException.
                if ((boolean) module.getValue()) {
                    availabledModuleList.add(module.getKey());
                }
            }

            if (availableModules.isEmpty() && availabledModuleList.isEmpty()) {
                isDependentModulesDownloadingConfig = true;
            } else if (!availabledModuleList.isEmpty()) {
                isDependentModulesDownloadingConfig = availabledModuleList.containsAll(availableModules);
            }


            return isDependentModulesDownloadingConfig;
        }
    }
}
