package com.belsaren.footballpatternlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gallery adapter whose views are built once by buildImages and then reused; getView and getItem
 * return null until it has run.
 */
public class WallpaperGalleryAdapter extends BaseAdapter
{
  private ImageView[] imageViews;
  public List items;
  private Context context;

  public WallpaperGalleryAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.items = new ArrayList();
    for (int i = 0; i < WallpaperHelper.BACKGROUNDS.length; i++)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("image", Integer.valueOf(WallpaperHelper.BACKGROUNDS[i]));
      this.items.add(localHashMap);
    }
    // One slot per background, filled in list order by buildImages.
    this.imageViews = new ImageView[this.items.size()];
  }

  // Scales each background to 200dp high and appends a faded mirror reflection below it.
  public boolean buildImages()
  {
  	int i = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
  			context.getResources().getDisplayMetrics());
    int j = 0;
    for (Iterator localIterator = this.items.iterator(); localIterator.hasNext();)
    {
      Map localMap = (Map)localIterator.next();
      Integer localInteger = (Integer)localMap.get("image");
      Bitmap localBitmap1 = BitmapFactory.decodeResource(this.context.getResources(), localInteger.intValue());
      int k = localBitmap1.getWidth();
      int m = localBitmap1.getHeight();
      // Aspect ratio is kept: 200dp at density 2 is 400 px, so a 600 × 800 image gets factor 0.5
      // and becomes 300 × 400.
      float f1 = (float) i / m;
      Matrix localMatrix1 = new Matrix();
      localMatrix1.postScale(f1, f1);
      Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix1, true);
      // The full-size decode is not used past this point, unless a scale of one returned it as is.
      if (localBitmap2 != localBitmap1)
        localBitmap1.recycle();
      int n = localBitmap2.getWidth();
      int i1 = localBitmap2.getHeight();
      Matrix localMatrix2 = new Matrix();
      localMatrix2.preScale(1.0F, -1.0F);
      // The lower half flipped vertically, 300 × 200 in the example.
      Bitmap localBitmap3 = Bitmap.createBitmap(localBitmap2, 0, i1 / 2, n, i1 / 2, localMatrix2, false);
      // Room for the image plus the half-height reflection, 300 × 600 in the example.
      Bitmap localBitmap4 = Bitmap.createBitmap(n, i1 / 2 + i1, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap4);
      localCanvas.drawBitmap(localBitmap2, 0.0F, 0.0F, null);
      // A 4 px band in the default Paint colour separates the image from its reflection.
      localCanvas.drawRect(0.0F, i1, n, i1 + 4, new Paint());
      localCanvas.drawBitmap(localBitmap3, 0.0F, i1 + 4, null);
      Paint localPaint = new Paint();
      LinearGradient localLinearGradient = new LinearGradient(0.0F, localBitmap2.getHeight(), 0.0F, 4 + localBitmap4.getHeight(), 1895825407, 16777215, Shader.TileMode.CLAMP);
      localPaint.setShader(localLinearGradient);
      // DST_IN keeps what is already drawn and scales its alpha by the gradient's, fading the
      // reflection along its height.
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      localCanvas.drawRect(0.0F, i1, n, 4 + localBitmap4.getHeight(), localPaint);
      ImageView localImageView = new ImageView(this.context);
      localImageView.setImageBitmap(localBitmap4);
      // Sized to the scaled width and 4 px plus 1.5 × scaled height, 300 × 604 in the example.
      localImageView.setLayoutParams(new Gallery.LayoutParams((int)(k * f1), (int)(4.0D + i1 * 1.5D)));
      Log.d("DEBUG", "w " + k + "; h " + m + "; w " + (int)(k * f1) + "; h " + (int)(4.0D + i1 * 1.5D));
      localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // The later call replaces the earlier one, so MATRIX is the scale type in effect.
      localImageView.setScaleType(ImageView.ScaleType.MATRIX);
      ImageView[] arrayOfImageView = this.imageViews;
      int i2 = j++;
      arrayOfImageView[i2] = localImageView;
    }
    return true;
  }

  /**
   * Matches imageViews, which has one slot per background.
   */
  public int getCount()
  {
		return WallpaperHelper.BACKGROUNDS.length;
  }

  public Object getItem(int paramInt)
  {
    return this.imageViews[paramInt];
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * convertView is ignored; each position always gets its own prebuilt view.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return this.imageViews[paramInt];
  }
}
