/*
 * Shows a full-screen preview of the live lock theme built by WallpaperHelper. The LockView is
 * given this activity and is told of each resume, stop and destroy of the activity. finish slides
 * the screen out with the pull-left animations.
 */
package com.belsaren.footballpatternlock;

import android.app.Activity;
import android.os.Bundle;

import com.freeapp.lockscreenbase.view.LockView;

public class PreviewActivity extends Activity {

    LockView previewView;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pull_left_in_anim,
                R.anim.pull_left_out_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewView = WallpaperHelper.buildLiveTheme(this);
        previewView.setActivityInstance(this);
        setContentView(previewView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewView.onActivityDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        previewView.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        previewView.onActivityStop();
    }
}
