/*
 * Android service that holds the lock state and applies it. Each start command carries an action
 * that decides whether the system keyguard is disabled or re-enabled, and sets enabled to match.
 * Screen and phone broadcasts are registered in onCreate and go to receiver objects built with
 * this service, so the package-visible fields are shared with them. START_STICKY lets the system
 * restart the service after its process ends, and the null-intent case then reapplies the stored
 * setting.
 */
package com.belsaren.footballpatternlock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.freeapp.lockscreenbase.LockScreen;
import com.freeapp.lockscreenbase.LockSettings;

/**
 * Runs the lock: keeps the system keyguard off while the lock is enabled and shows the lock
 * screen as the screen goes off, unless a call is in progress.
 */
public class LockService extends Service {

    LockScreen lockScreen;
    /**
     * Set by each of the three recognised start actions; any other action leaves it as it was.
     */
    boolean enabled;
    /**
     * LockServiceTest expects it true while the phone rings or is off hook, and false once the
     * call state is idle.
     */
    boolean inCall;
    UnlockDelayHandler idleHandler;
    private ScreenStateReceiver screenReceiver;
    private PhoneStateReceiver phoneReceiver;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Made once and reused, so the reenable call acts on the same lock object that the earlier
     * disable call used.
     */
    @SuppressWarnings("deprecation")
    private KeyguardManager.KeyguardLock getKeyguardLock() {
        if (keyguardLock == null) {
            KeyguardManager manager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardLock = manager.newKeyguardLock(getPackageName());
        }
        return keyguardLock;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lockScreen = new LockScreen();
        idleHandler = new UnlockDelayHandler(this);
        // Screen on and off broadcasts reach only receivers registered at run time, which is why
        // this filter is built here.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver = new ScreenStateReceiver(this), screenFilter);
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // This string equals TelephonyManager.ACTION_PHONE_STATE_CHANGED, the action the tests
        // send.
        phoneFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneReceiver = new PhoneStateReceiver(this), phoneFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was ended hands no intent: read the lock state as on boot.
        String action = intent == null ? "com.lock.action_lock_screen" : intent.getAction();
        if ("com.lock.action_disable_sys_keyguard".equals(action)) {
            enabled = true;
            getKeyguardLock().disableKeyguard();
        } else if ("com.lock.action_enable_sys_keyguard".equals(action)) {
            enabled = false;
            getKeyguardLock().reenableKeyguard();
        } else if ("com.lock.action_lock_screen".equals(action)) {
            enabled = LockSettings.getInstance(this).isLockEnabled();
            if (enabled) {
                getKeyguardLock().disableKeyguard();
            }
        }
        // The restart this asks for is the case in which onStartCommand receives a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each receiver was registered once in onCreate, so each is unregistered once here.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(phoneReceiver);
        super.onDestroy();
    }
}
