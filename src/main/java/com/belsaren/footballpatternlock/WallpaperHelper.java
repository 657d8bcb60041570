/*
 * Static helpers for the lock screen wallpaper: resource tables for bundled backgrounds and unlock
 * sounds, loading the current background from saved settings, a 3D rotate-in animation, and
 * building the lock view. buildLiveTheme reads all lock options from LockSettings and creates a
 * live theme with loadPreviewBitmap's background. It then either dresses a SectorPatternLockView
 * from the selected theme package's resources or picks a built-in view by lock style. Saved
 * indexes must match these tables: the wallpaper index selects from BACKGROUNDS and the ring index
 * from RING_SOUNDS.
 */
package com.belsaren.footballpatternlock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.freeapp.appuilib.theme.LiveTheme;
import com.freeapp.appuilib.util.BitmapUtils;
import com.freeapp.appuilib.util.DimenUtils;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.ThemeManager;
import com.freeapp.lockscreenbase.ThemeResources;
import com.freeapp.lockscreenbase.view.AstronautPatternLockView;
import com.freeapp.lockscreenbase.view.CarPatternLockView;
import com.freeapp.lockscreenbase.view.FootballPatternLockView;
import com.freeapp.lockscreenbase.view.LockView;
import com.freeapp.lockscreenbase.view.NumericKeyboardLockView;
import com.freeapp.lockscreenbase.view.SectorPatternLockView;
import com.belsaren.footballpatternlock.livewallpaper.LiveWallpaperTheme;

public class WallpaperHelper {

	/**
	 * Order matters: the stored wallpaper index points into this array, so index 0 is bg02, not
	 * bg00.
	 */
	public static final int[] BACKGROUNDS = new int[]{
			R.drawable.bg02,
			R.drawable.bg01,
			R.drawable.bg03,
			R.drawable.bg04,
			R.drawable.bg05,
			R.drawable.bg00,
	};
	
	/**
	 * Indexed by the saved unlock ring, with 19 entries at positions 0 to 18.
	 */
	public static final int[] RING_SOUNDS = new int[] { R.raw.ring_00,
			R.raw.ring_01, R.raw.ring_02, R.raw.ring_03, R.raw.ring_04,
			R.raw.ring_05, R.raw.ring_06, R.raw.ring_07, R.raw.ring_08,
			R.raw.ring_09, R.raw.ring_10, R.raw.ring_11, R.raw.ring_12,
			R.raw.ring_13, R.raw.ring_14, R.raw.ring_15, R.raw.ring_16,
			R.raw.ring_17, R.raw.ring_18 };
	
	// Mode 0 uses a bundled background, modes 1 and 2 a user picked image file
	public static Bitmap loadPreviewBitmap(Context context){
		Bitmap bmp = null;
		try {
			LockSettings conf = LockSettings.getInstance(context);
			int index = conf.getWallpaperIndex();
			int mode = conf.getWallpaperMode();
			// Any mode other than 0, 1 or 2 leaves the result null.
			if(mode==0){
				bmp = BitmapUtils.decodeResource(context,
						BACKGROUNDS[index]);
			}
			else if(mode==1 || mode==2){
				String path = conf.getWallpaperPath();
				// Modes 1 and 2 with no saved path return null. A path that fails to decode falls
				// back to the bundled background at the saved index.
				if (path != null) {
					bmp = BitmapUtils.decodeFile(path);
					if (bmp == null) {
						bmp = BitmapUtils.decodeResource(context,
								BACKGROUNDS[index]);
					}
				}
			}
		} catch (Throwable e) {
			// Any error, including an index outside BACKGROUNDS or running out of memory while
			// decoding, is printed and yields null, so callers must handle a null bitmap.
			e.printStackTrace();
		}
		
		return bmp;
	}
	
	public static void openLiveWallpaperChooser(Activity activity){
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		activity.startActivity(intent);
	}
	
	public static void animateIn(View view, Resources res){
		// Uses a default duration of 700 ms.
		animateIn(view, res, 700);
	}
	
	public static void animateIn(View view, Resources res, int duration) {
		// The pivot sits half of 20dp in from the right screen edge and half of 45dp down. For
		// example, on a 1080px wide screen at density 3, rZ is 60, centerX is 1050 and centerY is
		// 67.5.
		int rZ = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, res.getDisplayMetrics());
		final float centerX = res.getDisplayMetrics().widthPixels - rZ / 2f;
		final float centerY = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45, res.getDisplayMetrics()) / 2f;
		// The rotation runs from 90 to 0 degrees around that pivot and speeds up toward the end.
		Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(duration);
		rotation.setInterpolator(new AccelerateInterpolator());
		view.startAnimation(rotation);
	}
	
	public static LockView buildLiveTheme(Context context){
		LockSettings conf = LockSettings.getInstance(context);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int pathColor = conf.getPathColor();
		int type = conf.getLockStyle();
		int vibrateTime = conf.getVibrateTime();
		int pathMode = conf.getPathMode();
		boolean drawPath = conf.isDrawPath();
		boolean tactile = conf.isTactile();
		String prompt = conf.getPrompt();
		String subTitle = conf.getSubTitle();
		String title = conf.getTitle();
		LiveTheme liveTheme = new LiveWallpaperTheme(screenWidth,screenHeight);
		// The saved wallpaper is set first; the theme package branch below replaces it with the
		// package's own background.
		liveTheme.setBackgroundBitmap(WallpaperHelper.loadPreviewBitmap(context));
		LockView view = null;
		String pkgName = ThemeManager.getInstance(context).getSelectedPackage();
		// An installed theme package supplies its own lock screen resources
		if(!TextUtils.isEmpty(pkgName)){
			// A theme package always gets a SectorPatternLockView, whatever lock style is saved.
			// Its keypad digits, index points, pattern dots, path colour and path width all come
			// from the package, looked up by this app's own resource ids.
			view = new SectorPatternLockView(context);
			liveTheme.setBackgroundBitmap(ThemeResources.getBitmap(context, pkgName, R.drawable.bg_password_lock));
			// Digits are listed 0 to 9 in order, so nums[i] is the drawable for digit i.
			int numButton[] = new int[]{
					R.drawable.num_button0,
					R.drawable.num_button1,
					R.drawable.num_button2,
					R.drawable.num_button3,
					R.drawable.num_button4,
					R.drawable.num_button5,
					R.drawable.num_button6,
					R.drawable.num_button7,
					R.drawable.num_button8,
					R.drawable.num_button9,
			};
			Drawable[] nums = new Drawable[numButton.length];
			for(int i=0; i<numButton.length; i++)
				nums[i] = ThemeResources.getDrawable(context, pkgName, numButton[i]);
			Drawable indexNormal = ThemeResources.getDrawable(context, pkgName, R.drawable.password_input_index_point_normal);
			Drawable indexSelected = ThemeResources.getDrawable(context, pkgName, R.drawable.password_input_index_point_selected);
			((SectorPatternLockView) view).setKeyboardNumDrawableArr(nums);
			((SectorPatternLockView) view).setIndexPointDrawables(indexNormal, indexSelected);
			
			Bitmap nodeNormal = ThemeResources.getBitmap(context, pkgName,R.drawable.pattern_dot_normal);
			Bitmap nodeSelected = ThemeResources.getBitmap(context, pkgName,R.drawable.pattern_dot_selected);
			int linecolor = ThemeResources.getColor(context, pkgName,R.color.pattern_path_color);
			// The dimension is truncated to whole pixels when it is passed on.
			float linewidth = ThemeResources.getDimension(context, pkgName, R.dimen.pattern_path_width);
			((SectorPatternLockView) view).setPatternBitmaps(nodeNormal, nodeSelected, linecolor, (int) linewidth);
			
			// This branch returns before init runs on the live theme and before setPatternStyle or
			// setFontType are applied.
			view.setup(liveTheme, pathMode, vibrateTime, title, subTitle, prompt, pathColor, drawPath, tactile);
			return view;
		}
		LiveWallpaperTheme wallpaperTheme = (LiveWallpaperTheme) liveTheme;
		// init runs only for the built-in views, after the package branch has been ruled out.
		wallpaperTheme.init();
		// Only lock styles 0 to 4 produce a view: football, sector, numeric keypad, car and
		// astronaut.
		if (type == 0) {
			view = new FootballPatternLockView(context);
		} else if (type == 1) {
			view = new SectorPatternLockView(context);
		} else if (type == 2) {
			view = new NumericKeyboardLockView(context);
		} else if (type == 3) {
			view = new CarPatternLockView(context);
		} else if (type == 4) {
			view = new AstronautPatternLockView(context);
		}
		// The dot size is 18dp in pixels, for example 54px at density 3.
		int size = DimenUtils.dipToPx(18, context.getResources().getDisplayMetrics());
		view.setup(liveTheme, pathMode, vibrateTime, title, subTitle, prompt, pathColor, drawPath, tactile);
		// Every built-in style gets the same dot images, path colour and size, and they are
		// applied after setup.
		view.setPatternStyle(R.drawable.pattern_dot_normal, R.drawable.pattern_dot_selected, 0xff7bcbe3, size);
		// Only styles 4, 1 and 2 get the custom font; styles 0 and 3 keep their default.
		if(type == 4){
			((AstronautPatternLockView) view).setFontType("font_left_down.ttf");
		}
		else if(type == 1){
			((SectorPatternLockView) view).setFontType("font_left_down.ttf");
		}
		else if(type == 2){
			((NumericKeyboardLockView) view).setFontType("font_left_down.ttf");
		}
		
		return view;
	}
}
