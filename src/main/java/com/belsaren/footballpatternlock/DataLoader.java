package com.belsaren.footballpatternlock;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.freeapp.appuilib.model.AppInfo;
import com.freeapp.lockscreenbase.ThemeInfo;
import com.freeapp.lockscreenbase.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the bundled theme catalogue into ThemeManager, and keeps the same entries as the apps
 * that the main screen offers.
 */
class DataLoader {
    private final Context context;
    // Replaced whole once loaded, so the main thread never sees a list being filled.
    volatile List<AppInfo> apps = Collections.emptyList();

    DataLoader(Context context) {
        this.context = context;
    }

    void load() {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.theme_names);
        String[] packages = res.getStringArray(R.array.theme_packages);
        TypedArray icons = res.obtainTypedArray(R.array.theme_icons);
        TypedArray thumbs = res.obtainTypedArray(R.array.theme_thumbs);
        ThemeManager manager = ThemeManager.getInstance(context);
        List<AppInfo> loaded = new ArrayList<AppInfo>();
        for (int i = 0; i < names.length; i++) {
            manager.addTheme(new ThemeInfo(names[i], packages[i],
                    icons.getResourceId(i, 0), thumbs.getResourceId(i, 0)));
            loaded.add(new AppInfo(names[i], packages[i]));
        }
        icons.recycle();
        thumbs.recycle();
        apps = loaded;
    }
}
