// Stand-in for the YouTube picture-in-picture floating player library: records what it was told to show.
package com.pipvideo.youtubepipvideoplayer;

import android.content.Context;
import android.view.View;

public class FlyingVideo {
    private static final FlyingVideo INSTANCE = new FlyingVideo();
    public String videoId;
    public boolean showing;

    public static FlyingVideo get(Context context) {
        return INSTANCE;
    }

    public FlyingVideo setFloatMode(TaskCoffeeVideo.FLOAT_MOVE mode) {
        return this;
    }

    public FlyingVideo setVideoStartSecond(float second) {
        return this;
    }

    public FlyingVideo coffeeVideoSetup(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public FlyingVideo setFlyGravity(TaskCoffeeVideo.FLY_GRAVITY gravity) {
        return this;
    }

    /**
     * Displays nothing; it only sets showing. The float mode, gravity and start-second setters are
     * ignored.
     */
    public void show(View anchor) {
        showing = true;
    }

    public void close() {
        showing = false;
    }
}
