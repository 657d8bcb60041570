// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the lock's settings, kept in SharedPreferences "lock_settings".
package com.freeapp.lockscreenbase;

import android.content.Context;
import android.content.SharedPreferences;

public class LockSettings {

    private static LockSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private LockSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    // One per application context (a new application, as in a fresh test, gets a fresh instance).
    public static synchronized LockSettings getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new LockSettings(app);
        }
        return instance;
    }

    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public boolean isLockEnabled() {
        return prefs.getBoolean("lock_enabled", false);
    }

    public void setLockEnabled(boolean enabled) {
        prefs.edit().putBoolean("lock_enabled", enabled).apply();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound_enabled", true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean("sound_enabled", enabled).apply();
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean("vibrate_enabled", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs.edit().putBoolean("vibrate_enabled", enabled).apply();
    }

    public int getLockStyle() {
        return prefs.getInt("lock_style", 0);
    }

    public void setLockStyle(int style) {
        prefs.edit().putInt("lock_style", style).apply();
    }

    public String getPassword() {
        return prefs.getString("password", null);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public String getPattern() {
        return prefs.getString("pattern", null);
    }

    public void setPattern(String pattern) {
        putString("pattern", pattern);
    }

    public void setSecurityMode(int mode) {
        prefs.edit().putInt("security_mode", mode).apply();
    }

    public int getUnlockRing() {
        return prefs.getInt("unlock_ring", 0);
    }

    public void setUnlockRing(int ring) {
        prefs.edit().putInt("unlock_ring", ring).apply();
    }

    public int getWallpaperIndex() {
        return prefs.getInt("wallpaper_index", 0);
    }

    public void setWallpaperIndex(int index) {
        prefs.edit().putInt("wallpaper_index", index).apply();
    }

    public int getWallpaperMode() {
        return prefs.getInt("wallpaper_mode", 0);
    }

    public void setWallpaperMode(int mode) {
        prefs.edit().putInt("wallpaper_mode", mode).apply();
    }

    public String getWallpaperPath() {
        return prefs.getString("wallpaper_path", null);
    }

    public void setWallpaperPath(String path) {
        putString("wallpaper_path", path);
    }

    public int getPathColor() {
        return prefs.getInt("path_color", 0xff7bcbe3);
    }

    public int getVibrateTime() {
        return prefs.getInt("vibrate_time", 30);
    }

    public int getPathMode() {
        return prefs.getInt("path_mode", 0);
    }

    public boolean isDrawPath() {
        return prefs.getBoolean("draw_path", true);
    }

    public boolean isTactile() {
        return prefs.getBoolean("tactile", true);
    }

    public String getPrompt() {
        return prefs.getString("prompt", "");
    }

    public String getSubTitle() {
        return prefs.getString("sub_title", "");
    }

    // Null when unset: the lock view then shows the time.
    public String getTitle() {
        return prefs.getString("title", null);
    }

    public boolean isRated() {
        return prefs.getBoolean("rated", false);
    }

    public void setRated() {
        prefs.edit().putBoolean("rated", true).apply();
    }
}
