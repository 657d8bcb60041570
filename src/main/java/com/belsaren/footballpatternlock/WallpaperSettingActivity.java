/*
 * Lets the user choose where the lock screen background comes from: bundled images (mode 0), a
 * picked image (mode 1), or a picked image cropped to screen proportions (mode 2). Each choice
 * saves the mode, plus the file path for modes 1 and 2, into LockSettings, ticks the matching row,
 * broadcasts a live wallpaper update and reloads the theme manager. The picker uses request code 1
 * and the cropper uses request code 2. pickMode remembers which row started the pick, so
 * onActivityResult knows whether to save the image directly or crop it first. onResume re-reads
 * the saved mode so the ticks follow changes made on other screens.
 */
package com.belsaren.footballpatternlock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.appuilib.util.LogUtils;
import com.freeapp.appuilib.util.StorageInfo;
import com.freeapp.appuilib.util.StorageUtils;
import com.freeapp.appuilib.util.UriUtils;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.ThemeManager;

import java.io.File;
import java.util.List;

public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener{
	
	private View appTick;
	private View sysTick;
	private View sysCropTick;
	private View appItem;
	private View sysItem;
	private View sysCropItem;
	/**
	 * Mirrors the saved wallpaper mode: 0 bundled, 1 picked image, 2 cropped image.
	 */
	private int selectedMode = 0;
	/**
	 * A value of 1 saves the picked image as is; 2 sends it to the cropper first.
	 */
	private int pickMode = 1;
	/**
	 * Stays null when no storage root is found, and cropping is then refused.
	 */
	private String cropPath = null;
	private Uri cropUri;
	
	private void setWallpaperFromPath(String path){
		File file = new File(path);
		// A missing file shows a failure message and leaves the settings unchanged.
		if(file.exists()){
			LockSettings.getInstance(this).setWallpaperMode(2);
			LockSettings.getInstance(this).setWallpaperPath(path);
			Toast.makeText(getApplicationContext(), "Set success", Toast.LENGTH_SHORT).show();
			
			selectedMode = 2;
			updateSelection(selectedMode);
			sendBroadcast(new Intent("com.action.update_live_wallpaper"));
			ThemeManager.getInstance(LockApplication.getInstance()).reload();
		}
		else{
			Toast.makeText(getApplicationContext(), "Set failed", 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void updateSelection(int selectedMode){
		// The mode is saved before the ticks change, so tapping the bundled row alone switches the
		// saved mode to 0. A mode other than 0, 1 or 2 is saved but changes no tick.
		LockSettings.getInstance(this).setWallpaperMode(selectedMode);
		if(selectedMode == 0){
			appTick.setVisibility(View.VISIBLE);
			sysTick.setVisibility(View.GONE);
			sysCropTick.setVisibility(View.GONE);
		}
		else if(selectedMode == 1){
			appTick.setVisibility(View.GONE);
			sysTick.setVisibility(View.VISIBLE);
			sysCropTick.setVisibility(View.GONE);
		}
		else if(selectedMode == 2){
			appTick.setVisibility(View.GONE);
			sysTick.setVisibility(View.GONE);
			sysCropTick.setVisibility(View.VISIBLE);
		}
	}
	
	private void animateItems(){
		Resources resources = getResources();
		WallpaperHelper.animateIn(appItem, resources);
		WallpaperHelper.animateIn(sysItem, resources);
		WallpaperHelper.animateIn(sysCropItem, resources);
	}
	
	// Full screen size up to 1280x720 pixels, 70% of it above that
	private int[] computeCropSize() {
		int size[] = new int[2];
		int widthPix = this.getResources().getDisplayMetrics().widthPixels;
		int heightPix = this.getResources().getDisplayMetrics().heightPixels;
		// For example, 1080x1920 is 2073600 pixels, which is above 921600, so the crop size
		// becomes 756x1344.
		if ((widthPix * heightPix) <= (1280 * 720)) {
			size[0] = widthPix;
			size[1] = heightPix;
		} else {
			size[0] = ((widthPix * 7) / 10);
			size[1] = ((heightPix * 7) / 10);
		}
		LogUtils.log("size: " + size[0] + ", " + size[1]);
		return size;
	}
	
	protected void findViews() {
		appTick = findView(R.id.tick_app_wallpaper);
		sysTick = findView(R.id.tick_sys_wallpaper);
		sysCropTick = findView(R.id.tick_sys_wallpaper_crop);
		appItem = findView(R.id.item_app_wallpaper);
		sysItem = findView(R.id.item_sys_wallpaper);
		sysCropItem = findView(R.id.item_sys_wallpaper_crop);
	}
	
	public void cropImage(Uri mSourceUri, Uri mDestUri) {
		try {
			// Devices with no activity for this crop action end up in the
			// ActivityNotFoundException branch.
			Intent mIntent = new Intent("com.android.camera.action.CROP");
			mIntent.setDataAndType(mSourceUri, "image/*");
			mIntent.putExtra("crop", "true");
			int size[] = computeCropSize();
			int aspectX = size[0];
			int aspectY = size[1];
			// Aspect and output use the same numbers, so the result keeps the screen's proportions
			// at that pixel size and is written to mDestUri.
			mIntent.putExtra("aspectX", aspectX);
			mIntent.putExtra("aspectY", aspectY);
			mIntent.putExtra("outputX", aspectX);
			mIntent.putExtra("outputY", aspectY);
			mIntent.putExtra("scale", true);
			mIntent.putExtra("output", mDestUri);
			// The result comes back to onActivityResult with request code 2.
			startActivityForResult(mIntent, 2);
		} catch (ActivityNotFoundException mException) {
			mException.printStackTrace();
			Toast.makeText(this, "Image crop not found!", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception mException2) {
			mException2.printStackTrace();
			Toast.makeText(this, "Get image failed!", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	protected void initPaths() {
		List<StorageInfo> roots = StorageUtils.getStorageList();
		if (roots != null && roots.size() > 0) {
			// The crop target goes in a folder on the first storage root. Its name is a
			// millisecond timestamp chosen once in onCreate, so repeated crops in one session
			// reuse the same file path.
			String dir = roots.get(0).path
					+ "/iPhoneLock";
			File appCache = new File(dir);
			if (!appCache.exists()) {
				appCache.mkdirs();
			}
			cropPath = dir
					+ "/" + System.currentTimeMillis() + ".jpg";
			cropUri = Uri.fromFile(new File(cropPath));
		}
		// The row animation runs whether or not a storage root exists.
		animateItems();
	}
	
	protected void setListeners() {
		findView(R.id.btn_title).setOnClickListener(this);
		appItem.setOnClickListener(this);
		sysItem.setOnClickListener(this);
		sysCropItem.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled results, or a result with no Intent, are ignored without any message.
		if (RESULT_OK == resultCode && data != null) {
			if (requestCode == 1) {
				Uri uri = data.getData();
				String path = null;
				if (uri != null) {
					// The path stays null if the Uri cannot be turned into a file path, and that
					// leads to the failure message below.
					path = UriUtils.getPath(this, uri);
				}

				if (path != null) {
					// With pickMode 1 the file path is saved directly. With pickMode 2 the file is
					// handed to the cropper, which later returns with code 2.
					if (pickMode == 1) {
						File file = new File(path);
						if (file.exists()) {
							LockSettings.getInstance(this).setWallpaperMode(1);
							LockSettings.getInstance(this).setWallpaperPath(path);
							Toast.makeText(getApplicationContext(),
									"Set success", Toast.LENGTH_SHORT).show();

							selectedMode = 1;
							updateSelection(selectedMode);
							sendBroadcast(new Intent("com.action.update_live_wallpaper"));
							ThemeManager.getInstance(LockApplication.getInstance()).reload();
							return;
						}
					} else if (pickMode == 2) {
						cropImage(Uri.fromFile(new File(path)), cropUri);
						return;
					}
				}

				// Reached when no path could be resolved, when the picked file does not exist, or
				// when pickMode is neither 1 nor 2.
				Toast.makeText(getApplicationContext(), "Set failed",
						Toast.LENGTH_SHORT).show();
			} else if (requestCode == 2) {
				// When the result carries extras, the file is read from cropUri, the output
				// location given to the cropper. Otherwise the path of the returned data Uri is
				// used.
				if (data.getExtras() != null) {
					if (cropUri != null) {
						setWallpaperFromPath(cropUri.getPath());
					}
				} else if (data.getData() != null) {
					if (data.getData().getPath() != null) {
						setWallpaperFromPath(data.getData().getPath());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v == appItem){
			// The first tap on the bundled row only switches the mode; a tap while it is already
			// selected opens the bundled image picker.
			if(selectedMode!=0){
				selectedMode = 0;
				updateSelection(selectedMode);
			}
			else{
				Intent i = new Intent(this, WallpaperSettingAppActivity.class);
				startActivity(i);
			}
		}
		else if(v==sysItem){
			// Nothing is saved here; the mode changes only when a picked result arrives.
			pickMode = 1;
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1);
			} catch (Exception mException1) {
				mException1.printStackTrace();
			}
		}
		else if(v==sysCropItem){
			// cropUri is null when initPaths found no storage, so the crop flow cannot start.
			if (cropUri != null) {
				pickMode = 2;
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, 1);
				} catch (Exception mException) {
					mException.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please check the SD Card!", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId()==R.id.btn_title){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_setting);
		findViews();
		initPaths();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so the ticks match settings changed while this screen was hidden.
		selectedMode = LockSettings.getInstance(this).getWallpaperMode();
		updateSelection(selectedMode);
	}
}
