/*
 * Main screen built on BaseActivity. onCreate sets this activity as listener for three buttons and
 * the list, and posts a delayed runnable on the prompt view; onResume refills the list from the
 * application's DataLoader each time the screen returns. Row taps and menu items are handed to
 * callback objects built with this activity, and the rate prompt is a view in the layout that
 * showPrompt wires and makes visible. The package-visible promptView, showPrompt and exitApp are
 * there for those helper objects and for tests.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.appuilib.model.AppInfo;
import com.freeapp.lockscreenbase.LockSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launcher screen: opens the settings, the themes and the live wallpaper chooser, lists more
 * apps, and asks for a rating until the app has been rated.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    View promptView;
    private ListView appList;
    /**
     * Starts empty, so a row tap before the catalogue loads never meets a null list; onItemClick
     * indexes it by row position, so it must stay the list the adapter was built from.
     */
    private List<AppInfo> apps = Collections.emptyList();

    /**
     * Shows the rate prompt unless the app is rated; finishAfter closes the screen once it is
     * answered.
     */
    void showPrompt(boolean finishAfter) {
        // Once rated, the prompt is never shown and its buttons are not rewired.
        if (LockSettings.getInstance(this).isRated()) {
            return;
        }
        // The listeners are rebuilt on each showing, so the buttons act on the finishAfter of the
        // latest call: MainScreenTest expects Later to only hide a prompt that came up by itself,
        // but to close the screen when back brought it up.
        findView(R.id.btn_rate).setOnClickListener(new DismissClickListener(this, finishAfter));
        findView(R.id.btn_later).setOnClickListener(new HideClickListener(this, finishAfter));
        promptView.setVisibility(View.VISIBLE);
    }

    void exitApp() {
        // Ends the whole process at once, not only this activity; MainScreenTest checks the
        // process is marked killed after Exit.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showApps() {
        DataLoader loader = LockApplication.getInstance().dataLoader;
        // dataLoader stays null until it is set elsewhere; the list is then left as it is, and a
        // later onResume tries again.
        if (loader == null) {
            return;
        }
        // Read once, so the rows and onItemClick use the same list even if the loader later
        // replaces its own.
        apps = loader.apps;
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            names.add(app.name);
        }
        appList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (v.getId() == R.id.btn_theme) {
            startActivity(new Intent(this, ThemeActivity.class));
        } else if (v.getId() == R.id.btn_live_wallpaper) {
            WallpaperHelper.openLiveWallpaperChooser(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new MainResultCallback(this).call(apps.get(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 are what MainMenuCallback receives through onOptionsItemSelected;
        // MainScreenTest looks the items up by these ids.
        menu.add(0, 1, 0, "Exit");
        menu.add(0, 2, 0, "More apps");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new MainMenuCallback(this).call(item.getItemId());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes at once only after rating; otherwise it shows the prompt with finishAfter
        // true, so answering it then closes the screen.
        if (LockSettings.getInstance(this).isRated()) {
            finish();
        } else {
            showPrompt(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        promptView = findView(R.id.prompt_view);
        appList = (ListView) findView(R.id.app_list);
        findView(R.id.btn_setting).setOnClickListener(this);
        findView(R.id.btn_theme).setOnClickListener(this);
        findView(R.id.btn_live_wallpaper).setOnClickListener(this);
        appList.setOnItemClickListener(this);
        // Runs one second after creation; MainScreenTest expects the prompt to appear then when
        // the app is unrated.
        promptView.postDelayed(new ResetStateRunnable(this), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showApps();
    }
}
