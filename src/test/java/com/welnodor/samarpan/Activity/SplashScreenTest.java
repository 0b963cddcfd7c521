/*
 * Robolectric tests of SplashScreen against StubServer, which serves the version file and answers
 * the device service. Most tests call Start.phone before launching; deniedPermissionIsListed skips
 * it and gets the permission warning. The tests cover registering a new device, updating a known
 * one over several launches, service faults, version checks, the offline case and a denied
 * permission.
 */
package com.welnodor.samarpan.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    StubServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A row for this phone's IMEI, with another push token and no mobile number. */
    Map<String, String> knownDevice(String userId) {
        // A row for the IMEI used by the tests, with a stale token and "0" as number, so a launch
        // has to update both; the returned map is the server's own row, so tests see its changes.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("UserId", userId);
        row.put("UName", "user@mail.example");
        row.put("Password", "user@mail.example");
        row.put("IMEINo", "356938035643809");
        row.put("MobileNo", "0");
        row.put("FCMId", "old-token");
        server.devices.add(row);
        return row;
    }

    @Test
    public void newDeviceIsRegisteredAndOpensTheStream() throws Exception {
        Start.phone();
        // Default server replies: an unknown device that must be registered.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent home = Start.nextStarted();
        assertEquals(ExoplayerActivity.class.getName(), home.getComponent().getClassName());
        // A new registration opens the stream with "isActive" set to "true".
        assertEquals("true", home.getStringExtra("isActive"));
        assertEquals("http://live.example/stream/live.m3u8", home.getStringExtra("streamUrl"));
        // Exactly one row: the device was registered once.
        assertEquals(1, server.devices.size());
        assertEquals("356938035643809", server.devices.get(0).get("IMEINo"));
        assertEquals("user@mail.example", server.devices.get(0).get("UName"));
        SharedPreferences pref = app.getSharedPreferences("CableSET", Context.MODE_PRIVATE);
        // The session is marked logged in, and the stored url equals the one given to the player.
        assertTrue(pref.getBoolean("IsLoggedIn", false));
        assertEquals(home.getStringExtra("streamUrl"), pref.getString("url", null));
    }

    @Test
    public void knownDeviceUpdatesItsTokenThenItsNumberThenGoesStraightOn() throws Exception {
        Start.phone();
        Map<String, String> row = knownDevice("4");
        // Three launches: per the request list checked below, the first updates the token, the
        // second the number, and the third finds nothing to update; every launch ends on the
        // player.
        for (int run = 0; run < 3; run++) {
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(ExoplayerActivity.class.getName(), Start.nextStarted().getComponent().getClassName());
        }
        // The row now holds the current push token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), row.get("FCMId"));
        assertEquals("+15550100", row.get("MobileNo"));
        // The user id stored in the session comes from the server's row.
        assertEquals("4", new SessionManager(app).getUserDetails().get(SessionManager.KEY_USERID));
        // The filter drops paths starting with "/" (file requests), leaving only service method
        // names in call order.
        assertEquals(Arrays.asList("GetIMEINoInfo", "UpdateFCMId", "GetIMEINoInfo", "UpdateMobileNo", "GetIMEINoInfo"),
                server.requests.stream().filter(r -> !r.startsWith("/")).collect(Collectors.toList()));
    }

    @Test
    public void serviceFaultShowsServerBusy() throws Exception {
        Start.phone();
        // A non-numeric user id drives the fault path: a "Server Busy" toast and no screen
        // started.
        knownDevice("not-a-number");
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Checked through Start.waitFor because the toast follows asynchronous service work.
        assertTrue(Start.waitFor(() -> "Server Busy! Please Try After Some Time!".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void versionWithoutCodeOrDeviceServiceDownSaysSo() throws Exception {
        Start.phone();
        // An item without a versionCode is reported as a network issue, and the device lookup is
        // never made.
        server.files.put("Version.xml", "<items><item /></items>".getBytes("UTF-8"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(Start.waitFor(() -> "Network Issue Please Try Again!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.requests.contains("GetIMEINoInfo"));
        // Second case: default version file again, but the device service path now fails.
        server.files.remove("Version.xml");
        server.unavailable.add("FCMSRV.asmx");
        // Reset so the second wait can't be satisfied by the first case's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(Start.waitFor(() -> "Network Issue Please Try Again!".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionAsksForTheUpdateAndChecksNoDevice() throws Exception {
        Start.phone();
        // Per the test name, versionCode 2 counts as newer than the installed app.
        server.files.put("Version.xml", "<items><item><versionCode>2</versionCode></item></items>".getBytes("UTF-8"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Start.settle();
        // The version file was fetched from this path.
        assertTrue(server.requests.contains("/XML/BHARAT/Version.xml"));
        // The update prompt stops the flow before any device lookup.
        assertFalse(server.requests.contains("GetIMEINoInfo"));
    }

    @Test
    public void noConnectionShowsCheckAndAsksNothing() throws Exception {
        Start.phone();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Connectivity.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        Start.settle();
        AlertDialog bar = ShadowAlertDialog.getLatestAlertDialog();
        // The offline dialog offers a CHECK button.
        assertEquals("CHECK", bar.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The splash image request is removed from the list; after that, no other request may
        // remain.
        server.requests.remove("/XML/BHARAT/splash.png");
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void deniedPermissionIsListed() throws Exception {
        // Without Start.phone the phone-state permission isn't granted, and the toast must name
        // it.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("android.permission.READ_PHONE_STATE"));
    }
}
