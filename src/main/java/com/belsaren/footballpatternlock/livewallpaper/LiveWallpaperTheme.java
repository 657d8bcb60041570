package com.belsaren.footballpatternlock.livewallpaper;

import com.belsaren.footballpatternlock.AnimationSetting;
import com.freeapp.appuilib.theme.LiveTheme;

/**
 * The app's live theme: the stored wallpaper, animated when the animate setting is on.
 */
public class LiveWallpaperTheme extends LiveTheme {

    public LiveWallpaperTheme(int width, int height) {
        super(width, height);
    }

    public void init() {
        setAnimate(AnimationSetting.getInstance().isAnimateEnabled());
    }
}
