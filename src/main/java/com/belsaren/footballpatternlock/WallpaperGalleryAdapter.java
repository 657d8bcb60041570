/*
 * Supplies a gallery with one prebuilt image view per entry of WallpaperHelper.BACKGROUNDS. The
 * constructor wraps each resource id in a map under "image". buildImages must run before the
 * gallery asks for views, because getItem and getView return entries of an array that starts
 * filled with null. convertView is ignored, and the same instance is returned for a given position
 * each time.
 */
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

public class WallpaperGalleryAdapter extends BaseAdapter
{
  private ImageView[] imageViews;
  public List items;
  private Context context;

  public WallpaperGalleryAdapter(Context context)
  {
    this.context = context;
    this.items = new ArrayList();
    for (int i = 0; i < WallpaperHelper.BACKGROUNDS.length; i++)
    {
      HashMap item = new HashMap();
      item.put("image", WallpaperHelper.BACKGROUNDS[i]);
      this.items.add(item);
    }
    // Sized from the items list, so there is one slot per background.
    this.imageViews = new ImageView[this.items.size()];
  }

  // Scales each background to 200dp high and appends a faded mirror reflection below it.
  public boolean buildImages()
  {
  	// At density 2 this is 400 px, so a 1280 px tall source gets a scale of 400/1280 = 0.3125.
  	int targetHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
  			context.getResources().getDisplayMetrics());
    int index = 0;
    for (Iterator iterator = this.items.iterator(); iterator.hasNext();)
    {
      Map item = (Map)iterator.next();
      Integer resId = (Integer)item.get("image");
      Bitmap decoded = BitmapFactory.decodeResource(this.context.getResources(), resId);
      int srcWidth = decoded.getWidth();
      int srcHeight = decoded.getHeight();
      // The float cast comes first; without it, integer division would give 0 for any source
      // taller than the target.
      float scale = (float) targetHeight / srcHeight;
      Matrix scaleMatrix = new Matrix();
      scaleMatrix.postScale(scale, scale);
      Bitmap scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, true);
      // The full-size decode is not used past this point, unless a scale of one returned it as is.
      if (scaled != decoded)
        decoded.recycle();
      int width = scaled.getWidth();
      int height = scaled.getHeight();
      Matrix flipMatrix = new Matrix();
      flipMatrix.preScale(1.0F, -1.0F);
      // The lower half of the scaled image, flipped vertically, becomes the reflection, so a 400
      // px tall image gives a 200 px reflection.
      Bitmap reflection = Bitmap.createBitmap(scaled, 0, height / 2, width, height / 2, flipMatrix, false);
      // The canvas height is the image plus half of it, for example 600 px for a 400 px image.
      Bitmap withReflection = Bitmap.createBitmap(width, height / 2 + height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(withReflection);
      canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
      // A default Paint is opaque black, which leaves a 4 px black band between the image and its
      // reflection.
      canvas.drawRect(0.0F, height, width, height + 4, new Paint());
      canvas.drawBitmap(reflection, 0.0F, height + 4, null);
      Paint paint = new Paint();
      // The gradient runs from white at alpha 0x70 at the image's bottom edge to transparent. With
      // DST_IN only its alpha counts, so pixels below the image keep at most 0x70 of their alpha
      // and fade toward the bottom.
      LinearGradient gradient = new LinearGradient(0.0F, scaled.getHeight(), 0.0F, 4 + withReflection.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
      paint.setShader(gradient);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      canvas.drawRect(0.0F, height, width, 4 + withReflection.getHeight(), paint);
      ImageView imageView = new ImageView(this.context);
      imageView.setImageBitmap(withReflection);
      // The layout is the source width times the scale by 4 plus 1.5 times the height; a 1000 px
      // wide source at 0.3125 gives 312 by 604.
      imageView.setLayoutParams(new Gallery.LayoutParams((int)(srcWidth * scale), (int)(4.0D + height * 1.5D)));
      Log.d("DEBUG", "w " + srcWidth + "; h " + srcHeight + "; w " + (int)(srcWidth * scale) + "; h " + (int)(4.0D + height * 1.5D));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // MATRIX replaces the CENTER_CROP set just before it, and with the default identity matrix
      // the bitmap draws unscaled from the top-left.
      imageView.setScaleType(ImageView.ScaleType.MATRIX);
      this.imageViews[index++] = imageView;
    }
    return true;
  }

  public int getCount()
  {
		// Counts BACKGROUNDS directly, which matches the items list and the view array built from
		// it.
		return WallpaperHelper.BACKGROUNDS.length;
  }

  public Object getItem(int position)
  {
    return this.imageViews[position];
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    return this.imageViews[position];
  }
}
