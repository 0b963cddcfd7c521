/*
 * Gson model for the schedule reply: a "schedule" array whose entries each carry name, image and
 * description strings.
 */
package com.welnodor.samarpan.Args;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleListArgs {

    /**
     * Stays null when the reply has no "schedule" key, since Gson leaves unmatched fields at their
     * initial value.
     */
    @SerializedName("schedule")
    @Expose
    private List<Schedule> schedule = null;

    public List<Schedule> getSchedule() {
        return schedule;
    }

    /**
     * One entry: ExoplayerActivity shows its name in the list and passes the image and description
     * on to ScheduleDetail.
     */
    public static class Schedule {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("description")
        @Expose
        private String description;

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
