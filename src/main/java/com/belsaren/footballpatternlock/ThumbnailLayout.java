/*
 * Builds one wallpaper thumbnail cell in code. A 100 dp wide image view and a same-size selection
 * overlay are both centered horizontally and fill the height, with 10 dp padding on each side. The
 * overlay starts hidden, and setSelectedVisible toggles it. loadThumbnail starts a BitmapLoadTask
 * that decodes the resource in the background and sets the result on imageView.
 */
package com.belsaren.footballpatternlock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThumbnailLayout extends RelativeLayout{
	final WallpaperSettingAppActivity activity;
	 ImageView imageView;
	 ImageView selectedImage;

	  public ThumbnailLayout(final WallpaperSettingAppActivity activity, Context context)
	  {
	    super(context);
	    this.activity = activity;
	    int dp100 = activity.dipToPx(100);
	    this.imageView = new ImageView(context);
	    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dp100, LayoutParams.MATCH_PARENT);
	    this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    imageParams.addRule(CENTER_HORIZONTAL, TRUE);
	    addView(this.imageView, imageParams);
	    this.selectedImage = new ImageView(context);
	    this.selectedImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    this.selectedImage.setImageResource(R.drawable.pic_sel);
	    this.selectedImage.setVisibility(View.GONE);
	    RelativeLayout.LayoutParams selectedParams = new RelativeLayout.LayoutParams(dp100, LayoutParams.MATCH_PARENT);
	    selectedParams.addRule(CENTER_HORIZONTAL, TRUE);
	    // The overlay is added second, so it draws over the thumbnail.
	    addView(this.selectedImage, selectedParams);
	    int dp10 = this.activity.dipToPx(10);
	    setPadding(dp10, 0, dp10, 0);
	  }

	  public void loadThumbnail(int resId)
	  {
	    new BitmapLoadTask(this, resId).execute();
	  }

	  public void setSelectedVisible(boolean visible)
	  {
	    if (visible)
	      this.selectedImage.setVisibility(View.VISIBLE);
	    else
	      this.selectedImage.setVisibility(View.GONE);
	  }
}
