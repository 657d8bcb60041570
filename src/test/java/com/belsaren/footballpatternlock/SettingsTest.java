/*
 * Drives the settings, security, passcode and pattern screens through taps, key presses and touch
 * drags. It then checks the stored settings, the prompts, toasts and shakes, and which screen is
 * started next. The helpers at the top turn screen state into short strings or booleans, so a test
 * can compare a whole sequence in one assertion. opened() names the next started screen and its
 * operate_type, points() renders the keypad's index dots, and draw() turns dot indices into a
 * touch gesture. Most screens are reached from the main screen as a user would, and results are
 * read back from the settings object that the screens write to.
 */
package com.belsaren.footballpatternlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeapp.appuilib.view.SwitchView;
import com.freeapp.lockscreenbase.view.AstronautPatternLockView;
import com.freeapp.lockscreenbase.view.CarPatternLockView;
import com.freeapp.lockscreenbase.view.FootballPatternLockView;
import com.freeapp.lockscreenbase.view.LockView;
import com.freeapp.lockscreenbase.view.NumericKeyboardLockView;
import com.freeapp.lockscreenbase.view.SectorPatternLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, security, passcode and pattern screens, reached from the main screen. */
public class SettingsTest extends AppTestBase {

    // The last screen started: P passcode or T pattern, and its operate_type; - for none.
    String opened() {
        // The else branch is the whole concatenation, so a null intent gives just "-". Any class
        // name containing "Password" gives P and every other class gives T. For example, a
        // passcode screen started with operate_type 1 gives "P1", and a pattern screen started
        // without the extra gives "T-1".
        Intent intent = next();
        return intent == null ? "-" : (intent.getComponent().getClassName().contains("Password") ? "P" : "T")
                + intent.getIntExtra("operate_type", -1);
    }

    Activity settingsScreen() throws Exception {
        // Each call goes through a MainActivity from start(), which is how tests check that stored
        // values survive a reopen.
        return open(start(MainActivity.class), R.id.btn_setting);
    }

    Activity securityScreen() throws Exception {
        return open(settingsScreen(), R.id.item_screen_security);
    }

    // The screen's prompt.
    static void tip(Activity screen, int res) {
        assertEquals(screen.getString(res), ((TextView) screen.findViewById(R.id.curr_tips)).getText().toString());
    }

    // Closed with this toast.
    static void done(Activity screen, int toast) {
        assertTrue(screen.isFinishing());
        // Only the most recent toast text is compared, so the toast shown on closing must be the
        // last one.
        assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    // The shake animation started.
    static boolean shook(Activity screen, int id) {
        // Any animation attached to the view counts, which is why the tests check that it is
        // absent before a mismatch and present after it.
        return screen.findViewById(id).getAnimation() != null;
    }

    // Keypad taps, by the keys' text; D is delete.
    static void keys(Activity screen, String keys) {
        for (char key : keys.toCharArray()) {
            // Keys are found by their visible text inside password_view, so 'D' maps to the "Del"
            // key and every other char maps to its own digit. For example, "12D3" taps 1, 2, Del
            // and 3.
            withText(screen.findViewById(R.id.password_view), key == 'D' ? "Del" : "" + key).performClick();
        }
    }

    // Index points, 1 selected, 0 normal.
    static String points(Activity screen) {
        // Produces one character per child of password_key_index, in order. For example, after
        // three of four digits it gives "1110".
        ViewGroup index = screen.findViewById(R.id.password_key_index);
        String points = "";
        for (int i = 0; i < index.getChildCount(); i++) {
            // A dot counts as selected only if its drawable was created from
            // password_input_index_point_selected; any other drawable gives 0.
            points += shadowOf(((ImageView) index.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    == R.drawable.password_input_index_point_selected ? 1 : 0;
        }
        return points;
    }

    // Drags over the dots in this order: down (0), moves (2), up (1).
    static void draw(Activity screen, int... dots) {
        View pattern = screen.findViewById(R.id.pattern_view); // square
        // The cell side is a third of the width and is used for both axes, which relies on the
        // view being square. Dot d sits in column d % 3 and row d / 3, so dot 5 is touched at
        // (2.5, 1.5) cells.
        float cell = pattern.getWidth() / 3f;
        // Runs dots.length + 1 times. k = 0 is ACTION_DOWN at the first dot, each middle k is an
        // ACTION_MOVE to dots[k], and the extra last pass is an ACTION_UP that Math.min keeps on
        // the last dot. For example, 4, 0, 8 sends down at 4, moves to 0 and 8, then up at 8. At
        // least one dot is needed, or the index falls below zero.
        for (int k = 0; k <= dots.length; k++) {
            int dot = dots[Math.min(k, dots.length - 1)];
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? 0 : k < dots.length ? 2 : 1,
                    (dot % 3 + .5f) * cell, (dot / 3 + .5f) * cell, 0));
        }
    }

    @Test
    public void switchesAreStoredAndShownOnReopen() throws Exception {
        // Each tap flips a switch, so on holds the values expected after exactly one tap each, in
        // the same order as ids.
        int[] ids = {R.id.switch_lock_enable, R.id.switch_lock_sound, R.id.switch_lock_vibrate, R.id.switch_animate};
        boolean[] on = {true, false, false, false};
        Activity screen = settingsScreen();
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        assertArrayEquals(on, new boolean[]{settings.isLockEnabled(), settings.isSoundEnabled(),
                settings.isVibrateEnabled(), AnimationSetting.getInstance().isAnimateEnabled()});
        for (Activity shown : new Activity[]{screen, settingsScreen()}) { // flipped, and so on reopening
            for (int k = 0; k < 4; k++) {
                assertEquals(on[k], ((SwitchView) shown.findViewById(ids[k])).isChecked());
            }
        }
    }

    @Test
    public void newTagsShowUntilTheirItemIsTappedOnce() throws Exception {
        // Each pair is an item and the tag that marks that item as new.
        int[][] items = {{R.id.item_lock_style, R.id.lock_style_new_tag},
                {R.id.item_unlock_ring, R.id.unlock_ring_new_tag}};
        Activity screen = settingsScreen();
        for (int[] item : items) {
            assertEquals(View.VISIBLE, screen.findViewById(item[1]).getVisibility());
            screen.findViewById(item[0]).performClick();
            assertEquals(View.GONE, screen.findViewById(item[1]).getVisibility());
        }
        // A new settings screen reads the stored state, so both tags must stay hidden after the
        // single taps above.
        screen = settingsScreen();
        assertEquals(View.GONE, screen.findViewById(items[0][1]).getVisibility());
        assertEquals(View.GONE, screen.findViewById(items[1][1]).getVisibility());
    }

    @Test
    public void lockStyleDialogChecksStoredStyleAndPreviewFollows() throws Exception {
        // Indexed by the dialog position, not by the stored style.
        Class<?>[] views = {SectorPatternLockView.class, FootballPatternLockView.class, CarPatternLockView.class,
                NumericKeyboardLockView.class, AstronautPatternLockView.class};
        Activity screen = settingsScreen();
        for (int position = 0; position < 5; position++) {
            screen.findViewById(R.id.item_lock_style).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // stored 0 first, then the last one chosen
            assertEquals(position == 0 ? 1 : position - 1, dialog.getListView().getCheckedItemPosition());
            shadowOf(dialog).clickOnItem(position);
            // Maps dialog position to stored style. Positions 0 and 1 swap, as do 2 and 3:
            // position 0 stores 1, position 2 stores 3, and position 4 stores 4.
            int style = new int[]{1, 0, 3, 2, 4}[position];
            assertEquals(style, settings.getLockStyle());
            LockView preview = WallpaperHelper.buildLiveTheme(screen);
            assertEquals(views[position], preview.getClass());
            // styles 1, 2 and 4 give the title the asset font
            TextView title = (TextView) ((ViewGroup) preview.getChildAt(1)).getChildAt(0);
            assertEquals(style % 3 > 0, title.getTypeface() != null);
        }
    }

    @Test
    public void securityTicksFollowStorageAndItemsOpenScreens() throws Exception {
        settingsScreen().findViewById(R.id.item_screen_security).performClick();
        // Built from the intent the tap started, so that pausing and resuming below can refresh
        // the same screen without reopening it.
        ActivityController<SecurityActivity> security =
                Robolectric.buildActivity(SecurityActivity.class, next()).setup();
        int[] ticks = {R.id.tick_security_none, R.id.tick_security_passcode, R.id.tick_security_pattern};
        int[] items = {R.id.item_screen_security_none, R.id.item_screen_security_passcode,
                R.id.item_screen_security_pattern};
        String[] opens = {"-P1T1", "P0P1P2", "T0T2T1"}; // by the items above
        // Mode 0 stores nothing, mode 1 a passcode and mode 2 a pattern. With nothing stored, the
        // none item opens nothing, while the passcode and pattern items open their screens with
        // type 1. With a passcode stored, every item opens the passcode screen, with types 0, 1
        // and 2. With a pattern stored, the pattern item gets type 1 and the passcode item gets
        // type 2.
        for (int mode = 0; mode < 3; mode++) {
            settings.setPassword(mode == 1 ? "1234" : null);
            settings.setPattern(mode == 2 ? "0124" : null);
            // The ticks are checked after a pause and resume, so they must follow storage that
            // changed while the screen was open.
            security.pause().resume();
            String got = "";
            for (int k = 0; k < 3; k++) {
                assertEquals(k == mode, security.get().findViewById(ticks[k]).getVisibility() == View.VISIBLE);
                security.get().findViewById(items[k]).performClick();
                got += opened();
            }
            assertEquals(opens[mode], got);
        }
    }

    @Test
    public void newPasscodeTypedTwiceIsSavedMismatchShakes() throws Exception {
        Activity passcode = open(securityScreen(), R.id.item_screen_security_passcode);
        tip(passcode, R.string.str_passcode_setting_choose_pc);
        // Three digits fill three of the four dots, Del clears the last one, and "34" completes
        // 1234. That moves the screen on to confirming, with every dot empty again.
        keys(passcode, "129");
        assertEquals("1110", points(passcode));
        keys(passcode, "D");
        assertEquals("1100", points(passcode));
        keys(passcode, "34");
        tip(passcode, R.string.str_passcode_setting_confirm_pc);
        assertEquals("0000", points(passcode));
        assertFalse(shook(passcode, R.id.password_key_index));
        // A mismatch shakes the dots and starts over at choosing, so the next eight digits are a
        // fresh choice followed by its confirmation.
        keys(passcode, "1235");
        assertTrue(shook(passcode, R.id.password_key_index));
        tip(passcode, R.string.str_passcode_setting_choose_pc);
        keys(passcode, "12341234");
        assertEquals("1234", settings.getPassword());
        done(passcode, R.string.str_passcode_setting_success);
    }

    @Test
    public void savedPasscodeWrongShakesRightLetsChooseRemoveOrSwitch() throws Exception {
        settings.setPassword("1234");
        Activity security = securityScreen();
        Activity passcode = open(security, R.id.item_screen_security_passcode);
        tip(passcode, R.string.str_passcode_setting_enter_old);
        // 1243 has the same digits as the stored passcode in another order and still shakes, so
        // the order counts.
        keys(passcode, "1243");
        assertTrue(shook(passcode, R.id.password_key_index));
        keys(passcode, "1234");
        tip(passcode, R.string.str_passcode_setting_choose_pc);
        // From the pattern item, the right code closes this screen and starts the pattern screen
        // without an operate_type, hence "T-1".
        passcode = open(security, R.id.item_screen_security_pattern);
        keys(passcode, "1234");
        assertTrue(passcode.isFinishing());
        assertEquals("T-1", opened());
        // From the none item, the right code removes the stored passcode.
        passcode = open(security, R.id.item_screen_security_none);
        keys(passcode, "1234");
        assertNull(settings.getPassword());
        done(passcode, R.string.str_passcode_setting_turn_off_success);
    }

    @Test
    public void newPatternDrawnTwiceIsSavedMismatchShakes() throws Exception {
        Activity pattern = open(securityScreen(), R.id.item_screen_security_pattern);
        tip(pattern, R.string.str_draw_a_pattern);
        // The dots are drawn as centre, top left, bottom right, top right. They are saved as
        // indices in drawing order, "4082".
        draw(pattern, 4, 0, 8, 2);
        tip(pattern, R.string.str_draw_again);
        assertFalse(shook(pattern, R.id.curr_tips));
        // A three-dot prefix of the first pattern is a mismatch; here the prompt shakes rather
        // than a row of dots.
        draw(pattern, 4, 0, 8);
        assertTrue(shook(pattern, R.id.curr_tips));
        tip(pattern, R.string.str_try_again);
        draw(pattern, 4, 0, 8, 2);
        assertEquals("4082", settings.getPattern());
        done(pattern, R.string.str_passcode_setting_success);
    }

    @Test
    public void savedPatternWrongShakesRightLetsChooseRemoveOrSwitch() throws Exception {
        settings.setPattern("4082");
        Activity security = securityScreen();
        Activity pattern = open(security, R.id.item_screen_security_pattern);
        tip(pattern, R.string.str_confirm_saved_pattern);
        draw(pattern, 4, 0, 8);
        assertTrue(shook(pattern, R.id.curr_tips));
        // The wrong draw is the three-dot prefix and the right one is the full stored pattern, as
        // in the other saved-pattern steps.
        draw(pattern, 4, 0, 8, 2);
        tip(pattern, R.string.str_draw_a_pattern);
        // Because a pattern is stored, the passcode item opens the pattern screen. Confirming the
        // pattern there starts the passcode screen with no operate_type.
        pattern = open(security, R.id.item_screen_security_passcode);
        draw(pattern, 4, 0, 8, 2);
        assertTrue(pattern.isFinishing());
        assertEquals("P-1", opened());
        pattern = open(security, R.id.item_screen_security_none);
        draw(pattern, 4, 0, 8, 2);
        assertNull(settings.getPattern());
        done(pattern, R.string.str_passcode_setting_turn_off_success);
    }

    // One tap for each way a screen closes: FinishClickListener, CloseClickListener and the
    // title bars that the screens handle themselves.
    @Test
    public void backButtonsCloseTheirScreens() throws Exception {
        Activity screen = settingsScreen();
        Activity security = open(screen, R.id.item_screen_security);
        Activity[] screens = {open(security, R.id.item_screen_security_passcode), security, screen,
                start(WallpaperSettingActivity.class),
                start(Wallpaper3DGalleryActivity.class)};
        // Paired with screens by index: the passcode screen and the 3D gallery close with
        // btn_back, and the others close with btn_title.
        int[] buttons = {R.id.btn_back, R.id.btn_title, R.id.btn_title, R.id.btn_title, R.id.btn_back};
        for (int k = 0; k < screens.length; k++) {
            screens[k].findViewById(buttons[k]).performClick();
            assertTrue(screens[k].isFinishing());
        }
    }
}
