// Stand-in for org.song.videoplayer.PlayListener (QSVideoPlayer library, not served).
package org.song.videoplayer;

/**
 * What a DemoQSVideoView reports: mode changes, events, and every state change (its STATE_ values).
 */
public interface PlayListener {
    void onMode(int mode);

    void onEvent(int what, Integer... extra);

    void onStatus(int status);
}
