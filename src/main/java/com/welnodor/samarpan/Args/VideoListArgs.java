/*
 * Gson model wrapping the "video" array of the video list reply; getVideo returns null when that
 * key is absent.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListArgs {

    @SerializedName("video")
    @Expose
    private List<Video> video = null;

    public List<Video> getVideo() {
        return video;
    }

}
