/*
 * Shows the themes in a ViewPager with a title indicator and may offer a dialog asking the user to
 * rate the current theme. The dialog is tried once on create, and again on a resume after
 * showRateOnResume was set. Its Rate button goes to a RateClickListener for the current theme, and
 * Later goes to a DialogDismissListener.
 */
package com.belsaren.footballpatternlock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freeapp.appuilib.BasePagerActivity;
import com.freeapp.appuilib.view.DialogBuilder;
import com.freeapp.appuilib.view.PageIndicator;
import com.freeapp.appuilib.view.TitlePageIndicator;
import com.freeapp.lockscreenbase.ThemeInfo;
import com.freeapp.lockscreenbase.ThemeManager;

public class ThemeActivity extends BasePagerActivity {

    private ThemePagerAdapter adapter;
    private ViewPager viewPager;
    private PageIndicator indicator;
    /**
     * When true, the next onResume shows the rate dialog and clears the flag, so one setting gives
     * at most one dialog.
     */
    public boolean showRateOnResume = false;

    private void showRateDialog() {
        View rateView = LayoutInflater.from(this).inflate(
                R.layout.dialog_rate_theme, null);
        ImageView theme_thumb_iv = (ImageView) rateView
                .findViewById(R.id.iv_rate_theme_thumb);
        String currThemeName = ThemeManager.getInstance(LockApplication.getInstance()).getCurrentThemeName();
        // No dialog is shown when there is no current theme name, the theme is not found, or it
        // has already been rated.
        if (TextUtils.isEmpty(currThemeName)) {
            return;
        }
        ThemeInfo currTheme = ThemeManager
                .getInstance(LockApplication.getInstance()).getTheme(currThemeName);
        if (currTheme == null
                || ThemeManager
                .getInstance(LockApplication.getInstance()).isThemeRated(currThemeName)) {
            return;
        }

        // The thumbnail is the screen width divided by 4.5, at a 3:4 ratio. On a 1080 px wide
        // screen the width is 240 and the height is (240 / 3) * 4 = 320. The division is integer,
        // so a width of 241 also gives 320.
        int width = (int) (getResources().getDisplayMetrics().widthPixels / 4.5f);
        int height = (int) ((width / 3) * 4f);
        theme_thumb_iv.setImageResource(currTheme.thumbResId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) theme_thumb_iv.getLayoutParams();
        params.width = width;
        params.height = height;
        theme_thumb_iv.setLayoutParams(params);

        new DialogBuilder(this)
                .setView(rateView)
                .setTitle("Application Rate")
                .setPositiveButton("Rate", new RateClickListener(this, currTheme))
                .setNegativeButton("Later", new DialogDismissListener(this)).create().show();
    }

    protected void initPager() {
        adapter = new ThemePagerAdapter(this, getPagerFragmentManager());
        viewPager = (ViewPager) getView(R.id.theme_viewpager);
        viewPager.setAdapter(adapter);
        indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    protected void checkRate() {
        showRateDialog();
    }

    protected void initListeners() {
        getView(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        initPager();
        checkRate();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showRateOnResume) {
            showRateDialog();
        }
        showRateOnResume = false;
    }

}
