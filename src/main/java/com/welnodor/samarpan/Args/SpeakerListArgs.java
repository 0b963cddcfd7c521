/*
 * Gson model for the speaker list reply: a "speaker" array of entries, each with an id, name,
 * image address and description, all read-only after parsing.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeakerListArgs {

    /**
     * Null when the reply has no "speaker" key; ExoplayerActivity passes the value straight to
     * addAll.
     */
    @SerializedName("speaker")
    @Expose
    private List<Speaker> speaker = null;

    public List<Speaker> getSpeaker() {
        return speaker;
    }

    public static class Speaker {

        /**
         * Kept as a string; VaktaDetail parses its "sId" extra with Integer.parseInt, so any id
         * passed there must be numeric.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("description")
        @Expose
        private String description;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

    }

}
