/*
 * Main settings screen. Rows open the security, wallpaper and unlock-ring screens or a lock-style
 * dialog, and four switches toggle lock, sound, vibration and animation. onCreate finds the views,
 * then loadState fills the switches from LockSettings and AnimationSetting, shows the new tags
 * from a private SharedPreferences file and animates the rows in; click listeners are bound only
 * after that. The switches are driven by clicks here: each click reads the current checked state,
 * stores the opposite and sets it on the switch. Turning the lock on or off also starts a service
 * with a keyguard action.
 */
package com.belsaren.footballpatternlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.appuilib.callback.OnChoiceListener;
import com.freeapp.appuilib.view.ChoiceDialog;
import com.freeapp.appuilib.view.SwitchView;
import com.freeapp.lockscreenbase.LockSettings;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View lockStyleItem;
    private View screenSecurityItem;
    private View wallpaperItem;
    private View unlockRingItem;
    private View lockStyleNewTag;
    private View unlockRingNewTag;
    private View lockEnableLayout;
    private View soundLayout;
    private View vibrateLayout;
    private View animateLayout;
    private SwitchView lockEnableSwitch;
    private SwitchView soundSwitch;
    private SwitchView vibrateSwitch;
    private SwitchView animateSwitch;
    /**
     * Opened in loadState; the new-tag methods read and write it, so they work only after
     * loadState has run.
     */
    private SharedPreferences prefs;

    private void openActivity(Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clz);
        startActivity(intent);
    }

    private void showOptionDialog(String title, String[] items, int init,
                                  OnChoiceListener listener) {
        ChoiceDialog dialog = new ChoiceDialog(this);
        dialog.setItems(title, items, init);
        dialog.setOnChoiceListener(listener);
        dialog.show();
    }

    /**
     * Enabling the lock sends the disable-system-keyguard action and disabling it sends the enable
     * action, both addressed to this app's package.
     */
    private void setKeyguardEnabled(boolean enable) {
        Intent intent;
        if (enable) {
            intent = new Intent("com.lock.action_disable_sys_keyguard");
        } else {
            intent = new Intent("com.lock.action_enable_sys_keyguard");
        }
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void applyTheme() {
        Resources res = getResources();
        WallpaperHelper.animateIn(lockStyleItem, res);
        WallpaperHelper.animateIn(screenSecurityItem, res);
        WallpaperHelper.animateIn(wallpaperItem, res);
        WallpaperHelper.animateIn(unlockRingItem, res);

        WallpaperHelper.animateIn(lockEnableLayout, res);
        WallpaperHelper.animateIn(soundLayout, res);
        WallpaperHelper.animateIn(vibrateLayout, res);
        WallpaperHelper.animateIn(animateLayout, res);
    }

    protected void findViews() {
        lockStyleItem = findView(R.id.item_lock_style);
        screenSecurityItem = findView(R.id.item_screen_security);
        wallpaperItem = findView(R.id.item_wallpaper_setting);
        unlockRingItem = findView(R.id.item_unlock_ring);
        lockEnableLayout = findView(R.id.layout_lock_enable);
        soundLayout = findView(R.id.layout_sound);
        vibrateLayout = findView(R.id.layout_vibrate);
        animateLayout = findView(R.id.layout_animate);
        unlockRingNewTag = findView(R.id.unlock_ring_new_tag);
        lockStyleNewTag = findView(R.id.lock_style_new_tag);

        lockEnableSwitch = (SwitchView) findView(R.id.switch_lock_enable);
        soundSwitch = (SwitchView) findView(R.id.switch_lock_sound);
        vibrateSwitch = (SwitchView) findView(R.id.switch_lock_vibrate);
        animateSwitch = (SwitchView) findView(R.id.switch_animate);
    }

    protected void loadState() {
        // Assigned before the tag checks below, which read from it.
        prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
        if (shouldShowRingNewTag()) {
            unlockRingNewTag.setVisibility(View.VISIBLE);
        } else {
            unlockRingNewTag.setVisibility(View.GONE);
        }
        if (shouldShowStyleNewTag()) {
            lockStyleNewTag.setVisibility(View.VISIBLE);
        } else {
            lockStyleNewTag.setVisibility(View.GONE);
        }
        boolean lockEnable = LockSettings.getInstance(this).isLockEnabled();
        boolean soundEnable = LockSettings.getInstance(this).isSoundEnabled();
        boolean vibrateEnable = LockSettings.getInstance(this).isVibrateEnabled();
        boolean animateEnable = AnimationSetting.getInstance().isAnimateEnabled();
        lockEnableSwitch.setChecked(lockEnable);
        soundSwitch.setChecked(soundEnable);
        vibrateSwitch.setChecked(vibrateEnable);
        animateSwitch.setChecked(animateEnable);
        applyTheme();
    }

    protected void bindListeners() {
        lockStyleItem.setOnClickListener(this);
        screenSecurityItem.setOnClickListener(this);
        wallpaperItem.setOnClickListener(this);
        unlockRingItem.setOnClickListener(this);

        findViewById(R.id.btn_title).setOnClickListener(this);

        findViewById(R.id.switch_lock_enable).setOnClickListener(this);
        findViewById(R.id.switch_lock_sound).setOnClickListener(this);
        findViewById(R.id.switch_lock_vibrate).setOnClickListener(this);
        findViewById(R.id.switch_animate).setOnClickListener(this);
    }

    public boolean shouldShowStyleNewTag() {
        // A missing key counts as true, so both tags show until they are cleared for the first
        // time.
        return prefs.getBoolean("style_new_tag", true);
    }

    public void clearStyleNewTag() {
        // commit writes the value to storage before it returns.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("style_new_tag", false);
        editor.commit();
    }

    public boolean shouldShowRingNewTag() {
        return prefs.getBoolean("ring_hot_tag", true);
    }

    public void clearRingNewTag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ring_hot_tag", false);
        editor.commit();
    }

    @Override
    public void onClick(View arg0) {
        // Some rows are matched by id and some by field reference; both refer to the views found
        // in findViews.
        if (arg0.getId() == R.id.item_screen_security) {
            openActivity(SecurityActivity.class);

        } else if (arg0 == lockStyleItem) {
            clearStyleNewTag();
            lockStyleNewTag.setVisibility(View.GONE);
            int style = LockSettings.getInstance(this).getLockStyle();
            // Maps the stored lock style to its position in the dialog list
            int index = 0;
            // For example, stored style 2 gives index 3, "Slide up to unlock"; a style outside 0
            // to 4 leaves index 0.
            if (style == 1) {
                index = 0;
            } else if (style == 0) {
                index = 1;
            } else if (style == 3) {
                index = 2;
            } else if (style == 2) {
                index = 3;
            } else if (style == 4) {
                index = 4;
            }
            // The chosen position is handled by a LockStyleSelectListener built on this activity.
            showOptionDialog("Lock Style", new String[]{"Style1",
                            "Style2", "Style3", "Slide up to unlock",
                            "Slide down to unlock"}, index,
                    new LockStyleSelectListener(this));

        } else if (arg0.getId() == R.id.item_wallpaper_setting) {
            // ICE_CREAM_SANDWICH is API 14, so API 15 and up get the 3D gallery and older devices
            // get the plain wallpaper screen.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                openActivity(Wallpaper3DGalleryActivity.class);
            } else {
                openActivity(WallpaperSettingActivity.class);
            }
        } else if (arg0.getId() == R.id.item_unlock_ring) {
            // Opening the ring screen hides its new tag and clears it in preferences, so it stays
            // hidden.
            openActivity(UnlockRingSelectActivity.class);
            unlockRingNewTag.setVisibility(View.GONE);
            clearRingNewTag();
        } else if (arg0.getId() == R.id.switch_lock_enable) {
            // The new value is the opposite of what the switch shows. It is stored first, then
            // shown on the switch, and then the keyguard service is told.
            boolean on = !lockEnableSwitch.isChecked();
            LockSettings.getInstance(this).setLockEnabled(on);
            ((SwitchView) arg0).setChecked(on);
            setKeyguardEnabled(on);
        } else if (arg0.getId() == R.id.switch_lock_sound) {
            boolean on = !soundSwitch.isChecked();
            LockSettings.getInstance(this).setSoundEnabled(on);
            soundSwitch.setChecked(on);

        } else if (arg0.getId() == R.id.switch_lock_vibrate) {
            boolean on = !vibrateSwitch.isChecked();
            LockSettings.getInstance(this).setVibrateEnabled(on);
            vibrateSwitch.setChecked(on);
        } else if (arg0.getId() == R.id.btn_title) {
            finish();
        } else if (arg0.getId() == R.id.switch_animate) {
            boolean on = !animateSwitch.isChecked();
            AnimationSetting.getInstance().setAnimateEnabled(on);
            animateSwitch.setChecked(on);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViews();
        loadState();
        bindListeners();
    }

}
