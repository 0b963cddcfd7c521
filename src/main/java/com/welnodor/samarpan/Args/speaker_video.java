/*
 * Gson model for the speaker_video reply: the JSON array under key "speaker_video" fills a list of
 * SpeakerVideo items, which stays null until deserialized or set.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class speaker_video {

    @SerializedName("speaker_video")
    @Expose
    private List<SpeakerVideo> speakerVideo = null;

    public List<SpeakerVideo> getSpeakerVideo() {
        return speakerVideo;
    }

    public void setSpeakerVideo(List<SpeakerVideo> speakerVideo) {
        this.speakerVideo = speakerVideo;
    }

}
