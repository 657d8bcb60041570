package com.belsaren.footballpatternlock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.ThemeManager;
import com.freeapp.lockscreenbase.view.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    Application app;
    ThemeManager tm;
    LockSettings s;

    @Before
    public void load() throws Exception {
        CountDownLatch l = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(l::countDown);
        l.await(10, SECONDS);
        ShadowLooper.idleMainLooper();
        app = RuntimeEnvironment.getApplication();
        tm = ThemeManager.getInstance(app);
        s = LockSettings.getInstance(app);
    }

    static String pkg(String c) {
        return "com.belsaren.footballpatternlock.theme." + c;
    }

    void install(String c) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg(c);
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    void send(String action, String c) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg(c))));
        ShadowLooper.idleMainLooper();
    }

    String next() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    // The themes screen as the main screen's Themes button opens it.
    ActivityController<ThemeActivity> open() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_theme).performClick();
        return Robolectric.buildActivity(ThemeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    static View page(ThemeActivity a, int tab) {
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_viewpager + ":" + tab).getView();
    }

    static GridView grid(ThemeActivity a, int tab) {
        return page(a, tab).findViewById(R.id.theme_grid);
    }

    // "empty" when the tab's empty view shows, then each cell's name, "*" marking the selected tag.
    static String tab(ThemeActivity a, int tab) {
        View p = page(a, tab);
        GridView g = grid(a, tab);
        String r = p.findViewById(tab == 0 ? R.id.featured_empty_view : R.id.installed_empty_view)
                .getVisibility() == View.VISIBLE ? "empty" : "";
        for (int i = 0; i < g.getCount(); i++) {
            View c = g.getAdapter().getView(i, null, g);
            r += ((TextView) c.findViewById(R.id.theme_name)).getText()
                    + (c.findViewById(R.id.selected_tag).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return r.trim();
    }

    static void click(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    PreviewActivity preview() {
        return Robolectric.buildActivity(PreviewActivity.class, new Intent(app, PreviewActivity.class)).setup().get();
    }

    @Test
    public void tabsSplitCatalogueByInstalledPackages() {
        ThemeActivity a = open().get();
        assertEquals("Featured", ((TextView) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getText());
        assertEquals("Red Blue Green", tab(a, 0));
        assertEquals("empty", tab(a, 1));
        page(a, 1).findViewById(R.id.installed_empty_view).performClick();
        assertEquals("market://search?q=pub:sampledev", next());
        install("red");
        install("blue");
        install("green");
        a = open().get();
        assertEquals("empty", tab(a, 0));
        assertEquals("Red Blue Green", tab(a, 1));
    }

    @Test
    public void featuredTapOpensStorePage() {
        install("red");
        ThemeActivity a = open().get();
        grid(a, 0).performItemClick(null, 1, 1);
        assertEquals("market://details?id=" + pkg("green"), next());
    }

    @Test
    public void installedTapAppliesThemeOffersRateOnReturnAndTapOnSelectedClears() {
        install("red");
        install("blue");
        ActivityController<ThemeActivity> c = open();
        ThemeActivity a = c.get();
        grid(a, 1).performItemClick(null, 1, 1);
        assertEquals(pkg("blue"), tm.getSelectedPackage());
        assertEquals("Red Blue*", tab(a, 1));
        assertEquals(PreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        c.pause().resume();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.dismiss();
        c.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        grid(a, 1).performItemClick(null, 1, 1);
        assertNull(tm.getSelectedPackage());
        assertEquals("Red Blue", tab(a, 1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateDialogOnlyForAppliedUnratedTheme() {
        open();
        assertNull(ShadowDialog.getLatestDialog());
        tm.applyTheme(tm.findTheme(pkg("red")));
        open();
        Dialog d = ShadowDialog.getLatestDialog();
        ImageView thumb = d.findViewById(R.id.iv_rate_theme_thumb);
        assertEquals(R.drawable.theme_thumb_red, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        click(d, "Later");
        assertFalse(d.isShowing());
        assertFalse(tm.isThemeRated("Red"));
        assertNull(shadowOf(app).getNextStartedActivity());
        open();
        d = ShadowDialog.getLatestDialog();
        click(d, "Rate");
        assertFalse(d.isShowing());
        assertTrue(tm.isThemeRated("Red"));
        assertEquals("market://details?id=" + pkg("red"), next());
        open();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageEventsMoveThemesAndClearingSelectionDropsTag() {
        ThemeActivity a = open().get();
        install("green");
        send(Intent.ACTION_PACKAGE_ADDED, "green");
        assertEquals(pkg("green"), tm.getSelectedPackage());
        assertEquals("Red Blue", tab(a, 0));
        assertEquals("Green*", tab(a, 1));
        // choosing a bundled wallpaper clears the theme selection
        Activity w = Robolectric.buildActivity(WallpaperSettingAppActivity.class).setup().get();
        ((ViewGroup) w.findViewById(R.id.wallpaper_gallery)).getChildAt(0).performClick();
        assertEquals("Green", tab(a, 1));
        shadowOf(app.getPackageManager()).removePackage(pkg("green"));
        send(Intent.ACTION_PACKAGE_REMOVED, "green");
        assertEquals("Red Blue Green", tab(a, 0));
        assertEquals("empty", tab(a, 1));
    }

    @Test
    public void previewShowsStoredStyleAndWallpaperAndUnlocks() {
        Class<?>[] kinds = {FootballPatternLockView.class, SectorPatternLockView.class,
                NumericKeyboardLockView.class, CarPatternLockView.class, AstronautPatternLockView.class};
        s.setWallpaperIndex(2);
        for (int i = 0; i < 5; i++) {
            s.setLockStyle(i);
            s.setPattern(i == 3 ? "0124" : null);
            PreviewActivity p = preview();
            LockView v = p.previewView;
            assertEquals(kinds[i], v.getClass());
            assertEquals(R.drawable.bg03, shadowOf(v.getLiveTheme().getBackgroundBitmap()).getCreatedFromResId());
            assertTrue(v.getLiveTheme().isAnimate());
            // styles 1, 2 and 4 give the title the asset font
            assertEquals(i % 3 > 0, ((TextView) ((ViewGroup) v.getChildAt(1)).getChildAt(0)).getTypeface() != null);
            if (i == 3) {
                swipe(find(v));
            } else {
                v.performClick();
            }
            assertTrue(p.isFinishing());
        }
    }

    @Test
    public void appliedThemePackageTakesSectorViewWithItsResources() {
        install("red");
        tm.applyTheme(tm.findTheme(pkg("red")));
        s.setLockStyle(4);
        s.setPassword("1234");
        PreviewActivity p = preview();
        LockView v = p.previewView;
        assertEquals(SectorPatternLockView.class, v.getClass());
        // the package has none of these resources: the app's own are used
        assertEquals(R.drawable.bg_password_lock, shadowOf(v.getLiveTheme().getBackgroundBitmap()).getCreatedFromResId());
        assertFalse(v.getLiveTheme().isAnimate());
        int[] keys = {R.drawable.num_button1, R.drawable.num_button2, R.drawable.num_button3, R.drawable.num_button4};
        for (int i = 0; i < 4; i++) {
            View key = v.findViewWithTag("" + (i + 1));
            assertEquals(keys[i], shadowOf(key.getBackground()).getCreatedFromResId());
            key.performClick();
        }
        assertTrue(p.isFinishing());
    }

    static PatternView find(View v) {
        if (v instanceof PatternView) {
            return (PatternView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PatternView f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    // Draws the stored pattern 0-1-2-4 on a 300x300 pattern view.
    static void swipe(PatternView pv) {
        pv.layout(0, 0, 300, 300);
        int[] dots = {0, 1, 2, 4, 4};
        for (int j = 0; j < 5; j++) {
            int d = dots[j];
            long t = SystemClock.uptimeMillis();
            pv.dispatchTouchEvent(MotionEvent.obtain(t, t, j == 0 ? MotionEvent.ACTION_DOWN : j == 4
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, (d % 3 + 0.5f) * 100, (d / 3 + 0.5f) * 100, 0));
        }
    }
}
