/*
 * Robolectric tests of NotificationActivity, the screen reached through the NOTIFICATION action,
 * run against StubServer. open builds that intent with title, message and image extras, checks the
 * manifest routes it to NotificationActivity, then launches the screen. The tests cover the
 * full-screen image, text and image sharing, and the back button, whose target depends on the
 * running flag ExoplayerActivity keeps.
 */
package com.welnodor.samarpan.Activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    /**
     * An address the local server answers; the first test checks its path appears in
     * server.requests.
     */
    static final String IMAGE = "http://news.example/img/news.png";
    StubServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Glide keeps its cache folder from an earlier test's app; each test has its own
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    NotificationActivity open(String img) {
        // setPackage limits resolution to this app, so resolveActivity can only pick this app's
        // own handler.
        Intent intent = new Intent("com.welnodor.samarpan.NOTIFICATION").setPackage(app.getPackageName());
        intent.putExtra("ttl", "Satsang tonight");
        intent.putExtra("msg", "Live at eight");
        intent.putExtra("img", img);
        // Fails if the manifest stops mapping the action to NotificationActivity.
        assertEquals(NotificationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void fullScreenShowsTheImageAndMessage() throws Exception {
        NotificationActivity screen = open(IMAGE);
        assertTrue(Start.texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Satsang tonight", "Live at eight")));
        // With an image the full-screen control is shown.
        View fullScreen = screen.findViewById(R.id.full_screen);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        fullScreen.performClick();
        // Clicking it is expected to open FullScreenActivity carrying the same message.
        FullScreenActivity full = (FullScreenActivity) Start.follow();
        assertTrue(Start.texts(full.getWindow().getDecorView()).contains("Live at eight"));
        // Glide's request for the image reached the local server.
        assertTrue(server.requests.contains("/img/news.png"));
        assertTrue(((ImageView) full.findViewById(R.id.full_image)).getDrawable() != null);
    }

    @Test
    public void textShareWithoutImage() throws Exception {
        // An empty image address hides the full-screen control.
        NotificationActivity screen = open("");
        assertEquals(View.GONE, screen.findViewById(R.id.full_screen).getVisibility());
        screen.findViewById(R.id.shareBtn).performClick();
        // The started intent is a chooser, holding the real share intent in EXTRA_INTENT.
        Intent share = Start.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no image the share carries only text.
        assertEquals("text/plain", share.getType());
        assertEquals("Satsang tonight", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Live at eight", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageShareSendsTheDownloadedFile() throws Exception {
        open(IMAGE).findViewById(R.id.shareBtn).performClick();
        Intent share = Start.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content Uri under this app's share authority, not as a file
        // path.
        assertEquals("com.welnodor.samarpan.share", image.getAuthority());
        assertEquals("Live at eight", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReopensThePlayerOnlyWhenTheAppIsNotRunning() throws Exception {
        SessionManager session = new SessionManager(app);
        // The stored stream address is what the back button passes on as "streamUrl".
        session.createUrlSession("http://live.example/b");
        // Not running: back must open the player.
        session.createAppStatus("false");
        open("").onBackPressed();
        Intent home = Start.nextStarted();
        assertEquals(ExoplayerActivity.class.getName(), home.getComponent().getClassName());
        // "false" means ExoplayerActivity won't start playback by itself but shows the media
        // controller.
        assertEquals("false", home.getStringExtra("isActive"));
        assertEquals("http://live.example/b", home.getStringExtra("streamUrl"));
        // Running: back only finishes the screen.
        session.createAppStatus("true");
        NotificationActivity screen = open("");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Nothing was started this time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
