/*
 * Speaker detail screen: the parent's onCreate first builds everything ScheduleDetail shows
 * (title, image, description), then this class fills the R.id.videos list with the speaker's
 * videos. It fetches them asynchronously by the numeric speaker id in the "sId" extra.
 */
package com.welnodor.samarpan.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welnodor.samarpan.Adapter.VaktaVideoAdapter;
import com.welnodor.samarpan.Args.speaker_video;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.apiservicesinterfaces.RetroClient;
import com.welnodor.samarpan.apiservicesinterfaces.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Speaker detail: what ScheduleDetail shows, plus the speaker's videos.
 */
public class VaktaDetail extends ScheduleDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never sets a content view, so R.id.videos below is found only because the
        // parent's onCreate has already set a layout that contains it.
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = findViewById(R.id.videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // "sId" arrives as a string; a non-numeric value throws NumberFormatException here, before
        // any request is made.
        int sId = Integer.parseInt(getIntent().getStringExtra("sId"));
        WebService webService = RetroClient.getClient().create(WebService.class);
        webService.getSpikerVideo(sId).enqueue(new Callback<speaker_video>() {
            @Override
            public void onResponse(Call<speaker_video> call, Response<speaker_video> response) {
                if (response.body() != null) {
                    // The adapter is created only once the reply arrives, so until then, or after
                    // a failure, the list has no adapter and shows nothing.
                    recyclerView.setAdapter(new VaktaVideoAdapter(VaktaDetail.this, response.body().getSpeakerVideo()));
                }
            }

            @Override
            public void onFailure(Call<speaker_video> call, Throwable t) {
            }
        });
    }
}
