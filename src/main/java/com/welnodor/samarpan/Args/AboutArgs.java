/*
 * Gson model for the about reply, holding its single "about" text field.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutArgs {

    @SerializedName("about")
    @Expose
    private String about;

    public String getAbout() {
        return about;
    }

}
