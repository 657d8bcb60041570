// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the theme catalogue, installed/featured split, selected theme and rated names; reports theme packages coming and going.
package com.freeapp.lockscreenbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.event.bus.Event;
import com.app.event.bus.EventCenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ThemeManager {

    private static ThemeManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final ArrayList<ThemeInfo> catalogue = new ArrayList<ThemeInfo>();
    private String selectedPackage;
    private Set<String> ratedNames = new HashSet<String>();

    private ThemeManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
        reload();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageReceiver(), filter);
    }

    // One per application context (a new application, as in a fresh test, gets a fresh instance).
    public static synchronized ThemeManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ThemeManager(app);
        }
        return instance;
    }

    public void addTheme(ThemeInfo theme) {
        if (!catalogue.contains(theme)) {
            catalogue.add(theme);
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public ArrayList<ThemeInfo> getInstalledThemes() {
        ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
        for (ThemeInfo theme : catalogue) {
            if (isInstalled(theme.packageName)) {
                list.add(theme);
            }
        }
        return list;
    }

    public ArrayList<ThemeInfo> getFeaturedThemes() {
        ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
        for (ThemeInfo theme : catalogue) {
            if (!isInstalled(theme.packageName)) {
                list.add(theme);
            }
        }
        return list;
    }

    public ThemeInfo findTheme(String packageName) {
        for (ThemeInfo theme : catalogue) {
            if (theme.packageName.equals(packageName)) {
                return theme;
            }
        }
        return null;
    }

    public ThemeInfo getTheme(String name) {
        for (ThemeInfo theme : catalogue) {
            if (theme.name.equals(name)) {
                return theme;
            }
        }
        return null;
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    public String getCurrentThemeName() {
        ThemeInfo theme = selectedPackage == null ? null : findTheme(selectedPackage);
        return theme == null ? null : theme.name;
    }

    public void applyTheme(ThemeInfo theme) {
        selectedPackage = theme.packageName;
        prefs.edit().putString("selected_package", selectedPackage).apply();
    }

    private void removeSelection() {
        selectedPackage = null;
        prefs.edit().remove("selected_package").apply();
    }

    public void clearSelectedTheme() {
        removeSelection();
        EventCenter.getInstance().post(Event.create("notification_theme_refresh_dynamic", new Bundle()));
    }

    public boolean isThemeRated(String name) {
        return ratedNames.contains(name);
    }

    public void setThemeRated(String name) {
        ratedNames.add(name);
        prefs.edit().putStringSet("rated_themes", new HashSet<String>(ratedNames)).apply();
    }

    public void reload() {
        selectedPackage = prefs.getString("selected_package", null);
        ratedNames = new HashSet<String>(prefs.getStringSet("rated_themes", new HashSet<String>()));
    }

    private static void postPackageEvent(String name, String packageName) {
        Bundle data = new Bundle();
        data.putString("package_name", packageName);
        EventCenter.getInstance().post(Event.create(name, data));
    }

    // A catalogue package installed becomes the selected theme; one removed drops its selection.
    private class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            ThemeInfo theme = pkg == null ? null : findTheme(pkg);
            if (theme == null) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                applyTheme(theme);
                postPackageEvent("notification_theme_install", pkg);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (pkg.equals(selectedPackage)) {
                    clearSelectedTheme();
                }
                postPackageEvent("notification_theme_uninstall", pkg);
            }
        }
    }
}
