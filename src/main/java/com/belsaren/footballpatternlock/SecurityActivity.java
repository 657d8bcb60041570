/*
 * Shows which screen security mode is active (none, passcode or pattern) and opens the right
 * setting screen when a row is tapped. onResume works out the mode from what LockSettings has
 * stored, ticks the matching row and writes the mode back, so returning from a setting screen
 * refreshes the tick. onClick routes each row by the current mode to PasswordSettingActivity or
 * PatternSettingActivity with an operate_type extra. This way the stored method is asked for
 * before it is turned off or replaced.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.lockscreenbase.LockSettings;

public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    private View noneItem, passcodeItem, patternItem, noneTick, passcodeTick, patternTick;
    private LockSettings lockManager;
    /**
     * 0 means none, 1 passcode, 2 pattern; recomputed on every resume.
     */
    private int securityMode = 0;
    private String savedPassword;
    private String savedPattern;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pull_left_in_anim,
                R.anim.pull_left_out_anim);
    }

    /**
     * Makes exactly one tick visible for index 0 to 2; any other value leaves the ticks as they
     * are.
     */
    private void showTick(int index) {
        switch (index) {
            case 0:
                noneTick.setVisibility(View.VISIBLE);
                passcodeTick.setVisibility(View.GONE);
                patternTick.setVisibility(View.GONE);
                break;
            case 1:
                noneTick.setVisibility(View.GONE);
                passcodeTick.setVisibility(View.VISIBLE);
                patternTick.setVisibility(View.GONE);
                break;
            case 2:
                noneTick.setVisibility(View.GONE);
                passcodeTick.setVisibility(View.GONE);
                patternTick.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    private void applyTheme() {
        Resources res = getResources();
        WallpaperHelper.animateIn(noneItem, res);
        WallpaperHelper.animateIn(passcodeItem, res);
        WallpaperHelper.animateIn(patternItem, res);
    }

    protected void findViews() {
        noneItem = findView(R.id.item_screen_security_none);
        passcodeItem = findView(R.id.item_screen_security_passcode);
        patternItem = findView(R.id.item_screen_security_pattern);
        noneTick = findViewById(R.id.tick_security_none);
        passcodeTick = findViewById(R.id.tick_security_passcode);
        patternTick = findViewById(R.id.tick_security_pattern);
    }

    protected void initTheme() {
        applyTheme();
    }

    protected void bindListeners() {
        findView(R.id.btn_title).setOnClickListener(this);

        noneItem.setOnClickListener(this);
        passcodeItem.setOnClickListener(this);
        patternItem.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        // Choosing none from mode 1 or 2 opens that method's screen with operate_type 0; in mode 0
        // the tap does nothing.
        if (arg0 == noneItem) {

            if (securityMode == 1) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PasswordSettingActivity.class);
                intent.putExtra("operate_type", 0);
                startActivity(intent);
            } else if (securityMode == 2) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PatternSettingActivity.class);
                intent.putExtra("operate_type", 0);
                startActivity(intent);
            }
        } else if (arg0 == passcodeItem) {
            // Choosing passcode from mode 0 or 1 sets a passcode (operate_type 1). From pattern
            // mode it opens the pattern screen with operate_type 2, which asks for the old pattern
            // and then opens the passcode screen.
            if (securityMode == 0 || securityMode == 1) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PasswordSettingActivity.class);
                intent.putExtra("operate_type", 1);
                startActivity(intent);
            } else if (securityMode == 2) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PatternSettingActivity.class);
                intent.putExtra("operate_type", 2);
                startActivity(intent);
            }
        } else if (arg0 == patternItem) {
            // Mirror of the passcode row: from passcode mode, the passcode screen opens with
            // operate_type 2.
            if (securityMode == 0 || securityMode == 2) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PatternSettingActivity.class);
                intent.putExtra("operate_type", 1);
                startActivity(intent);
            } else if (securityMode == 1) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        PasswordSettingActivity.class);
                intent.putExtra("operate_type", 2);
                startActivity(intent);
            }
        } else if (arg0.getId() == R.id.btn_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        lockManager = LockSettings.getInstance(this);

        findViews();
        initTheme();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        savedPassword = lockManager.getPassword();
        savedPattern = lockManager.getPattern();
        // Both null gives mode 0, only a pattern gives mode 2, and any stored passcode gives mode
        // 1 even if a pattern is also stored.
        if (savedPassword == null && savedPattern == null) {
            securityMode = 0;
        } else if (savedPassword == null && savedPattern != null) {
            if (savedPassword == null || savedPattern != null) {
                securityMode = 2;
            }
        } else {
            securityMode = 1;
        }
        showTick(securityMode);
        // The derived mode is written to LockSettings on each resume.
        lockManager.setSecurityMode(securityMode);
    }

}
