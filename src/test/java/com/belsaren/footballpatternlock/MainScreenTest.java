package com.belsaren.footballpatternlock;

import static android.view.View.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.ThemeManager;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // As the launcher starts it, once InitDataTask has loaded the catalogue.
    private MainActivity start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(10, SECONDS));
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static int shown(MainActivity a) {
        return a.promptView.getVisibility();
    }

    @Test
    public void startLoadsCatalogueIntoThemesAndMoreApps() throws Exception {
        ListView list = start().findViewById(R.id.app_list);
        assertEquals(3, ThemeManager.getInstance(app).getFeaturedThemes().size());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Red", list.getAdapter().getItem(0));
    }

    @Test
    public void buttonsOpenSettingsThemesAndWallpaperChooser() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.btn_theme).performClick();
        assertEquals(ThemeActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.btn_live_wallpaper).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
    }

    @Test
    public void moreAppsEntryOpensItsStorePage() throws Exception {
        shadowOf((ListView) start().findViewById(R.id.app_list)).performItemClick(1);
        assertEquals("market://details?id=com.belsaren.footballpatternlock.theme.blue", next().getDataString());
    }

    @Test
    public void menuMoreAppsOpensDeveloperPageAndExitEndsApp() throws Exception {
        MainActivity a = start();
        var menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(2));
        assertEquals("market://search?q=pub:sampledev", next().getDataString());
        assertFalse(a.isFinishing());
        assertEquals("Exit", menu.findItem(1).getTitle());
        a.onOptionsItemSelected(menu.findItem(1));
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backPromptsRateRecordsAndClosesOnceRatedBackJustCloses() throws Exception {
        MainActivity a = start();
        a.onBackPressed();
        assertEquals(VISIBLE, shown(a));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_rate).performClick();
        assertEquals(GONE, shown(a));
        assertTrue(LockSettings.getInstance(app).isRated());
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(a.isFinishing());

        MainActivity rated = start();
        ShadowLooper.idleMainLooper(1, SECONDS);
        rated.onBackPressed();
        assertEquals(GONE, shown(rated));
        assertTrue(rated.isFinishing());
    }

    @Test
    public void promptOnCreateStaysAfterLaterBackThenLaterCloses() throws Exception {
        MainActivity a = start();
        assertEquals(GONE, shown(a));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(VISIBLE, shown(a));
        a.findViewById(R.id.btn_later).performClick();
        assertEquals(GONE, shown(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        a.findViewById(R.id.btn_later).performClick();
        assertTrue(a.isFinishing());
        assertFalse(LockSettings.getInstance(app).isRated());
        assertNull(next());
    }
}
