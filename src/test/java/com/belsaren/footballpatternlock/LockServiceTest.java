/*
 * Robolectric tests that drive LockService through start intents and system broadcasts. They then
 * read its enabled and inCall fields, the shadow keyguard state and any LockView attached to the
 * shadow window manager. Broadcasts are delivered by idling the main looper, and delayed work is
 * reached by moving its clock forward. The lock setting comes from AppTestBase's LockSettings, set
 * before the service starts wherever a test needs the lock on.
 */
package com.belsaren.footballpatternlock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.freeapp.lockscreenbase.view.LockView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock service: system keyguard, the lock shown at screen off, calls, boot and restart. */
public class LockServiceTest extends AppTestBase {

    private ServiceController<LockService> run(Intent intent) {
        // Builds the service, creates it and sends one start command with start id 1, as a first
        // start would.
        return Robolectric.buildService(LockService.class, intent).create().startCommand(0, 1);
    }

    private LockService runLockAction() {
        // The action is the one for which LockService reads the stored lock setting.
        return run(new Intent("com.lock.action_lock_screen").setPackage(app.getPackageName())).get();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Registered receivers only run once the main looper is idled, so asserts after send see
        // their effects.
        ShadowLooper.idleMainLooper();
    }

    private boolean keyguardOn() {
        // Asks the shadow whether the keyguard is enabled; the tests rely on this tracking the
        // service's disable and reenable calls, though the lock asked for here is a new one.
        return shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("t")).isEnabled();
    }

    private LockView overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            // Only an attached LockView counts, so a view still listed but detached is treated as
            // not shown.
            if (view instanceof LockView && view.isAttachedToWindow()) {
                return (LockView) view;
            }
        }
        return null;
    }

    @Test
    public void settingsSwitchDisablesThenReenablesSystemKeyguard() {
        View lockSwitch = start(SettingActivity.class).findViewById(R.id.switch_lock_enable);
        lockSwitch.performClick();
        // The switch sends an implicit intent, so the next line checks that it resolves to
        // LockService before running it.
        Intent start = shadowOf(app).getNextStartedService(); // implicit, for LockService
        assertEquals(LockService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        ServiceController<LockService> service = run(start);
        assertTrue(service.get().enabled);
        assertFalse(keyguardOn());
        lockSwitch.performClick();
        // Same service instance with start id 2, the way a second start reaches a running service.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(service.get().enabled);
        assertTrue(keyguardOn());
    }

    @Test
    public void restartWithoutIntentKeepsLockScreenOffShowsItScreenOnRefreshes() {
        settings.setLockEnabled(true);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // Called directly with a null intent and the retry flag, the way a sticky restart arrives.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(service.enabled);
        assertFalse(keyguardOn());
        send(Intent.ACTION_SCREEN_OFF);
        // The first child of the overlay's second child is taken as the title; it is cleared so
        // the next assert shows that screen on wrote it again.
        TextView title = (TextView) ((ViewGroup) overlay().getChildAt(1)).getChildAt(0);
        title.setText("");
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(title.length() > 0);
    }

    @Test
    public void callsHoldOffLockIdleClearsNowAndAgainIn5s() {
        settings.setLockEnabled(true);
        LockService service = runLockAction();
        // An outgoing call marks the phone busy, so screen off then shows no lock.
        send(Intent.ACTION_NEW_OUTGOING_CALL);
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(overlay());
        // Ringing and off hook each set inCall, and idle clears it at once.
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
            send(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            assertEquals(state != TelephonyManager.CALL_STATE_IDLE, service.inCall);
        }
        send(Intent.ACTION_NEW_OUTGOING_CALL);
        // A new outgoing call with no idle state after it: still in call at 4 s and cleared by 5
        // s, after which screen off shows the lock again.
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertTrue(service.inCall);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertFalse(service.inCall);
        send(Intent.ACTION_SCREEN_OFF);
        assertNotNull(overlay());
    }

    @Test
    public void bootAndLockActionStartLockOnlyWhenEnabled() {
        // With the lock off, boot starts no service.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedService());
        // the lock action with the lock off shows nothing
        assertFalse(runLockAction().enabled);
        assertTrue(keyguardOn());
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(overlay());
        settings.setLockEnabled(true);
        // With the lock on, boot starts a service whose start enables the lock and turns the
        // system keyguard off.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(run(shadowOf(app).getNextStartedService()).get().enabled);
        assertFalse(keyguardOn());
    }
}
