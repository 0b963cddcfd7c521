/*
 * Gson model for one video of a speaker, with link, "tital" and description strings, read-only
 * once parsed.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpeakerVideo {

    @SerializedName("link")
    @Expose
    private String link;
    /**
     * The annotation value must match the reply's key exactly; any other spelling leaves this
     * field null.
     */
    @SerializedName("tital")
    @Expose
    private String tital;
    @SerializedName("description")
    @Expose
    private String description;

    public String getLink() {
        return link;
    }

    public String getTital() {
        return tital;
    }

    public String getDescription() {
        return description;
    }

}
