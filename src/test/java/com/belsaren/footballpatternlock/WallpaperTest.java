/*
 * Exercises the wallpaper source screen, the bundled-background picker, the 3D gallery, the live
 * wallpaper engine and the unlock ring list. Native graphics make decoded bitmaps and drawn frames
 * carry real pixels. Colours are compared one pixel at a time: a bundled background's top-left
 * pixel against what a view or the live theme shows. Results of external pickers and of the crop
 * request are faked through Robolectric's started-for-result queue. Every change meant for the
 * live wallpaper is checked through the UPDATE broadcast, which is cleared after each check.
 */
package com.belsaren.footballpatternlock;

import static android.app.Activity.RESULT_OK;
import static com.belsaren.footballpatternlock.WallpaperHelper.BACKGROUNDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.footballpatternlock.livewallpaper.LiveWallpaperService;
import com.freeapp.appuilib.theme.LiveTheme;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Wallpaper source, bundled picker, 3D gallery, live wallpaper and unlock ring screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest extends AppTestBase {
    /**
     * The action the screens broadcast after a wallpaper change; update() sends it to make the
     * engine reload.
     */
    static final String UPDATE = "com.action.update_live_wallpaper";

    // The class of the screen started next, if any.
    String nextScreen() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    String tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextScreen();
    }

    File write(String name) throws IOException {
        // Writes, or overwrites, a one-byte file in the cache directory. The byte is not an image.
        // Replacing live.png with it below makes the engine fall back to a bundled background.
        return Files.write(new File(app.getCacheDir(), name).toPath(), new byte[]{1}).toFile();
    }

    int backgroundColor(int index) {
        // The top-left pixel of BACKGROUNDS[index], used as the reference colour for preview and
        // drawn checks.
        return BitmapFactory.decodeResource(app.getResources(), BACKGROUNDS[index]).getPixel(0, 0);
    }

    // The same corner of two frames of the theme: the second also draws the animated circle.
    static int drawnColor(LiveTheme theme) {
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Both frames draw into the same bitmap, so the second frame lies over the first.
        theme.draw(new Canvas(drawn));
        theme.draw(new Canvas(drawn));
        return drawn.getPixel(99, 99);
    }

    // The preview was opened (or nothing) and the live wallpaper told to reload.
    void updated(boolean preview) {
        assertEquals(preview ? PreviewActivity.class.getName() : null, nextScreen());
        // Only the first recorded broadcast is checked. Clearing afterwards means the next call
        // sees only broadcasts sent since then.
        assertEquals(UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        shadowOf(app).clearBroadcastIntents();
    }

    void ticks(Activity screen, int mode, String path) {
        // The tick order matches the stored mode: 0 is bundled, 1 is a picked image, and 2 is a
        // picked and cropped image.
        int[] ids = {R.id.tick_app_wallpaper, R.id.tick_sys_wallpaper, R.id.tick_sys_wallpaper_crop};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == mode ? View.VISIBLE : View.GONE, screen.findViewById(ids[i]).getVisibility());
        }
        assertEquals(mode, settings.getWallpaperMode());
        assertEquals(path, settings.getWallpaperPath());
    }

    // Taps item (if any), then answers the request it, or the last answer, started.
    Intent pick(Activity screen, int item, int request, int code, File image) {
        // An item of 0 skips the tap. It is used for a request that the previous result started,
        // such as the crop request after the image pick.
        if (item != 0) {
            screen.findViewById(item).performClick();
        }
        next();
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        // A null image gives a null result intent, not an intent without data.
        shadowOf(screen).receiveResult(started.intent, code,
                image == null ? null : new Intent().setData(Uri.fromFile(image)));
        return started.intent;
    }

    @Test
    public void wallpaperSourcePicksCropsAndSelectsBundled() throws Exception {
        WallpaperSettingActivity source = start(WallpaperSettingActivity.class);
        ticks(source, 0, null);
        assertEquals(WallpaperSettingAppActivity.class.getName(), tap(source, R.id.item_app_wallpaper));
        File image = write("pick.png");
        // Request 1 is the image pick, for both the plain and the crop item.
        assertEquals(Intent.ACTION_GET_CONTENT, pick(source, R.id.item_sys_wallpaper, 1, RESULT_OK, image).getAction());
        ticks(source, 1, image.getPath());
        assertEquals("Set success", ShadowToast.getTextOfLatestToast());
        updated(false);

        pick(source, R.id.item_sys_wallpaper_crop, 1, RESULT_OK, image);
        File cropped = write("cropped.jpg");
        // The crop is a second request, 2, made on the picked image's URI. Its result stores the
        // cropped file's path under mode 2.
        Intent crop = pick(source, 0, 2, RESULT_OK, cropped);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(image), crop.getData());
        ticks(source, 2, cropped.getPath());
        updated(false);

        // At the start, in mode 0, this item opened the picker. Now, with mode 2 active, it
        // switches back to mode 0, opens nothing and keeps the last path.
        assertNull(tap(source, R.id.item_app_wallpaper));
        ticks(source, 0, cropped.getPath());
    }

    @Test
    public void wallpaperSourceFailuresChangeNothing() throws Exception {
        settings.setWallpaperMode(2);
        settings.setWallpaperPath("/old.jpg");
        WallpaperSettingActivity source = start(WallpaperSettingActivity.class);
        ticks(source, 2, "/old.jpg");
        // Each failure keeps mode 2 and /old.jpg. A cancelled pick shows no toast, a file that
        // does not exist shows "Set failed", and a crop answered with no intent shows nothing.
        pick(source, R.id.item_sys_wallpaper, 1, Activity.RESULT_CANCELED, write("cancelled.png"));
        assertEquals(0, ShadowToast.shownToastCount());
        pick(source, R.id.item_sys_wallpaper, 1, RESULT_OK, new File("/none.png"));
        assertEquals("Set failed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pick(source, R.id.item_sys_wallpaper_crop, 1, RESULT_OK, write("picked.png"));
        Intent crop = pick(source, 0, 2, RESULT_OK, null);
        assertEquals(0, ShadowToast.shownToastCount());
        // nothing written to the crop output file
        shadowOf(source).receiveResult(crop, RESULT_OK, new Intent().putExtra("data", 1));
        assertEquals("Set failed", ShadowToast.getTextOfLatestToast());
        ticks(source, 2, "/old.jpg");
        // None of the failures sends an UPDATE broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void bundledPickerMarksAndStoresTappedBackground() throws Exception {
        settings.setWallpaperIndex(3);
        WallpaperSettingAppActivity picker =
                open(start(WallpaperSettingActivity.class), R.id.item_app_wallpaper);
        loadCatalogue();
        // Advances the main looper by 300 ms before the scroll position is read.
        idleMainLooper(300, TimeUnit.MILLISECONDS);
        // With index 3 stored, the strip is scrolled by 2 × 90dp.
        assertEquals(picker.dipToPx(90) * 2, picker.scrollView.getScrollX());
        marked(picker, 3);
        // Tapping child 1 stores index 1, opens the preview and broadcasts UPDATE.
        picker.galleryLayout.getChildAt(1).performClick();
        updated(true);
        marked(picker, 1);
    }

    void marked(WallpaperSettingAppActivity picker, int selected) {
        assertEquals(selected, settings.getWallpaperIndex());
        assertEquals(backgroundColor(selected), shownColor(picker.previewView));
        // Expects one thumbnail per background. Only the selected one shows the mark and has a
        // 15dp bottom margin; the others have 0.
        assertEquals(BACKGROUNDS.length, picker.galleryLayout.getChildCount());
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            ThumbnailLayout thumbnail = (ThumbnailLayout) picker.galleryLayout.getChildAt(i);
            Bitmap shown = ((BitmapDrawable) thumbnail.imageView.getDrawable()).getBitmap();
            assertTrue(shown.sameAs(BitmapFactory.decodeResource(app.getResources(), BACKGROUNDS[i])));
            assertEquals(i == selected ? View.VISIBLE : View.GONE, thumbnail.selectedImage.getVisibility());
            assertEquals(i == selected ? picker.dipToPx(15) : 0,
                    ((LinearLayout.LayoutParams) thumbnail.getLayoutParams()).bottomMargin);
        }
    }

    @Test
    public void galleryShowsStoredWallpaperAndStoresSelectedOrTapped() throws Exception {
        settings.setWallpaperIndex(5);
        Wallpaper3DGalleryActivity gallery = open(start(SettingActivity.class), R.id.item_wallpaper_setting);
        assertEquals(backgroundColor(5), shownColor(gallery.findViewById(R.id.wallpaper_preview)));
        Gallery flow = gallery.findViewById(R.id.gallery_flow);
        Adapter adapter = flow.getAdapter();
        assertEquals(BACKGROUNDS.length, adapter.getCount());
        // 200dp high and half as much again of reflection; the last, bg00, is 200dp high already
        for (int i : new int[]{0, 5}) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) adapter.getView(i, null, flow)).getDrawable();
            // For example, at a density where 200dp is 200px, each image is 300px high.
            assertEquals(gallery.dipToPx(200) * 3 / 2, image.getBitmap().getHeight());
        }
        flow.setSelection(2);
        idleMainLooper();
        // After the looper is idled, the tap on shadowView stores the gallery's selection, 2.
        gallery.shadowView.performClick();
        updated(true);
        assertEquals(2, settings.getWallpaperIndex());
        // A direct item click stores its own position, 4.
        flow.performItemClick(adapter.getView(4, null, flow), 4, 4);
        updated(true);
        assertEquals(4, settings.getWallpaperIndex());
    }

    @Test
    public void liveWallpaperDrawsStoredWallpaperFollowsAnimationAndReloads() throws Exception {
        // Animation starts switched off, so the engine's theme is built without it.
        AnimationSetting.getInstance().setAnimateEnabled(false);
        File file = new File(app.getCacheDir(), "live.png");
        Files.copy(app.getResources().openRawResource(BACKGROUNDS[1]), file.toPath());
        settings.setWallpaperMode(1);
        settings.setWallpaperPath(file.getPath());
        WallpaperService.Engine engine =
                Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The engine's theme field is read by reflection after onCreate.
        LiveTheme theme = getField(engine, "theme");
        assertFalse(theme.isAnimate());

        // the Animation switch reaches the engine the next time it becomes visible
        AnimationSetting.getInstance().setAnimateEnabled(true);
        engine.onVisibilityChanged(true);
        assertTrue(theme.isAnimate());
        assertEquals(backgroundColor(1), drawnColor(theme));
        engine.onVisibilityChanged(false);

        // Index 4 should only show once the stored file can no longer serve as mode 1's image.
        settings.setWallpaperIndex(4);
        write("live.png"); // no image any more: the bundled background instead
        assertEquals(backgroundColor(4), drawnColor(update(engine)));
        settings.setWallpaperMode(0);
        // Mode 0 with index 99 draws the flat colour 0xff202020 rather than a bundled background.
        settings.setWallpaperIndex(99);
        assertEquals(0xff202020, drawnColor(update(engine)));
    }

    LiveTheme update(Object engine) {
        app.sendBroadcast(new Intent(UPDATE));
        idleMainLooper();
        // Read after the broadcast is handled, so it returns whichever theme the engine holds
        // after reloading.
        return getField(engine, "theme");
    }

    @Test
    public void unlockRingListsPlaysAndStoresRing() throws Exception {
        // Every source reports a duration of 200 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Raw resources open as file descriptors. This transform turns each one into its start
        // offset as text, so played() can tell the rings apart by offset.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "" + offset);
        settings.setUnlockRing(5);
        UnlockRingSelectActivity rings = open(start(SettingActivity.class), R.id.item_unlock_ring);
        ListView list = rings.findViewById(R.id.ring_listview);
        // Ring 5 is stored, so only row 5 is ticked before any tap.
        rows(list, 5);
        list.getChildAt(5).findViewById(R.id.btn_play).performClick();
        played(rings, 5);
        // An item click plays ring 7, stores it, moves the tick to its row and starts the preview.
        list.performItemClick(list.getChildAt(7), 7, 7);
        played(rings, 7);
        assertEquals(7, settings.getUnlockRing());
        rows(list, 7);
        assertEquals(PreviewActivity.class.getName(), nextScreen());
        MediaPlayer player = getField(rings, "player");
        // Destroying the screen must leave its player in the END state.
        new Instrumentation().callActivityOnDestroy(rings);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    // Lays the list out tall enough for every row, then checks the rows shown.
    void rows(ListView list, int ticked) {
        // An exact 3000px height lets the ListView create a child for each of the 19 rows, since a
        // ListView only holds children for rows that fit.
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 3000);
        assertEquals(19, list.getChildCount());
        for (int i = 0; i < 19; i++) {
            View row = list.getChildAt(i);
            assertEquals("Ring " + i, ((TextView) row.findViewById(R.id.ring_name)).getText() + "");
            int tick = row.findViewById(R.id.selected_tick).getVisibility();
            assertEquals(i == ticked ? View.VISIBLE : View.GONE, tick);
        }
    }

    void played(Activity rings, int ring) {
        ShadowMediaPlayer player = shadowOf((MediaPlayer) getField(rings, "player"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The expected source is the start offset of RING_SOUNDS[ring] as text, made the same way
        // as the transform set in the test.
        long at = rings.getResources().openRawResourceFd(WallpaperHelper.RING_SOUNDS[ring]).getStartOffset();
        assertEquals(DataSource.toDataSource("" + at), player.getDataSource());
    }
}
