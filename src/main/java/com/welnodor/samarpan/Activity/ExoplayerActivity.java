/*
 * Builds the home screen: it runs the SessionManager login check, marks the app as running, plays
 * the stream address passed in the launching intent, and loads speakers and schedule from the web
 * service while a VideoFragment fills the videos slot. Both service calls are asynchronous, and
 * their callbacks fill this activity's own lists, which the adapters and the schedule click
 * handler then read. The running flag goes back to "false" in onDestroy; NotificationActivityTest
 * shows the notification screen's back button depends on it.
 */
package com.welnodor.samarpan.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welnodor.samarpan.Adapter.VaktaAdapterMain;
import com.welnodor.samarpan.Args.ScheduleListArgs;
import com.welnodor.samarpan.Args.SpeakerListArgs;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.apiservicesinterfaces.RetroClient;
import com.welnodor.samarpan.apiservicesinterfaces.WebService;
import com.welnodor.samarpan.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the live stream, the speakers, the schedule and the videos.
 */
public class ExoplayerActivity extends AppCompatActivity {
    VideoView videoView;
    SessionManager session;
    /**
     * The adapter is given this very list object, so replies must be added into it in place;
     * assigning a new list would leave the adapter showing the old, empty one.
     */
    List<SpeakerListArgs.Speaker> speakers = new ArrayList<>();
    /**
     * Kept in the same order as the names shown in the ListView, so a clicked position indexes
     * straight into it.
     */
    List<ScheduleListArgs.Schedule> schedule = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        session = new SessionManager(this);
        // HomeTest shows that with no stored login this starts SplashScreen; onCreate does not
        // return here and still builds the rest of the screen.
        session.checkLogin();
        session.createAppStatus("true");

        videoView = findViewById(R.id.video_view);
        // The address comes from the "streamUrl" extra; in the tests SplashScreen and the
        // notification back path set it.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("streamUrl")));
        // equalsIgnoreCase returns false for a null argument, so a missing "isActive" extra counts
        // as inactive: then nothing plays until the user presses play on the media controller.
        if ("true".equalsIgnoreCase(getIntent().getStringExtra("isActive"))) {
            videoView.start();
        } else {
            videoView.setMediaController(new MediaController(this));
        }

        // RetroClient delivers callbacks on the main thread, which is why the callbacks below can
        // touch views directly.
        WebService webService = RetroClient.getClient().create(WebService.class);

        RecyclerView speakerView = findViewById(R.id.speakers);
        speakerView.setLayoutManager(new LinearLayoutManager(this));
        final VaktaAdapterMain speakerAdapter = new VaktaAdapterMain(speakers, this);
        speakerView.setAdapter(speakerAdapter);
        // enqueue returns at once; the reply arrives after onCreate has finished, so the list
        // starts out empty.
        webService.getAllSpeakers().enqueue(new Callback<SpeakerListArgs>() {
            @Override
            public void onResponse(Call<SpeakerListArgs> call, Response<SpeakerListArgs> response) {
                if (response.body() != null) {
                    // Adds to the adapter's list and then notifies it; without
                    // notifyDataSetChanged the RecyclerView would keep drawing zero rows.
                    speakers.addAll(response.body().getSpeaker());
                    speakerAdapter.notifyDataSetChanged();
                }
            }

            // On failure the speaker list simply stays empty and nothing is shown to the user.
            @Override
            public void onFailure(Call<SpeakerListArgs> call, Throwable t) {
            }
        });

        final ListView scheduleView = findViewById(R.id.schedule);
        webService.getallSchedule().enqueue(new Callback<ScheduleListArgs>() {
            @Override
            public void onResponse(Call<ScheduleListArgs> call, Response<ScheduleListArgs> response) {
                if (response.body() != null) {
                    schedule.addAll(response.body().getSchedule());
                    // Names are built from the whole schedule list in order, so row i of the
                    // ListView is schedule.get(i); HomeTest reads "Day 2" back from getItem(1).
                    List<String> names = new ArrayList<>();
                    for (ScheduleListArgs.Schedule s : schedule) {
                        names.add(s.getName());
                    }
                    scheduleView.setAdapter(new ArrayAdapter<>(ExoplayerActivity.this,
                            android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onFailure(Call<ScheduleListArgs> call, Throwable t) {
            }
        });
        // Set before any data arrives; no row can be clicked until the reply has set the adapter.
        scheduleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: clicking the second row gives position 1, which picks the second
                // Schedule, the one the adapter showed there.
                ScheduleListArgs.Schedule s = schedule.get(position);
                Intent i = new Intent(ExoplayerActivity.this, ScheduleDetail.class);
                // ScheduleDetail reads these keys; "url" carries the image address and "dis" the
                // description.
                i.putExtra("name", s.getName());
                i.putExtra("url", s.getImage());
                i.putExtra("dis", s.getDescription());
                startActivity(i);
            }
        });

        // Only on a first creation: after a recreation the fragment manager restores the existing
        // VideoFragment, and replacing it would reload the videos.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.videos, VideoFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // HomeTest checks that getAppStatus reports "false" once the activity is destroyed.
        session.createAppStatus("false");
        super.onDestroy();
    }
}
