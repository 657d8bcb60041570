package com.belsaren.footballpatternlock.livewallpaper;

import com.belsaren.footballpatternlock.AnimationSetting;
import com.belsaren.footballpatternlock.LockApplication;
import com.belsaren.footballpatternlock.WallpaperHelper;
import com.freeapp.appuilib.theme.LiveTheme;

/**
 * The app's live theme: the stored wallpaper, animated when the animate setting is on; init()
 * takes both from the settings.
 */
public class LiveWallpaperTheme extends LiveTheme {

    public LiveWallpaperTheme(int width, int height) {
        super(width, height);
    }

    public void init() {
        setAnimate(AnimationSetting.getInstance().isAnimateEnabled());
        setBackgroundBitmap(WallpaperHelper.loadPreviewBitmap(LockApplication.getInstance()));
    }
}
