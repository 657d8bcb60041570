package com.belsaren.footballpatternlock;

import static com.belsaren.footballpatternlock.R.id.*;
import static com.belsaren.footballpatternlock.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.freeapp.appuilib.view.SwitchView;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Issue 4: settings, security, passcode and pattern screens, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LockSettings conf() {
        return LockSettings.getInstance(app());
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    // last screen started: P passcode or T pattern, and its operate_type; - for none
    static String opened() {
        Intent i = next();
        return i == null ? "-" : (i.getComponent().getClassName().contains("Password") ? "P" : "T")
                + i.getIntExtra("operate_type", -1);
    }

    // taps the view and runs the screen it starts
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent i = next();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i)
                .setup().get();
    }

    static Activity settings() throws Exception {
        return open(Robolectric.buildActivity(MainActivity.class).setup().get(), btn_setting);
    }

    static Activity security() throws Exception {
        return open(settings(), item_screen_security);
    }

    static void tip(Activity a, int res) { // the screen's prompt
        assertEquals(a.getString(res), ((TextView) a.findViewById(curr_tips)).getText().toString());
    }

    static void done(Activity a, int toast) { // closed with this toast
        assertTrue(a.isFinishing());
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    static boolean shook(Activity a, int id) { // the shake animation started
        return a.findViewById(id).getAnimation() != null;
    }

    // keypad taps, D is delete
    static void keys(Activity a, String keys) {
        for (char k : keys.toCharArray()) {
            a.findViewById(password_view).findViewWithTag(k == 'D' ? "Del" : "" + k).performClick();
        }
    }

    // index points, 1 selected, 0 normal
    static String points(Activity a) {
        ViewGroup g = a.findViewById(password_key_index);
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++) {
            s += shadowOf(((ImageView) g.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    == R.drawable.password_input_index_point_selected ? 1 : 0;
        }
        return s;
    }

    // drags over the dots in this order
    static void draw(Activity a, int... dots) {
        View v = a.findViewById(pattern_view); // square
        float c = v.getWidth() / 3f;
        for (int k = 0; k <= dots.length; k++) {
            int d = dots[Math.min(k, dots.length - 1)];
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? 0 : k < dots.length ? 2 : 1, // down, move, up
                    (d % 3 + .5f) * c, (d / 3 + .5f) * c, 0));
        }
    }

    @Test
    public void switchesAreStoredShownOnReopenAndDriveKeyguard() throws Exception {
        int[] ids = {switch_lock_enable, switch_lock_sound, switch_lock_vibrate, switch_animate};
        boolean[] on = {true, false, false, false};
        Activity s = settings();
        for (int id : ids) {
            s.findViewById(id).performClick();
        }
        assertArrayEquals(on, new boolean[]{conf().isLockEnabled(), conf().isSoundEnabled(),
                conf().isVibrateEnabled(), AnimationSetting.getInstance().isAnimateEnabled()});
        Intent svc = shadowOf(app()).getNextStartedService(); // implicit, for LockService
        assertEquals("com.lock.action_disable_sys_keyguard", svc.getAction());
        assertEquals(LockService.class.getName(), app().getPackageManager().resolveService(svc, 0).serviceInfo.name);
        for (Activity a : new Activity[]{s, settings()}) { // flipped, and so on reopening
            for (int k = 0; k < 4; k++) {
                assertEquals(on[k], ((SwitchView) a.findViewById(ids[k])).isChecked());
            }
        }
        s.findViewById(ids[0]).performClick();
        assertFalse(conf().isLockEnabled());
        assertEquals("com.lock.action_enable_sys_keyguard", shadowOf(app()).getNextStartedService().getAction());
    }

    @Test
    public void newTagsShowUntilTheirItemIsTappedOnce() throws Exception {
        int[][] items = {{item_lock_style, lock_style_new_tag}, {item_unlock_ring, unlock_ring_new_tag}};
        Activity s = settings();
        for (int[] it : items) {
            assertEquals(View.VISIBLE, s.findViewById(it[1]).getVisibility());
            s.findViewById(it[0]).performClick();
            assertEquals(View.GONE, s.findViewById(it[1]).getVisibility());
        }
        s = settings();
        assertEquals(View.GONE, s.findViewById(items[0][1]).getVisibility());
        assertEquals(View.GONE, s.findViewById(items[1][1]).getVisibility());
    }

    @Test
    public void lockStyleDialogChecksStoredStyleAndPreviewFollows() throws Exception {
        Class<?>[] views = {SectorPatternLockView.class, FootballPatternLockView.class, CarPatternLockView.class,
                NumericKeyboardLockView.class, AstronautPatternLockView.class};
        Activity s = settings();
        for (int p = 0; p < 5; p++) {
            s.findViewById(item_lock_style).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(p == 0 ? 1 : p - 1, d.getListView().getCheckedItemPosition()); // stored 0, then the last
            shadowOf(d).clickOnItem(p);
            assertEquals(new int[]{1, 0, 3, 2, 4}[p], conf().getLockStyle());
            assertEquals(views[p], WallpaperHelper.buildLiveTheme(s).getClass());
        }
    }

    @Test
    public void securityTicksFollowStorageAndItemsOpenScreens() throws Exception {
        settings().findViewById(item_screen_security).performClick();
        ActivityController<SecurityActivity> c = Robolectric.buildActivity(SecurityActivity.class, next()).setup();
        int[] ticks = {tick_security_none, tick_security_passcode, tick_security_pattern};
        int[] items = {item_screen_security_none, item_screen_security_passcode, item_screen_security_pattern};
        String[] opens = {"-P1T1", "P0P1P2", "T0T2T1"}; // by the items above
        for (int m = 0; m < 3; m++) {
            conf().setPassword(m == 1 ? "1234" : null);
            conf().setPattern(m == 2 ? "0124" : null);
            c.pause().resume();
            String got = "";
            for (int k = 0; k < 3; k++) {
                assertEquals(k == m, c.get().findViewById(ticks[k]).getVisibility() == View.VISIBLE);
                c.get().findViewById(items[k]).performClick();
                got += opened();
            }
            assertEquals(opens[m], got);
        }
    }

    @Test
    public void newPasscodeTypedTwiceIsSavedMismatchShakes() throws Exception {
        Activity p = open(security(), item_screen_security_passcode);
        tip(p, str_passcode_setting_choose_pc);
        keys(p, "129");
        assertEquals("1110", points(p));
        keys(p, "D");
        assertEquals("1100", points(p));
        keys(p, "34");
        tip(p, str_passcode_setting_confirm_pc);
        assertEquals("0000", points(p));
        assertFalse(shook(p, password_key_index));
        keys(p, "1235");
        assertTrue(shook(p, password_key_index));
        tip(p, str_passcode_setting_choose_pc);
        keys(p, "12341234");
        assertEquals("1234", conf().getPassword());
        done(p, str_passcode_setting_success);
    }

    @Test
    public void savedPasscodeWrongShakesRightChangesRemovesSwitches() throws Exception {
        conf().setPassword("1234");
        Activity sec = security();
        Activity p = open(sec, item_screen_security_passcode);
        tip(p, str_passcode_setting_enter_old);
        keys(p, "1243");
        assertTrue(shook(p, password_key_index));
        keys(p, "1234");
        tip(p, str_passcode_setting_choose_pc);
        keys(p, "56785678");
        assertEquals("5678", conf().getPassword());
        p = open(sec, item_screen_security_pattern);
        keys(p, "5678");
        assertTrue(p.isFinishing());
        assertEquals("T-1", opened());
        p = open(sec, item_screen_security_none);
        keys(p, "5678");
        assertNull(conf().getPassword());
        done(p, str_passcode_setting_turn_off_success);
    }

    @Test
    public void newPatternDrawnTwiceIsSavedMismatchShakes() throws Exception {
        Activity t = open(security(), item_screen_security_pattern);
        tip(t, str_draw_a_pattern);
        draw(t, 4, 0, 8, 2);
        tip(t, str_draw_again);
        assertFalse(shook(t, curr_tips));
        draw(t, 4, 0, 8);
        assertTrue(shook(t, curr_tips));
        tip(t, str_try_again);
        draw(t, 4, 0, 8, 2);
        assertEquals("4082", conf().getPattern());
        done(t, str_passcode_setting_success);
    }

    @Test
    public void savedPatternWrongShakesRightChangesRemovesSwitches() throws Exception {
        conf().setPattern("4082");
        Activity sec = security();
        Activity t = open(sec, item_screen_security_pattern);
        tip(t, str_confirm_saved_pattern);
        draw(t, 4, 0, 8);
        assertTrue(shook(t, curr_tips));
        draw(t, 4, 0, 8, 2);
        tip(t, str_draw_a_pattern);
        draw(t, 6, 4, 2);
        draw(t, 6, 4, 2);
        assertEquals("642", conf().getPattern());
        t = open(sec, item_screen_security_passcode);
        draw(t, 6, 4, 2);
        assertTrue(t.isFinishing());
        assertEquals("P-1", opened());
        t = open(sec, item_screen_security_none);
        draw(t, 6, 4, 2);
        assertNull(conf().getPattern());
        done(t, str_passcode_setting_turn_off_success);
    }

    @Test
    public void backButtonsCloseTheirScreens() throws Exception {
        Activity s = settings();
        Activity sec = open(s, item_screen_security);
        Activity[] screens = {open(sec, item_screen_security_passcode),
                open(sec, item_screen_security_pattern), sec, s};
        for (int k = 0; k < 4; k++) {
            screens[k].findViewById(k < 2 ? btn_back : btn_title).performClick();
            assertTrue(screens[k].isFinishing());
        }
    }
}
