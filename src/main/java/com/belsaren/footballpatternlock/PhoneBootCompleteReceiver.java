/*
 * When a broadcast arrives and the lock is enabled in LockSettings, starts the lock-screen service
 * by its action string. The intent is limited to this app's package, so only this app's service
 * can match.
 */
package com.belsaren.footballpatternlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.freeapp.lockscreenbase.LockSettings;

public class PhoneBootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LockSettings.getInstance(context).isLockEnabled()) {
            Intent service = new Intent("com.lock.action_lock_screen");
            service.setPackage(context.getPackageName());
            service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(service);
        }
    }
}
