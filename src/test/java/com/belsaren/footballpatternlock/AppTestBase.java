package com.belsaren.footballpatternlock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import com.freeapp.lockscreenbase.LockSettings;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** What the tests share: the app, its settings, the screens it starts and what a view shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final LockSettings settings = LockSettings.getInstance(app);

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    // Taps the view and runs the screen it starts.
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent intent = next();
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    // The main screen as the launcher starts it, once the catalogue is loaded.
    MainActivity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        loadCatalogue();
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    // Waits for InitDataTask, on AsyncTask's serial executor, to load the catalogue.
    static void loadCatalogue() throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(10, SECONDS));
    }

    // The last view under root that shows this text.
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(found.size() - 1);
    }

    // The colour a view shows in a corner away from the theme's animated circle.
    static int shownColor(View view) {
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(99, 99);
    }
}
