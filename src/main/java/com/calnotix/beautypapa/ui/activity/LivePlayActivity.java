/*
 * Plays the stream whose URL arrives in the intent extra "URI" in a DemoQSVideoView and lays two
 * fragments over it. Pausing remembers whether video was playing and pauses it. Stopping schedules
 * a release of the player ten seconds later, which saves the position first unless playback had
 * completed. Resuming cancels that pending release, restarts playback if it was playing, and seeks
 * back to any saved position.
 */
package com.calnotix.beautypapa.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.ui.fragment.LiveViewFragment;
import com.calnotix.beautypapa.ui.fragment.MainDialogFragment;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class LivePlayActivity extends FragmentActivity {
    private DemoQSVideoView demoVideoView;
    private String url;
    private String title;
    private int media;
    // 暂停前是否正在播放
    boolean wasPlaying;
    // Video播放位置
    int position;

    Handler handler = new Handler();

    /**
     * Deferred release run by onStop; the position is saved only for unfinished playback, so a
     * finished video does not resume near its end.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 记录播放位置后释放播放器
            if (demoVideoView.getCurrentState() != DemoQSVideoView.STATE_AUTO_COMPLETE) {
                position = demoVideoView.getPosition();
            }
            demoVideoView.release();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_paly);
        // Keeps the screen awake while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LiveViewFragment liveViewFragment = new LiveViewFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.flmain,liveViewFragment).commit();
        MainDialogFragment mainDialogFragment = new MainDialogFragment();
        mainDialogFragment.show(getSupportFragmentManager(),"MainDialogFragment");
        // Requires extras with a "URI" entry; with no extras getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("URI");
        title = "你好吗";
        initPlayer(url,title);
    }

    private void initPlayer(String url, String title){
        demoVideoView = (DemoQSVideoView) findViewById(R.id.qs);

        demoVideoView.setPlayListener(new PlayListener() {

            @Override
            public void onStatus(int status) {
                // Leaves fullscreen when playback completes by itself.
                if(status == DemoQSVideoView.STATE_AUTO_COMPLETE) {
                    demoVideoView.quitWindowFullscreen();
                }
            }

            @Override
            public void onMode(int mode) {
            }

            @Override
            public void onEvent(int what, Integer... extra) {
            }
        });
        play(url,1);


    }

    private void play(String url, int media) {
        Log.e("=====url:",url);
        // Releases any current playback before setting up the new URL, so only one stream is
        // active.
        demoVideoView.release();

        demoVideoView.setiMediaControl(media);
        demoVideoView.setUp(url,"你好吗");
        demoVideoView.play();

        this.url = url;
        this.media = media;
    }

    public void onResume() {
        super.onResume();

        // Playback restarts only if it was running at the last pause, and any saved position is
        // applied and then reset to 0 so it is used once.
        if (wasPlaying) {
            demoVideoView.play();
        }

        // Cancels the deferred release when the user returns within ten seconds of stopping.
        handler.removeCallbacks(runnable);
        if (position > 0) {
            demoVideoView.seekTo(position);
            position = 0;
        }
    }

    public void onPause() {
        super.onPause();

        // Stored before pausing, because after pause isPlaying would report false.
        wasPlaying = demoVideoView.isPlaying();
        demoVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 10 * 1000 ms is a ten-second delay before the player is released.
        handler.postDelayed(runnable, 10 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending deferred release before releasing directly, so the Runnable cannot run
        // after destroy.
        handler.removeCallbacks(runnable);
        demoVideoView.release();
    }
}
