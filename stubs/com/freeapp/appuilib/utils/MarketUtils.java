// Stand-in for the outside library com.freeapp.appuilib (not available): opens app store pages (app, developer, rate this app).
package com.freeapp.appuilib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.freeapp.appuilib.util.LogUtils;

public class MarketUtils {

    public static void openAppPage(Context context, String packageName) {
        open(context, "market://details?id=" + packageName);
    }

    public static void openDeveloperPage(Context context, String developer) {
        open(context, "market://search?q=pub:" + developer);
    }

    public static void rateApp(Context context) {
        openAppPage(context, context.getPackageName());
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("No store app for " + uri);
        }
    }
}
