package com.belsaren.footballpatternlock;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Decodes a thumbnail off the main thread and sets it into the cell's imageView when done.
 */
class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
	 Bitmap bitmap;
	  final ThumbnailLayout container;
	  private final int resId;

	  BitmapLoadTask(final ThumbnailLayout paramThumbnailLayout, int paramInt)
	  {
	    this.container = paramThumbnailLayout;
	    this.resId = paramInt;
	  }

	  protected Void decodeThumbnail(Void[] paramArrayOfVoid)
	  {
	    // The requested size is 60dp by 100dp, e.g. 120 × 200 px at density 2.
	    int i = this.container.activity.dipToPx(60);
	    int j = this.container.activity.dipToPx(100);
	    this.bitmap = com.freeapp.appuilib.util.BitmapUtils.decodeSampledBitmap(this.container.getResources(), this.resId, i, j); 
	    return null;
	  }

	  protected void showResult(Void paramVoid)
	  {
	    super.onPostExecute(paramVoid);
	    this.container.imageView.setImageBitmap(this.bitmap);
	  }

	  @Override
	  protected Void doInBackground(Void... paramArrayOfVoid)
	  {
	    return decodeThumbnail(paramArrayOfVoid);
	  }

	  @Override
	  protected void onPostExecute(Void paramVoid)
	  {
	    // Runs on the main thread, where touching the ImageView is allowed.
	    showResult(paramVoid);
	  }
}
