package com.belsaren.footballpatternlock;

import static android.content.Intent.*;
import static android.telephony.TelephonyManager.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.view.LockView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<LockService> run(Intent intent) {
        return Robolectric.buildService(LockService.class, intent).create().startCommand(0, 1);
    }

    private LockService runLockAction() {
        return run(new Intent("com.lock.action_lock_screen").setPackage(app.getPackageName())).get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private boolean keyguardOn() {
        return shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("t")).isEnabled();
    }

    private LockView overlay() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (v instanceof LockView && v.isAttachedToWindow()) return (LockView) v;
        }
        return null;
    }

    @Test
    public void settingsSwitchDisablesThenReenablesSystemKeyguard() {
        View lockSwitch = Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.switch_lock_enable);
        lockSwitch.performClick();
        var service = run(shadowOf(app).getNextStartedService());
        assertTrue(service.get().enabled);
        assertFalse(keyguardOn());
        lockSwitch.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(service.get().enabled);
        assertTrue(keyguardOn());
    }

    @Test
    public void screenOffShowsStoredLockOnRefreshesPasscodeRemoves() {
        LockSettings.getInstance(app).setLockEnabled(true);
        LockSettings.getInstance(app).setPassword("1234");
        runLockAction();
        send(new Intent(ACTION_SCREEN_OFF));
        LockView lock = overlay();
        TextView title = (TextView) ((ViewGroup) lock.getChildAt(1)).getChildAt(0);
        title.setText("");
        send(new Intent(ACTION_SCREEN_ON));
        assertTrue(title.length() > 0);
        lock.performClick();
        for (String key : "1234".split("")) {
            assertSame(lock, overlay());
            lock.findViewWithTag(key).performClick();
        }
        assertNull(overlay());
    }

    @Test
    public void callsHoldOffLockIdleClearsNowAndAgainIn5s() {
        LockSettings.getInstance(app).setLockEnabled(true);
        LockService service = runLockAction();
        Intent dial = new Intent(ACTION_NEW_OUTGOING_CALL).putExtra(EXTRA_PHONE_NUMBER, "123");
        send(dial);
        send(new Intent(ACTION_SCREEN_OFF));
        assertNull(overlay());
        String[] extra = {EXTRA_STATE_IDLE, EXTRA_STATE_RINGING, EXTRA_STATE_OFFHOOK};
        for (int state : new int[] {CALL_STATE_RINGING, CALL_STATE_OFFHOOK, CALL_STATE_IDLE}) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
            send(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, extra[state]));
            assertEquals(state != CALL_STATE_IDLE, service.inCall);
        }
        send(dial);
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertTrue(service.inCall);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertFalse(service.inCall);
        send(new Intent(ACTION_SCREEN_OFF));
        assertNotNull(overlay());
    }

    @Test
    public void bootStartsLockServiceOnlyWithLockEnabled() {
        send(new Intent(ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        LockSettings.getInstance(app).setLockEnabled(true);
        send(new Intent(ACTION_BOOT_COMPLETED));
        assertTrue(run(shadowOf(app).getNextStartedService()).get().enabled);
        assertFalse(keyguardOn());
    }

    @Test
    public void lockActionWithLockDisabledShowsNothing() {
        assertFalse(runLockAction().enabled);
        assertTrue(keyguardOn());
        send(new Intent(ACTION_SCREEN_OFF));
        assertNull(overlay());
    }
}
