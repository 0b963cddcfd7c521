// Stand-in for the YouTube picture-in-picture floating player library: its option enums.
package com.pipvideo.youtubepipvideoplayer;

public class TaskCoffeeVideo {
    public enum FLOAT_MOVE {
        STICKY
    }

    public enum FLY_GRAVITY {
        TOP
    }
}
