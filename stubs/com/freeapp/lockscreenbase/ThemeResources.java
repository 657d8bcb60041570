// Stand-in for the outside library com.freeapp.lockscreenbase (not available): reads a resource from a theme package by the app resource's name, falling back to the app's own.
package com.freeapp.lockscreenbase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ThemeResources {

    // The theme package's resources, or null when pkg is empty or not installed.
    private static Resources packageResources(Context context, String pkg) {
        if (pkg == null || pkg.length() == 0) {
            return null;
        }
        try {
            return context.createPackageContext(pkg, 0).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Id in res of the resource with resId's name and type; 0 when there is none.
    private static int sameNamedId(Context context, Resources res, String pkg, int resId) {
        if (res == null) {
            return 0;
        }
        Resources own = context.getResources();
        return res.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), pkg);
    }

    public static Bitmap getBitmap(Context context, String pkg, int resId) {
        Drawable drawable = getDrawable(context, pkg, resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Any other drawable (e.g. a shape) is drawn into a bitmap of its size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, String pkg, int resId) {
        Resources res = packageResources(context, pkg);
        int id = sameNamedId(context, res, pkg, resId);
        return id != 0 ? res.getDrawable(id) : context.getResources().getDrawable(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, String pkg, int resId) {
        Resources res = packageResources(context, pkg);
        int id = sameNamedId(context, res, pkg, resId);
        return id != 0 ? res.getColor(id) : context.getResources().getColor(resId);
    }

    public static float getDimension(Context context, String pkg, int resId) {
        Resources res = packageResources(context, pkg);
        int id = sameNamedId(context, res, pkg, resId);
        return id != 0 ? res.getDimension(id) : context.getResources().getDimension(resId);
    }
}
