package com.belsaren.footballpatternlock;

import com.freeapp.appuilib.callback.OnChoiceListener;
import com.freeapp.lockscreenbase.LockSettings;

/**
 * Stores the lock style chosen in the dialog; positions map back to styles as SettingActivity
 * maps them out.
 */
class LockStyleSelectListener implements OnChoiceListener {
    private static final int[] STYLES = new int[]{1, 0, 3, 2, 4};
    final SettingActivity activity;

    LockStyleSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        LockSettings.getInstance(activity).setLockStyle(STYLES[position]);
    }
}
