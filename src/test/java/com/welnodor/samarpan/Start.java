/*
 * Drives the app from its splash activity through each activity it launches, under Robolectric. It
 * stops when a player screen appears or when no further launch is asked for. The server is started
 * before anything else, and the device identity is faked next, so both are in place before the
 * first activity's lifecycle runs. Each step goes through follow, which takes the next started
 * intent from the shadow application, builds that activity with the intent, and then settles the
 * main looper so that pending replies reach the screen. print walks the window's views with texts
 * and adds any showing dialog and the latest toast.
 */
package com.welnodor.samarpan;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.welnodor.samarpan.Activity.ExoplayerActivity;
import com.welnodor.samarpan.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, under Robolectric, with the stand-in server as the HTTP proxy,
 * and prints each screen it reaches, from the splash to the home. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Must come first: start sets the http.proxyHost and http.proxyPort properties, and
        // HttpURLConnection reads them when it connects, so any request made before this would
        // miss the server.
        StubServer server = StubServer.start();
        // Grants and identity must exist before setup() runs the splash activity's lifecycle,
        // where the app can first read them.
        phone();
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        settle();
        print(activity);
        // Ends on the player screen, or when follow finds no launch within waitFor's limit and
        // returns null.
        while (!(activity instanceof ExoplayerActivity)) {
            activity = follow();
            if (activity == null) {
                break;
            }
            print(activity);
        }
        if (activity != null) {
            // Robolectric plays nothing; the shadow only records the URI the activity set on its
            // VideoView, and that URI is printed.
            VideoView video = (VideoView) activity.findViewById(R.id.video_view);
            System.out.println("Playing: " + shadowOf(video).getVideoURIString());
        }
        server.stop();
    }

    /** What a phone has: an IMEI, a line number, a Google account, the two permissions granted. */
    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Fixed values, so each run presents the same IMEI; the server matches device rows by
        // IMEINo.
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setLine1Number("+15550100");
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.example", "com.google"));
    }

    /** Runs the main looper, its clock too, until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 100 ms and sleeps 20 ms of real time. So 500 rounds
        // cover 50 s of looper time but only about 10 s of wall time plus work.
        for (int i = 0; i < 500; i++) {
            // idleFor moves the main looper's clock and runs tasks that fall due, so delayed posts
            // such as splash timers fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // Real sleep gives background threads and the server's threads, which run on wall
            // time, a chance to post their results back to the main looper.
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets a screen load what it asks the servers for. */
    public static void settle() throws InterruptedException {
        // Has no condition to stop on, so it always runs all 100 rounds: 10 s of looper time and
        // about 2 s of real sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next activity that the app asked for, or null when it asks for none in time. */
    public static Intent nextStarted() throws InterruptedException {
        // A one-element array, because the lambda below cannot assign a local variable.
        final Intent[] next = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each launch is followed once.
        // On timeout next[0] stays null, which is why waitFor's result is not needed.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the next activity that the app asked for, as the device would. */
    public static Activity follow() throws Exception {
        Intent next = nextStarted();
        if (next == null) {
            return null;
        }
        // Needs an explicit intent: getComponent() is null for an implicit one.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the intent gives the activity its extras. setup() takes it through create,
        // start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /** The texts that a view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents appear; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so a parent's text comes before its children's in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Prints the activity's visible texts, then any showing dialog, then the latest toast.
     */
    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is kept across screens, so isShowing and the non-empty check drop
        // dismissed or blank dialogs.
        if (dialog != null && dialog.isShowing() && !texts(dialog.getWindow().getDecorView()).isEmpty()) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        // The latest toast is kept for the whole test, so one toast is printed again under each
        // later screen until another replaces it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
