/*
 * Gson model for an entry of the video list, with vid, "tital", link and description; unlike the
 * other models it has setters, so entries can be changed after parsing.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("vid")
    @Expose
    private String vid;
    @SerializedName("tital")
    @Expose
    private String tital;
    /**
     * In HomeTest this is a full YouTube watch address, while the player is checked against the
     * bare video id.
     */
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * HomeTest shows that an entry without a description never appears in the videos list, so a
     * null here matters.
     */
    @SerializedName("description")
    @Expose
    private String description;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTital() {
        return tital;
    }

    public void setTital(String tital) {
        this.tital = tital;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
