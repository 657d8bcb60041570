/*
 * Decodes one drawable resource into a downsampled bitmap off the UI thread, then shows it in the
 * owning thumbnail's image view. doInBackground and onPostExecute only delegate to decodeThumbnail
 * and showResult. Those two pass the image through the bitmap field; the AsyncTask result stays
 * null.
 */
package com.belsaren.footballpatternlock;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
	 Bitmap bitmap;
	  final ThumbnailLayout container;
	  private final int resId;

	  BitmapLoadTask(final ThumbnailLayout container, int resId)
	  {
	    this.container = container;
	    this.resId = resId;
	  }

	  protected Void decodeThumbnail(Void[] params)
	  {
	    // Decode bounds are 60 by 100 dp, converted to pixels through the activity.
	    int width = this.container.activity.dipToPx(60);
	    int height = this.container.activity.dipToPx(100);
	    this.bitmap = com.freeapp.appuilib.util.BitmapUtils.decodeSampledBitmap(this.container.getResources(), this.resId, width, height); 
	    return null;
	  }

	  protected void showResult(Void result)
	  {
	    super.onPostExecute(result);
	    this.container.imageView.setImageBitmap(this.bitmap);
	  }

	  @Override
	  protected Void doInBackground(Void... params)
	  {
	    return decodeThumbnail(params);
	  }

	  @Override
	  protected void onPostExecute(Void result)
	  {
	    showResult(result);
	  }
}
