/*
 * Checks the themes screen against a theme catalogue loaded before each test. Theme packages are
 * faked by installing or removing them in Robolectric's package manager and by sending package
 * broadcasts. The featured tab lists catalogue themes whose package is not installed, and the
 * installed tab lists the rest. tab() flattens a tab into a string such as "Red Blue*", so a test
 * compares names, order and the applied mark at once. Tests also cover the rate dialog shown on
 * returning to the screen, store links, and which lock view an applied theme produces.
 */
package com.belsaren.footballpatternlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeapp.lockscreenbase.ThemeManager;
import com.freeapp.lockscreenbase.view.LockView;
import com.freeapp.lockscreenbase.view.SectorPatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The themes screen's tabs, applying and rating a theme, package events, and an applied theme's lock. */
public class ThemeTest extends AppTestBase {
    /**
     * Used to apply themes and to read rating state directly, alongside what the screens do.
     */
    final ThemeManager themes = ThemeManager.getInstance(app);

    @Before
    public void load() throws Exception {
        loadCatalogue();
        // Runs the work posted during loading before any test looks at a screen.
        ShadowLooper.idleMainLooper();
    }

    static String pkg(String colour) {
        return "com.belsaren.footballpatternlock.theme." + colour;
    }

    void install(String colour) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg(colour);
        // Only registers the package; no broadcast is sent. An open screen therefore sees it only
        // after a send() call or when a new screen is built.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    void send(String action, String colour) {
        // The data is a package: URI such as package:com.belsaren.footballpatternlock.theme.green.
        // Idling lets the receivers run before the next check.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg(colour))));
        ShadowLooper.idleMainLooper();
    }

    // The themes screen as the main screen's Themes button opens it.
    ActivityController<ThemeActivity> themesScreen() {
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.btn_theme).performClick();
        // setup() takes the screen through create, start and resume with the intent that the
        // Themes button started.
        return Robolectric.buildActivity(ThemeActivity.class, next()).setup();
    }

    static View page(ThemeActivity screen, int tab) {
        // Looks up the page by the tag FragmentPagerAdapter gives its fragments. Tab 0 is featured
        // and tab 1 is installed, matching the empty views used in tab().
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_viewpager + ":" + tab).getView();
    }

    static GridView grid(ThemeActivity screen, int tab) {
        return page(screen, tab).findViewById(R.id.theme_grid);
    }

    // "empty" when the tab's empty view shows, then each cell's name, "*" marking the selected tag.
    static String tab(ThemeActivity screen, int tab) {
        View page = page(screen, tab);
        GridView grid = grid(screen, tab);
        String shown = page.findViewById(tab == 0 ? R.id.featured_empty_view : R.id.installed_empty_view)
                .getVisibility() == View.VISIBLE ? "empty" : "";
        for (int i = 0; i < grid.getCount(); i++) {
            // Cells come from the adapter rather than the laid-out grid, so every item counts even
            // if it is not on screen.
            View cell = grid.getAdapter().getView(i, null, grid);
            shown += ((TextView) cell.findViewById(R.id.theme_name)).getText()
                    + (cell.findViewById(R.id.selected_tag).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return shown.trim();
    }

    @Test
    public void tabsSplitCatalogueByInstalledPackagesAndOpenStorePages() {
        ThemeActivity screen = themesScreen().get();
        assertEquals("Red Blue Green", tab(screen, 0));
        // Position 1 is Blue, which is not installed, so the tap opens its store page.
        grid(screen, 0).performItemClick(null, 1, 1);
        assertEquals("market://details?id=" + pkg("blue"), next().getDataString());
        assertEquals("empty", tab(screen, 1));
        page(screen, 1).findViewById(R.id.installed_empty_view).performClick();
        assertEquals("market://search?q=pub:sampledev", next().getDataString());
        install("red");
        install("blue");
        install("green");
        // install() sent no broadcast, so a new screen is built to pick up the packages.
        screen = themesScreen().get();
        assertEquals("empty", tab(screen, 0));
        assertEquals("Red Blue Green", tab(screen, 1));
    }

    @Test
    public void installedTapAppliesThemeOffersRateOnReturnAndTapOnSelectedClears() {
        install("red");
        install("blue");
        ActivityController<ThemeActivity> controller = themesScreen();
        ThemeActivity screen = controller.get();
        grid(screen, 1).performItemClick(null, 1, 1);
        assertEquals("Red Blue*", tab(screen, 1));
        assertEquals(PreviewActivity.class.getName(), next().getComponent().getClassName());
        // Returning after applying a theme shows the rate dialog. Once it is dismissed, a second
        // return shows none.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tapping the theme that is already selected clears its mark and starts nothing.
        grid(screen, 1).performItemClick(null, 1, 1);
        assertEquals("Red Blue", tab(screen, 1));
        assertNull(next());
    }

    @Test
    public void rateDialogOnlyForAppliedUnratedTheme() {
        themesScreen();
        // No theme is applied yet, so no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        themes.applyTheme(themes.findTheme(pkg("red")));
        themesScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView thumb = dialog.findViewById(R.id.iv_rate_theme_thumb);
        assertEquals(R.drawable.theme_thumb_red, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        // Later closes without rating or opening anything, so the dialog comes back on the next
        // visit.
        withText(dialog.getWindow().getDecorView(), "Later").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(themes.isThemeRated("Red"));
        assertNull(next());
        themesScreen();
        dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "Rate").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(themes.isThemeRated("Red"));
        assertEquals("market://details?id=" + pkg("red"), next().getDataString());
        themesScreen();
        // Once the theme is rated, no new dialog is created: the latest is still the one tapped
        // above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageEventsMoveThemesAndClearingSelectionDropsTag() {
        ThemeActivity screen = themesScreen().get();
        install("green");
        // The ADDED broadcast reaches the already open screen, which moves Green to the installed
        // tab and marks it as applied.
        send(Intent.ACTION_PACKAGE_ADDED, "green");
        assertEquals("Red Blue", tab(screen, 0));
        assertEquals("Green*", tab(screen, 1));
        // choosing a bundled wallpaper clears the theme selection
        Activity wallpapers = start(WallpaperSettingAppActivity.class);
        ((ViewGroup) wallpapers.findViewById(R.id.wallpaper_gallery)).getChildAt(0).performClick();
        assertEquals("Green", tab(screen, 1));
        // removing the applied theme's package drops its tag, also on a tab opened while applied
        grid(screen, 1).performItemClick(null, 0, 0);
        screen = themesScreen().get();
        shadowOf(app.getPackageManager()).removePackage(pkg("green"));
        send(Intent.ACTION_PACKAGE_REMOVED, "green");
        // After the removal, Green is back among the featured themes on the same open screen.
        assertEquals("Red Blue Green", tab(screen, 0));
        assertEquals("empty", tab(screen, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appliedThemePackageTakesSectorViewWithItsResources() {
        install("red");
        themes.applyTheme(themes.findTheme(pkg("red")));
        settings.setLockStyle(4);
        settings.setPassword("1234"); // shows the keypad
        LockView preview = start(PreviewActivity.class).previewView;
        // Stored lock style 4 does not decide the view: with the red theme applied, the preview is
        // a SectorPatternLockView.
        assertEquals(SectorPatternLockView.class, preview.getClass());
        // the package has none of these resources: the app's own are used
        int background = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_password_lock).getPixel(0, 0);
        assertEquals(background, shownColor(preview.getChildAt(0)));
        View key = withText(preview, "7");
        assertEquals(R.drawable.num_button7, shadowOf(key.getBackground()).getCreatedFromResId());
    }
}
