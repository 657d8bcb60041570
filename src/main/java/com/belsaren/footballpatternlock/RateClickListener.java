package com.belsaren.footballpatternlock;

import android.view.View;

import com.freeapp.appuilib.utils.MarketUtils;
import com.freeapp.appuilib.view.AppDialog;
import com.freeapp.lockscreenbase.ThemeInfo;
import com.freeapp.lockscreenbase.ThemeManager;

/**
 * Marks the theme rated, opens its store page and dismisses the dialog held in the view's tag.
 */
class RateClickListener implements View.OnClickListener {
    final ThemeActivity activity;
    private final ThemeInfo theme;

    RateClickListener(ThemeActivity activity, ThemeInfo theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ThemeManager.getInstance(LockApplication.getInstance()).setThemeRated(theme.name);
        MarketUtils.openAppPage(activity, theme.packageName);
        ((AppDialog) v.getTag()).dismiss();
    }
}
