package com.belsaren.footballpatternlock;

import static android.app.Activity.*;
import static android.view.View.*;
import static android.view.View.MeasureSpec.*;
import static com.belsaren.footballpatternlock.R.id.*;
import static com.belsaren.footballpatternlock.WallpaperHelper.BACKGROUNDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.*;

import com.belsaren.footballpatternlock.livewallpaper.LiveWallpaperService;
import com.freeapp.appuilib.theme.LiveTheme;
import com.freeapp.lockscreenbase.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.nio.file.Files;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	static final String UPDATE = "com.action.update_live_wallpaper";
	final android.app.Application app = RuntimeEnvironment.getApplication();
	final LockSettings ls = LockSettings.getInstance(app);

	String next() {
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	// Starts c as tapping item on from does (from null: directly)
	<T extends Activity> T run(Class<T> c, Activity from, int item) {
		Intent i = new Intent(app, c);
		if (from != null) {
			from.findViewById(item).performClick();
			i = shadowOf(app).getNextStartedActivity();
		}
		T a = Robolectric.buildActivity(c, i).setup().get();
		shadowOf(app).clearBroadcastIntents();
		return a;
	}

	String tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return next();
	}

	File write(String name) throws IOException {
		return Files.write(new File(app.getCacheDir(), name).toPath(), new byte[]{1}).toFile();
	}

	boolean same(Bitmap b, int index) {
		return b.sameAs(BitmapFactory.decodeResource(app.getResources(), BACKGROUNDS[index]));
	}

	// The preview was opened (or nothing) and the live wallpaper told to reload
	void updated(boolean preview) {
		assertEquals(preview ? PreviewActivity.class.getName() : null, next());
		assertEquals(UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		shadowOf(app).clearBroadcastIntents();
	}

	void ticks(Activity a, int mode, String path) {
		int[] ids = {tick_app_wallpaper, tick_sys_wallpaper, tick_sys_wallpaper_crop};
		for (int i = 0; i < 3; i++) {
			assertEquals(i == mode ? VISIBLE : GONE, a.findViewById(ids[i]).getVisibility());
		}
		assertEquals(mode, ls.getWallpaperMode());
		assertEquals(path, ls.getWallpaperPath());
	}

	// Taps item (if any), then answers the request it, or the last answer, started
	Intent pick(Activity a, int item, int request, int code, File f) {
		if (item != 0) a.findViewById(item).performClick();
		shadowOf(app).getNextStartedActivity();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(request, r.requestCode);
		shadowOf(a).receiveResult(r.intent, code, f == null ? null : new Intent().setData(Uri.fromFile(f)));
		return r.intent;
	}

	@Test
	public void wallpaperSourcePicksCropsAndSelectsBundled() throws Exception {
		WallpaperSettingActivity a = run(WallpaperSettingActivity.class, null, 0);
		ticks(a, 0, null);
		assertEquals(WallpaperSettingAppActivity.class.getName(), tap(a, item_app_wallpaper));
		File img = write("pick.png");
		assertEquals(Intent.ACTION_GET_CONTENT, pick(a, item_sys_wallpaper, 1, RESULT_OK, img).getAction());
		ticks(a, 1, img.getPath());
		assertEquals("Set success", getTextOfLatestToast());
		updated(false);

		pick(a, item_sys_wallpaper_crop, 1, RESULT_OK, img);
		File cropped = write("cropped.jpg");
		Intent crop = pick(a, 0, 2, RESULT_OK, cropped);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(img), crop.getData());
		ticks(a, 2, cropped.getPath());
		updated(false);

		assertNull(tap(a, item_app_wallpaper));
		ticks(a, 0, cropped.getPath());
	}

	@Test
	public void wallpaperSourceFailuresChangeNothing() throws Exception {
		ls.setWallpaperMode(2);
		ls.setWallpaperPath("/old.jpg");
		WallpaperSettingActivity a = run(WallpaperSettingActivity.class, null, 0);
		ticks(a, 2, "/old.jpg");
		pick(a, item_sys_wallpaper, 1, RESULT_CANCELED, write("c.png"));
		assertEquals(0, shownToastCount());
		pick(a, item_sys_wallpaper, 1, RESULT_OK, new File("/none.png"));
		assertEquals("Set failed", getTextOfLatestToast());
		reset();
		pick(a, item_sys_wallpaper_crop, 1, RESULT_OK, write("p.png"));
		Intent crop = pick(a, 0, 2, RESULT_OK, null);
		assertEquals(0, shownToastCount());
		// nothing written to the crop output file
		shadowOf(a).receiveResult(crop, RESULT_OK, new Intent().putExtra("data", 1));
		assertEquals("Set failed", getTextOfLatestToast());
		ticks(a, 2, "/old.jpg");
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	@GraphicsMode(NATIVE)
	public void bundledPickerMarksAndStoresTappedBackground() throws Exception {
		ls.setWallpaperIndex(3);
		ThemeManager.getInstance(app).applyTheme(new ThemeInfo("Red", "red", 0, 0));
		WallpaperSettingAppActivity a = run(WallpaperSettingAppActivity.class,
				run(WallpaperSettingActivity.class, null, 0), item_app_wallpaper);
		CountDownLatch l = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(l::countDown);
		l.await(10, TimeUnit.SECONDS);
		idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(a.dipToPx(90) * 2, a.scrollView.getScrollX());
		marked(a, 3);
		a.galleryLayout.getChildAt(1).performClick();
		updated(true);
		marked(a, 1);
		assertNull(ThemeManager.getInstance(app).getSelectedPackage());
	}

	void marked(WallpaperSettingAppActivity a, int sel) {
		assertEquals(sel, ls.getWallpaperIndex());
		assertTrue(same(a.liveTheme.getBackgroundBitmap(), sel));
		assertEquals(BACKGROUNDS.length, a.galleryLayout.getChildCount());
		for (int i = 0; i < BACKGROUNDS.length; i++) {
			ThumbnailLayout t = (ThumbnailLayout) a.galleryLayout.getChildAt(i);
			assertTrue(same(((BitmapDrawable) t.imageView.getDrawable()).getBitmap(), i));
			assertEquals(i == sel ? VISIBLE : GONE, t.selectedImage.getVisibility());
			assertEquals(i == sel ? a.dipToPx(15) : 0, ((LinearLayout.LayoutParams) t.getLayoutParams()).bottomMargin);
		}
	}

	@Test
	public void galleryStoresSelectedOrTappedBackground() {
		Wallpaper3DGalleryActivity a = run(Wallpaper3DGalleryActivity.class,
				run(SettingActivity.class, null, 0), item_wallpaper_setting);
		Gallery g = a.findViewById(gallery_flow);
		Adapter ad = g.getAdapter();
		assertEquals(BACKGROUNDS.length, ad.getCount());
		for (int i = 0; i < BACKGROUNDS.length; i++) { // 200dp high + reflection
			BitmapDrawable d = (BitmapDrawable) ((ImageView) ad.getView(i, null, g)).getDrawable();
			assertEquals(a.dipToPx(200) * 3 / 2, d.getBitmap().getHeight());
		}
		g.setSelection(2);
		idleMainLooper();
		a.shadowView.performClick();
		updated(true);
		assertEquals(2, ls.getWallpaperIndex());
		g.performItemClick(ad.getView(4, null, g), 4, 4);
		updated(true);
		assertEquals(4, ls.getWallpaperIndex());
	}

	@Test
	@GraphicsMode(NATIVE)
	public void liveWallpaperDrawsStoredWallpaperAndReloads() throws Exception {
		AnimationSetting.getInstance().setAnimateEnabled(false);
		File f = new File(app.getCacheDir(), "live.png");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ls.setWallpaperMode(1);
		ls.setWallpaperPath(f.getPath());
		WallpaperService.Engine e = Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
		e.onCreate(e.getSurfaceHolder());
		LiveTheme t = getField(e, "theme");
		assertEquals(7, t.getBackgroundBitmap().getWidth());
		assertFalse(t.isAnimate());

		AnimationSetting.getInstance().setAnimateEnabled(true);
		ls.setWallpaperIndex(4);
		write("live.png"); // no image any more: the bundled background instead
		t = update(e);
		assertTrue(same(t.getBackgroundBitmap(), 4));
		assertTrue(t.isAnimate());
		ls.setWallpaperMode(0);
		ls.setWallpaperIndex(99);
		assertNull(update(e).getBackgroundBitmap());
	}

	LiveTheme update(Object engine) {
		app.sendBroadcast(new Intent(UPDATE));
		idleMainLooper();
		return getField(engine, "theme");
	}

	@Test
	public void unlockRingListsPlaysAndStoresRing() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
		ls.setUnlockRing(5);
		UnlockRingSelectActivity a = run(UnlockRingSelectActivity.class,
				run(SettingActivity.class, null, 0), item_unlock_ring);
		ListView l = a.findViewById(ring_listview);
		rows(l, 5);
		l.getChildAt(5).findViewById(btn_play).performClick();
		played(a, 5);
		l.performItemClick(l.getChildAt(7), 7, 7);
		played(a, 7);
		assertEquals(7, ls.getUnlockRing());
		rows(l, 7);
		assertEquals(PreviewActivity.class.getName(), next());
	}

	// Lays the list out tall enough for every row, then checks the rows shown
	void rows(ListView l, int ticked) {
		l.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(3000, EXACTLY));
		l.layout(0, 0, 400, 3000);
		assertEquals(19, l.getChildCount());
		for (int i = 0; i < 19; i++) {
			View v = l.getChildAt(i);
			assertEquals("Ring " + i, ((TextView) v.findViewById(ring_name)).getText() + "");
			assertEquals(i == ticked ? VISIBLE : GONE, v.findViewById(selected_tick).getVisibility());
		}
	}

	void played(Activity a, int ring) {
		ShadowMediaPlayer p = shadowOf((MediaPlayer) getField(a, "player"));
		assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
		long at = a.getResources().openRawResourceFd(WallpaperHelper.RING_SOUNDS[ring]).getStartOffset();
		assertEquals(DataSource.toDataSource("" + at), p.getDataSource());
	}

	@Test
	public void backButtonsCloseTheirScreens() {
		Activity[] s = {run(WallpaperSettingActivity.class, null, 0),
				run(Wallpaper3DGalleryActivity.class, null, 0), run(UnlockRingSelectActivity.class, null, 0)};
		for (int i = 0; i < 3; i++) {
			tap(s[i], i == 0 ? btn_title : btn_back);
			assertTrue(s[i].isFinishing());
		}
	}
}
