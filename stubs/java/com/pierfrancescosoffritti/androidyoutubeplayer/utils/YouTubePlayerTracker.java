// Stand-in for android-youtube-player's tracker: playback position of a player; none is attached here.
package com.pierfrancescosoffritti.androidyoutubeplayer.utils;

public class YouTubePlayerTracker {
    public YouTubePlayerTracker() {
    }

    /**
     * Always 0 here, as no player is tracked.
     */
    public float getCurrentSecond() {
        return 0f;
    }
}
