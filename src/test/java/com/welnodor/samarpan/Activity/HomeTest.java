/*
 * Robolectric tests of the home screen against a local StubServer. setUp starts the server, stores
 * a login session so checkLogin passes, launches ExoplayerActivity with an active stream, and
 * calls Start.settle before any test reads lists filled by callbacks. Each test then covers one
 * path: playback and the running flag, the redirect without a login, the video list and player,
 * speaker and schedule details, and the about and feedback calls. The server's files, requests and
 * feedback fields let a test change replies and inspect what was sent.
 */
package com.welnodor.samarpan.Activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.pipvideo.youtubepipvideoplayer.FlyingVideo;
import com.welnodor.samarpan.Args.AboutArgs;
import com.welnodor.samarpan.Args.FeedBackArgs;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.Start;
import com.welnodor.samarpan.apiservicesinterfaces.RetroClient;
import com.welnodor.samarpan.apiservicesinterfaces.WebService;
import com.welnodor.samarpan.fragment.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    StubServer server;
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<ExoplayerActivity> controller;
    ExoplayerActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Stored before the activity is built, because onCreate runs checkLogin; the last value
        // matches the stream address passed below.
        new SessionManager(app).createLoginSession("1", "u", "p", "t", "356938035643809", "7", "http://live.example/a");
        Intent intent = new Intent(app, ExoplayerActivity.class);
        // "true" makes onCreate call start(), which the first test reads back as the START state.
        intent.putExtra("isActive", "true");
        intent.putExtra("streamUrl", "http://live.example/a");
        controller = Robolectric.buildActivity(ExoplayerActivity.class, intent).setup();
        home = controller.get();
        // Service callbacks are posted to the main looper, so the speaker, schedule and video
        // lists hold data only after this call.
        Start.settle();
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test start a fresh one with default replies.
        server.stop();
    }

    static String running(Context context) {
        // Reads the "Running" entry that ExoplayerActivity writes through createAppStatus.
        return new SessionManager(context).getAppStatus().get("Running");
    }

    /**
     * Goes through dispatchTouchEvent, so touch listeners attached to the RecyclerView see the
     * gesture, which performClick on a row would bypass.
     */
    static void tap(RecyclerView list, int position) {
        // The row must be laid out: findViewByPosition returns null for an off-screen row, and
        // row.getLeft would then throw.
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // One pixel inside the row's corner, so findChildViewUnder resolves this row; DOWN and UP
        // 10 ms apart at the same point make a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    @Test
    public void playsTheStreamAndMarksTheAppRunning() {
        ShadowVideoView video = shadowOf((VideoView) home.findViewById(R.id.video_view));
        assertEquals("http://live.example/a", video.getVideoURIString());
        // START shows start() was called, since the intent's "isActive" was "true".
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("true", running(app));
        // Running the lifecycle through destroy calls onDestroy, which writes "false".
        controller.pause().stop().destroy();
        assertEquals("false", running(app));
    }

    @Test
    public void homeWithoutLoginSendsToTheSplash() throws Exception {
        // Clearing this preference file wipes the session stored in setUp, so the next checkLogin
        // finds no login.
        app.getSharedPreferences("CableSET", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(ExoplayerActivity.class, home.getIntent()).setup();
        // checkLogin is expected to start SplashScreen.
        assertEquals(SplashScreen.class.getName(), Start.nextStarted().getComponent().getClassName());
    }

    @Test
    public void videosShowOnlyYouTubeAndPlay() throws Exception {
        VideoFragment videos = (VideoFragment) home.getSupportFragmentManager().findFragmentById(R.id.videos);
        RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Morning Talk", "Closing Words"), Start.texts(list));
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) videos.getChildFragmentManager().getFragments().get(0);
        // Before any tap the first video is only cued, not playing.
        assertEquals("aAbBcCdDeE1", player.cuedVideo);
        // A real tap on row 1 must switch the player to that row's video.
        tap(list, 1);
        assertEquals("fFgGhHiIjJ3", player.playingVideo);
        // The button on row 0 hands row 0's video id to the floating player and shows it.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnYoutube_player).performClick();
        assertEquals("aAbBcCdDeE1", FlyingVideo.get(home).videoId);
        assertTrue(FlyingVideo.get(home).showing);
    }

    @Test
    public void videosSkipAnEntryWithoutDescriptionAndWaitForThePlayer() throws Exception {
        // Replaces the video reply: the first entry has no description, the second has one.
        server.files.put("view_video.php", ("{\"video\":[{\"vid\":\"5\",\"tital\":\"Untold\",\"link\":\"https://www.youtube.com/watch?v=kKlLmMnNoO5\"},"
                + "{\"vid\":\"6\",\"tital\":\"Told\",\"link\":\"https://www.youtube.com/watch?v=pPqQrRsStT6\",\"description\":\"d\"}]}").getBytes("UTF-8"));
        // A fresh activity is needed because home has already loaded the default reply.
        ExoplayerActivity fresh = Robolectric.buildActivity(ExoplayerActivity.class, home.getIntent()).setup().get();
        VideoFragment videos = (VideoFragment) fresh.getSupportFragmentManager().findFragmentById(R.id.videos);
        // Called before Start.settle, while the player may not be ready yet; the test passes only
        // if this neither throws nor gets lost.
        videos.playVideo("pPqQrRsStT6");
        Start.settle();
        // Only "Told" remains: the entry without a description was left out.
        assertEquals(Arrays.asList("Told"), Start.texts(videos.getView().findViewById(R.id.list)));
        // An empty video array; no assertion follows, so the test only requires that building and
        // settling the screen throws nothing.
        server.files.put("view_video.php", "{\"video\":[]}".getBytes("UTF-8"));
        Robolectric.buildActivity(ExoplayerActivity.class, home.getIntent()).setup();
        Start.settle();
    }

    @Test
    public void speakerOpensItsDetailWithItsOwnVideos() throws Exception {
        RecyclerView speakers = (RecyclerView) home.findViewById(R.id.speakers);
        assertEquals(Arrays.asList("Speaker One", "Speaker Two"), Start.texts(speakers));
        // A plain click on row 1 must start VaktaDetail.
        speakers.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = Start.nextStarted();
        assertEquals(VaktaDetail.class.getName(), intent.getComponent().getClassName());
        // Built from the very intent the click produced, so it receives the extras the speaker
        // adapter put in.
        VaktaDetail detail = Robolectric.buildActivity(VaktaDetail.class, intent).setup().get();
        Start.settle();
        // tvtitle is filled by ScheduleDetail's onCreate, which VaktaDetail runs first.
        assertEquals("Speaker Two", detail.tvtitle.getText().toString());
        // Speaker two has exactly one video in the server's reply.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.videos)).getAdapter().getItemCount());
        assertTrue(Start.texts(detail.findViewById(R.id.videos)).contains("Two: Part 1"));
        // A drawable shows the speaker image finished loading.
        assertTrue(detail.imageView.getDrawable() != null);
    }

    @Test
    public void scheduleEntryOpensItsDetail() throws Exception {
        ListView schedule = (ListView) home.findViewById(R.id.schedule);
        // The adapter items are the plain name strings, so getItem returns the text itself.
        assertEquals("Day 2", schedule.getAdapter().getItem(1));
        // Runs the OnItemClickListener with position 1, which reads schedule.get(1).
        schedule.performItemClick(null, 1, 1);
        Intent intent = Start.nextStarted();
        ScheduleDetail detail = Robolectric.buildActivity(ScheduleDetail.class, intent).setup().get();
        assertEquals("Day 2", detail.tvtitle.getText().toString());
        assertTrue(detail.tvdis.getText().length() > 0);
    }

    @Test
    public void aboutAndFeedbackCallsReachTheService() throws Exception {
        WebService service = RetroClient.getClient().create(WebService.class);
        AboutArgs about = service.getAbout().execute().body();
        assertTrue(about.getAbout().startsWith("Samarpan"));
        // execute runs the call synchronously on this thread, so no callback executor is involved.
        FeedBackArgs answer = service.addFeedback("Ann", "ann@mail.example", "5550100", "Nice talk").execute().body();
        assertEquals(Integer.valueOf(1), answer.getSuccess());
        // The server records each submitted form; "msg" holds the message argument.
        assertEquals("Nice talk", server.feedback.get(0).get("msg"));
    }
}
