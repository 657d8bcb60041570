/*
 * Shows a screen where wallpapers are browsed in a gallery, with a live preview behind them and a
 * set control. onCreate calls findViews, initGallery and bindListeners in that order: the views
 * must be looked up before the gallery and button image are built, and the built views must exist
 * before listeners attach to them. The visible set control is an image of the button plus its
 * reflection, because the real button is hidden once it has been drawn. setWallpaper opens the
 * preview screen, broadcasts a live wallpaper update, reloads themes and stores themeIndex. The
 * preview is paused and resumed along with the activity.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.appuilib.theme.LiveTheme;
import com.freeapp.appuilib.view.WallpaperImageView;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.ThemeManager;
import com.belsaren.footballpatternlock.livewallpaper.LiveWallpaperTheme;

public class Wallpaper3DGalleryActivity extends BaseActivity {
	
	private GalleryView galleryView;
	private WallpaperGalleryAdapter adapter;
	private TextView setButton;
	private WallpaperImageView previewView;
	ImageView shadowView;
	
	private LiveTheme liveTheme;
	
	// Returns a copy of the image with a fading mirrored reflection below it
	private static Bitmap createReflection(Bitmap originalImage, float percent, int gap) {
		// percent is the fraction of the height that gets mirrored. For example, a 100x40 image
		// with percent 1 and gap 10 gives a 100x90 result: the image, a 10px gap, then a 40px
		// flipped copy.
		final int reflectionGap = gap;

		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		Matrix matrix = new Matrix();
		// A negative y scale flips the cut strip upside down.
		matrix.preScale(1, -1);

		// The strip is taken from the bottom of the image, so the mirror starts at the edge
		// nearest the gap.
		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height - (int) (height * percent), width, (int) (height * percent), matrix, false);

		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + (int) (height * percent) + reflectionGap), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(originalImage, 0, 0, null);
		Paint defaultPaint = new Paint();
		// With alpha 0 this rectangle adds nothing, so the gap stays transparent in the new ARGB
		// bitmap.
		defaultPaint.setARGB(0, 255, 255, 255);
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);

		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

		Paint paint = new Paint();
		// DST_IN keeps the reflection only as opaque as this gradient, so it fades from alpha 0x70
		// at the gap down to fully transparent at the bottom.
		LinearGradient shader = new LinearGradient(0, height, 0, height + (int) (height * percent) + reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);
		// The source bitmap is recycled here, so callers must not use it after this call.
		originalImage.recycle();
		return bitmapWithReflection;
	}
	
	/**
	 * The wallpaper index that setWallpaper saves; it starts at 0.
	 */
	int themeIndex = 0;
	
	final void setWallpaper(){
		Intent i = new Intent(getApplicationContext(),PreviewActivity.class);
		startActivity(i);
		sendBroadcast(new Intent("com.action.update_live_wallpaper"));
		ThemeManager.getInstance(LockApplication.getInstance()).reload();
		LockSettings.getInstance(LockApplication.getInstance()).setWallpaperIndex(themeIndex);
		Toast.makeText(this, "Set Success!", Toast.LENGTH_SHORT).show();
	}
	
	protected void findViews() {
		galleryView = (GalleryView)findView(R.id.gallery_flow);
		setButton = (TextView) findView(R.id.btn_set_wallpaper);
		shadowView = (ImageView)findView(R.id.btn_set_wallpaper_shadow);
		previewView = (WallpaperImageView)findView(R.id.wallpaper_preview);
	}
	
	@SuppressWarnings("deprecation")
	protected void initGallery() {
		WallpaperGalleryAdapter adapter = new WallpaperGalleryAdapter(this);
		this.adapter = adapter;
		adapter.buildImages();
		galleryView.setAdapter(adapter);
		
		// Render the button offscreen to build its reflected image
		int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		setButton.measure(wSpec, hSpec);
		setButton.layout(0, 0,
				setButton.getMeasuredWidth(),
				setButton.getMeasuredHeight());
		Bitmap bmp = Bitmap.createBitmap(
				setButton.getWidth(), setButton.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		setButton.draw(c);
		// The reflection covers the full button height and sits below a 10px gap. The button
		// bitmap is recycled inside createReflection.
		shadowView.setImageBitmap(createReflection(bmp, 1f, 10));
		// The real button is hidden and the shadow image stands in for it.
		setButton.setVisibility(View.GONE);
		
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		
		// The preview theme is sized to the full screen in pixels.
		liveTheme = new LiveWallpaperTheme(screenWidth, screenHeight);
		((LiveWallpaperTheme)liveTheme).init();	
		previewView.setLiveTheme(liveTheme);
	}
	
	protected void bindListeners() {
		findView(R.id.btn_back).setOnClickListener(new CloseClickListener(this));
		// Touch and click both go on the shadow image, because the button itself is gone.
		shadowView.setOnTouchListener(new ScaleTouchListener(this));
		shadowView.setOnClickListener(new ActionClickListener(this));
		galleryView.setOnItemSelectedListener(new GalleryItemSelectListener(this));
		galleryView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_3dgallery);
		findViews();
		initGallery();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		previewView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		previewView.resume();
	}
}
