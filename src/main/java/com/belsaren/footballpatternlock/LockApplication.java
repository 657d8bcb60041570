package com.belsaren.footballpatternlock;

import android.app.Application;

/**
 * Keeps the running application for the classes that need a context, and loads the theme
 * catalogue in the background as the app starts.
 */
public class LockApplication extends Application {

    private static LockApplication instance;
    DataLoader dataLoader;

    public static LockApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new InitDataTask(this).execute();
    }
}
