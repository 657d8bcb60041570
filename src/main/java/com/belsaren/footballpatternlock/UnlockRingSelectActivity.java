/*
 * Lists unlock rings through RingSelectAdapter and plays a chosen ring with one MediaPlayer shared
 * by the whole screen. selectedRing starts as the ring stored in LockSettings, and item taps go to
 * a RingSelectItemListener built on this activity. The player is created in onCreate and released
 * in onDestroy.
 */
package com.belsaren.footballpatternlock;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;

import com.freeapp.appuilib.BaseActivity;
import com.freeapp.lockscreenbase.LockSettings;

public class UnlockRingSelectActivity extends BaseActivity {

    private MediaPlayer player;
    RingSelectAdapter ringAdapter;
    private ListView ringList;
    /**
     * Ring stored in LockSettings when the screen opened.
     */
    int selectedRing = 0;

    /**
     * The player is reset before each new data source so it can be reused. prepare blocks until
     * ready. Any failure is printed and swallowed, so a bad resource just plays nothing. The
     * descriptor is closed either way.
     */
    final void playRing(int resId) {
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(resId)) {
            player.reset();
            player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getDeclaredLength());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void findViews() {
        ringList = (ListView) findView(R.id.ring_listview);

    }

    protected void initPlayerAndList() {
        // The player is created before the adapter and listeners, so playRing has a player by the
        // time a row can be tapped.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        selectedRing = LockSettings.getInstance(
                LockApplication.getInstance()).getUnlockRing();
        ringList.setAdapter(ringAdapter = new RingSelectAdapter(this));
    }

    protected void bindListeners() {
        findView(R.id.btn_back).setOnClickListener(new FinishClickListener(this));

        ringList.setOnItemClickListener(new RingSelectItemListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_ring_select);

        findViews();
        initPlayerAndList();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the player cannot be used again after this.
        player.release();
    }
}
