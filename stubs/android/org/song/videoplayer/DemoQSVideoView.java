// Stand-in for org.song.videoplayer.DemoQSVideoView (QSVideoPlayer library, not served).
package org.song.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Not a player: keeps the url, title, state and a position that advances with the clock while
 * playing, shows the title and state, and reports every state change to the PlayListener.
 */
public class DemoQSVideoView extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    private static final String[] STATE_NAMES = {"normal", "preparing", "playing", "pause", "error", "complete"};

    private TextView mText;
    private PlayListener playListener;
    private String url;
    private String title;
    private int state = STATE_NORMAL;
    private int position;   // ms, up to the last start
    private long startTime; // uptime when playing started

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        addView(mText);
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setiMediaControl(int mediaControl) {
        // one media engine only: nothing to choose
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        position = 0;
        setState(STATE_NORMAL);
    }

    public void play() {
        if (url == null || state == STATE_PLAYING) {
            return;
        }
        if (state != STATE_PAUSE) {
            setState(STATE_PREPARING);
        }
        startTime = SystemClock.uptimeMillis();
        // Goes from preparing to playing at once without loading the url, where QSVideoPlayer
        // prepares the video first and reports playing only once it starts.
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getPosition();
            setState(STATE_PAUSE);
        }
    }

    public void seekTo(int position) {
        this.position = position;
        startTime = SystemClock.uptimeMillis();
    }

    public int getPosition() {
        if (state == STATE_PLAYING) {
            return position + (int) (SystemClock.uptimeMillis() - startTime);
        }
        return position;
    }

    public int getCurrentState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void release() {
        position = 0;
        setState(STATE_NORMAL);
    }

    /** True when the view used the back key itself (to leave full screen); never full screen here. */
    public boolean onBackPressed() {
        return false;
    }

    public void quitWindowFullscreen() {
    }

    private void setState(int state) {
        this.state = state;
        mText.setText(title + " " + STATE_NAMES[state]);
        if (playListener != null) {
            playListener.onStatus(state);
        }
    }
}
