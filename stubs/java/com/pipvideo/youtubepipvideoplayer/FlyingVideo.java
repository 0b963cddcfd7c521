// Stand-in for the YouTube picture-in-picture floating player library: records what it was told to show.
package com.pipvideo.youtubepipvideoplayer;

import android.content.Context;
import android.view.View;

public class FlyingVideo {
    private static final FlyingVideo INSTANCE = new FlyingVideo();
    public TaskCoffeeVideo.FLOAT_MOVE floatMode;
    public float videoStartSecond;
    public String videoId;
    public TaskCoffeeVideo.FLY_GRAVITY flyGravity;
    public boolean showing;

    public static FlyingVideo get(Context context) {
        return INSTANCE;
    }

    public FlyingVideo setFloatMode(TaskCoffeeVideo.FLOAT_MOVE mode) {
        floatMode = mode;
        return this;
    }

    public FlyingVideo setVideoStartSecond(float second) {
        videoStartSecond = second;
        return this;
    }

    public FlyingVideo coffeeVideoSetup(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public FlyingVideo setFlyGravity(TaskCoffeeVideo.FLY_GRAVITY gravity) {
        flyGravity = gravity;
        return this;
    }

    public void show(View anchor) {
        showing = true;
    }

    public void close() {
        showing = false;
    }
}
