// Stand-in for the outside library com.freeapp.appuilib (not available): a support FragmentActivity base for pager screens.
package com.freeapp.appuilib;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class BasePagerActivity extends FragmentActivity {

    public FragmentManager getPagerFragmentManager() {
        return getSupportFragmentManager();
    }

    public View getView(int id) {
        return findViewById(id);
    }
}
