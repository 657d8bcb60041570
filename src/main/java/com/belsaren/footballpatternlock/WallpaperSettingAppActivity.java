/*
 * Shows a live preview of the lock background above a horizontal strip of thumbnails, one for each
 * BACKGROUNDS entry. initPreview must run after findViews: it builds the live theme sized to the
 * screen, fills the strip, then selects the saved index. selectTheme saves the index, reloads the
 * preview bitmap through WallpaperHelper, broadcasts a live wallpaper update and raises the chosen
 * thumbnail. The preview is resumed in onResume and stopped in onStop.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.appuilib.theme.LiveTheme;
import com.freeapp.appuilib.view.WallpaperImageView;
import com.freeapp.lockscreenbase.LockSettings;
import com.belsaren.footballpatternlock.livewallpaper.LiveWallpaperTheme;

public class WallpaperSettingAppActivity extends BaseActivity {
	
	LiveTheme liveTheme;
	WallpaperImageView previewView;
	LinearLayout galleryLayout;
	HorizontalScrollView scrollView;
	
	final void selectTheme(int index) {
		LockSettings.getInstance(this).setWallpaperIndex(index);
		
		// loadPreviewBitmap reads the index that was just saved, so these two lines must stay in
		// this order.
		liveTheme.setBackgroundBitmap(WallpaperHelper.loadPreviewBitmap(this));
		sendBroadcast(new Intent("com.action.update_live_wallpaper"));
		
		// The chosen thumbnail is lifted by a 15dp bottom margin, and every other thumbnail gets
		// 0.
		int unit = dipToPx(15);
		
		// Raise the selected thumbnail, lower all others
		for (int i = 0; i < galleryLayout.getChildCount(); i++) {
			if(i==index){
				ThumbnailLayout childLayout = (ThumbnailLayout) galleryLayout.getChildAt(i);
				childLayout.setSelectedVisible(true);
				if(index>=WallpaperHelper.BACKGROUNDS.length){
					index = WallpaperHelper.BACKGROUNDS.length - 1;
				}
				else if(index < 0){
					index = 0;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
				params.bottomMargin = unit;
			}
			else{
				ThumbnailLayout childLayout = (ThumbnailLayout) galleryLayout.getChildAt(i);
				childLayout.setSelectedVisible(false);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
				params.bottomMargin = 0;
			}
		}
	}
	
	private void populateGallery(){
		// Each thumbnail is 90dp by 80dp, and thumbnail i gets a listener for index i, matching
		// the BACKGROUNDS order and the stored index.
		int w = dipToPx(90);
		int h = dipToPx(80);
		for (int i = 0; i < WallpaperHelper.BACKGROUNDS.length; i++) {
			ThumbnailLayout thumbnail = new ThumbnailLayout(this, this.getApplicationContext());
			thumbnail.loadThumbnail(WallpaperHelper.BACKGROUNDS[i]);
			thumbnail.setOnClickListener(new ApplyThemeClickListener(this, i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			galleryLayout.addView(thumbnail, params);
		}
	}

	protected void findViews() {
		previewView = (WallpaperImageView) findViewById(R.id.wallpaper_preview);
		galleryLayout = (LinearLayout) findViewById(R.id.wallpaper_gallery);
		scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_scrollview);
	}
	
	protected void initPreview(){
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		liveTheme = new LiveWallpaperTheme(screenWidth, screenHeight);
		((LiveWallpaperTheme) liveTheme).init();
		previewView.setLiveTheme(liveTheme);
		populateGallery();
		// Only an index that has a child in the strip is highlighted; an out-of-range value leaves
		// every thumbnail lowered.
		selectTheme(LockSettings.getInstance(this).getWallpaperIndex());
	}

	protected void setupListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_setting_app);
		findViews();
		initPreview();
		setupListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// ScrollToSelectedRunnable is posted on the scroll view 200 ms later, after layout has had
		// a chance to run.
		scrollView.postDelayed(new ScrollToSelectedRunnable(this), 200);
		previewView.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		previewView.stop();
	}
}
