/*
 * Gson model for the reply to a feedback submission: a numeric success code and a message.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackArgs {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * An Integer, so it is null when the reply has no "success" key; HomeTest expects 1 for
     * accepted feedback.
     */
    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
