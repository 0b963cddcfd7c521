/*
 * Retrofit interface declaring the app's HTTP endpoints as PHP script paths relative to the base
 * URL of the Retrofit instance that builds it. Gson-style models such as speaker_video receive the
 * JSON replies. Each method returns a Call that does nothing until it is executed or enqueued.
 */
package com.welnodor.samarpan.apiservicesinterfaces;

import com.welnodor.samarpan.Args.AboutArgs;
import com.welnodor.samarpan.Args.FeedBackArgs;
import com.welnodor.samarpan.Args.ScheduleListArgs;
import com.welnodor.samarpan.Args.SpeakerListArgs;
import com.welnodor.samarpan.Args.VideoListArgs;
import com.welnodor.samarpan.Args.speaker_video;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WebService {
    @FormUrlEncoded
    @POST("add_feedback.php")
    Call<FeedBackArgs> addFeedback(@Field("name") String name,
                                   @Field("email") String email,
                                   @Field("phonenumber") String phonenumber,
                                   @Field("msg")String msg);

    @GET("view_video.php")
    Call<VideoListArgs> getAllVideos();
    @GET("view_speaker.php")
    Call<SpeakerListArgs> getAllSpeakers();
    /**
     * sid travels as a form field. The reply is parsed into speaker_video, whose list sits under
     * the key "speaker_video".
     */
    @FormUrlEncoded
    @POST("speaker_video.php")
    Call<speaker_video> getSpikerVideo(@Field("sid") int sid);
    @GET("view_schedule.php")
    Call<ScheduleListArgs> getallSchedule();
    @GET("view_about.php")
    Call<AboutArgs> getAbout();

}
