/*
 * Robolectric tests of MainActivity, each screen started through launch() after the theme
 * catalogue has loaded. They check that the list rows come from the catalogue, that the buttons
 * and menu items start the expected intents, and how the rate prompt appears and is answered.
 * Prompt state is read straight from promptView's visibility, and the main looper is moved forward
 * to reach the one-second delayed prompt.
 */
package com.belsaren.footballpatternlock;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The main screen: more apps, live wallpaper, menu and rate prompt. */
public class MainScreenTest extends AppTestBase {

    private static int shown(MainActivity main) {
        return main.promptView.getVisibility();
    }

    @Test
    public void startListsCatalogueInMoreAppsEntryOpensItsStorePage() throws Exception {
        ListView list = launch().findViewById(R.id.app_list);
        // Three catalogue themes are expected, the first named Red; tapping row 1 should open the
        // store page of the blue theme's package.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Red", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.belsaren.footballpatternlock.theme.blue", next().getDataString());
    }

    @Test
    public void liveWallpaperButtonOpensChooser() throws Exception {
        launch().findViewById(R.id.btn_live_wallpaper).performClick();
        // Only the intent's action is checked, not what the chooser shows.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
    }

    @Test
    public void actionBarMenuMoreAppsOpensDeveloperPageAndExitEndsApp() throws Exception {
        MainActivity main = launch();
        // The menu is built on a RoboMenu and its items are picked by id, so the action bar only
        // has to exist.
        assertNotNull(main.getActionBar());
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(2));
        // More apps opens a store search and leaves the screen open; Exit both finishes the screen
        // and kills the process.
        assertEquals("market://search?q=pub:sampledev", next().getDataString());
        assertFalse(main.isFinishing());
        main.onOptionsItemSelected(menu.findItem(1));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backPromptsRateRecordsAndClosesOnceRatedBackJustCloses() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals(VISIBLE, shown(main));
        assertFalse(main.isFinishing());
        // Rate, on the prompt shown by back, records the rating, opens the app's own store page
        // and closes the screen.
        main.findViewById(R.id.btn_rate).performClick();
        assertEquals(GONE, shown(main));
        assertTrue(settings.isRated());
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(main.isFinishing());

        MainActivity rated = launch();
        // The delayed start-up runnable is allowed to run; with the app rated, the prompt stays
        // hidden and back simply closes.
        ShadowLooper.idleMainLooper(1, SECONDS);
        rated.onBackPressed();
        assertEquals(GONE, shown(rated));
        assertTrue(rated.isFinishing());
    }

    @Test
    public void promptOnCreateStaysAfterLaterBackThenLaterCloses() throws Exception {
        MainActivity main = launch();
        assertEquals(GONE, shown(main));
        // With the app unrated, the prompt appears one second after launch.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(VISIBLE, shown(main));
        // Later on that prompt only hides it, and the screen stays open.
        main.findViewById(R.id.btn_later).performClick();
        assertEquals(GONE, shown(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Later on a prompt brought up by back closes the screen without rating or opening any
        // page.
        main.findViewById(R.id.btn_later).performClick();
        assertTrue(main.isFinishing());
        assertFalse(settings.isRated());
        assertNull(next());
    }
}
