package com.belsaren.footballpatternlock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Thumbnail cell with the wallpaper image and a same-sized selection overlay stacked over it.
 */
class ThumbnailLayout extends RelativeLayout{
	final WallpaperSettingAppActivity activity;
	 ImageView imageView;
	 ImageView selectedImage;

	  public ThumbnailLayout(final WallpaperSettingAppActivity paramWallpaperSettingAppActivity, Context paramContext)
	  {
	    super(paramContext);
	    this.activity = paramWallpaperSettingAppActivity;
	    int dp100 = paramWallpaperSettingAppActivity.dipToPx(100);
	    this.imageView = new ImageView(paramContext);
	    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(dp100, -1);
	    this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    localLayoutParams.addRule(14, -1);
	    addView(this.imageView, localLayoutParams);
	    // Added after imageView so it draws on top of it; it starts hidden.
	    this.selectedImage = new ImageView(paramContext);
	    this.selectedImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    this.selectedImage.setImageResource(R.drawable.pic_sel);
	    this.selectedImage.setVisibility(View.GONE);
	    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(dp100, -1);
	    localLayoutParams2.addRule(14, -1);
	    addView(this.selectedImage, localLayoutParams2);
	    // With 10dp on each side, neighbouring cells' images end up 20dp apart, e.g. 40 px at
	    // density 2.
	    int dp10 = this.activity.dipToPx(10);
	    setPadding(dp10, 0, dp10, 0);
	  }

	  /**
	   * Decodes asynchronously, so the image stays empty until the task finishes.
	   */
	  public void loadThumbnail(int paramInt)
	  {
	    new BitmapLoadTask(this, paramInt).execute(new Void[0]);
	  }

	  public void setSelectedVisible(boolean paramBoolean)
	  {
	    if (paramBoolean)
	      this.selectedImage.setVisibility(View.VISIBLE);
	    else
	      this.selectedImage.setVisibility(View.GONE);
	  }
}
