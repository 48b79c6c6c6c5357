package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for Firebase Remote Config (not served by any registry here). The in-app defaults answer
 * every get, converted to the asked type; a key never set gives "", false, 0 or 0.0. There is no
 * config backend here, so a fetch fails and the defaults stay.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fetch settings have nothing to act on here, as there is no backend to fetch from.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults, as the SDK does.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        this.defaults = values;
        return Tasks.forResult(null);
    }

    /**
     * Completes unsuccessfully; listeners run on the main thread.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IllegalStateException("No Remote Config backend is reachable"));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Only "true" in any case, or "1", counts as true; the SDK also accepts t, yes, y and on.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public long getLong(String key) {
        return (long) getDouble(key);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : defaults.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
