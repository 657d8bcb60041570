/*
 * Stores one on/off flag in the private preferences file "animation", through a single lazily made
 * instance; a flag never written reads as on.
 */
package com.belsaren.footballpatternlock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the live wallpaper animates, kept in the app's preferences.
 */
public class AnimationSetting {
    private static AnimationSetting instance;

    /**
     * Looked up afresh on each call through LockApplication's static instance, so it needs
     * Application.onCreate to have run first.
     */
    private static SharedPreferences prefs() {
        return LockApplication.getInstance().getSharedPreferences("animation", Context.MODE_PRIVATE);
    }

    public static synchronized AnimationSetting getInstance() {
        if (instance == null) {
            instance = new AnimationSetting();
        }
        return instance;
    }

    public boolean isAnimateEnabled() {
        return prefs().getBoolean("animate_enabled", true);
    }

    public void setAnimateEnabled(boolean enabled) {
        // commit() writes synchronously before returning, so a read straight after this call sees
        // the new value.
        prefs().edit().putBoolean("animate_enabled", enabled).commit();
    }
}
