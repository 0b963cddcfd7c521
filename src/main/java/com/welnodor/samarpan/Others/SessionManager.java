/*
 * Keeps a login session in the private SharedPreferences file PREF_NAME. It stores a login flag
 * with user id, name, password, FCM id, IMEI number, app id and url, plus a separate app-running
 * status string. The constructor opens the file and one Editor that every write method reuses, and
 * each write ends in a synchronous commit. checkLogin asks isLoggedIn and, when the flag is false
 * or absent, starts SplashScreen with the CLEAR_TOP and NEW_TASK flags. Reads build fresh HashMaps
 * keyed by the public KEY_ constants, with null for any key never stored.
 */
package com.welnodor.samarpan.Others;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welnodor.samarpan.Activity.SplashScreen;

import java.util.HashMap;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "CableSET";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // User name (make variable public to access from outside)
    public static final String KEY_USERNAME = "username";
    // Password (make variable public to access from outside)
    public static final String KEY_PASSWORD = "password";
    /**
     * These public names are also the map keys returned by getUserDetails, so callers look values
     * up with the same constants.
     */
    public static final String KEY_IMEINo = "IMEINo";
    public static final String KEY_USERID = "userId";
    public static final String KEY_APPID = "appId";
    /**
     * This is held as a string, not a boolean. It is the same key string as in SessionManagerV2,
     * but the two classes use different preference files, so the values never collide.
     */
    public static final String IS_APP_RUNNING = "Running";
    /**
     * Both createLoginSession and createUrlSession write this key, so whichever commits last wins.
     */
    public static final String KEY_URL = "url";
    // FCMId (make variable public to access from outside)
    public static final String KEY_FCMID = "fcmid";


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Every instance opens the same named file, so a session written by one instance is seen
        // by any later one and survives app restarts.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor is held for the object's lifetime; each write method flushes its own puts
        // with commit before returning.
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String userID, String userName,String password, String FCMId, String IMEINo, String appID,String url) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // The login flag and all fields go into one editor and are written by the single commit
        // below, so they are stored together.
        editor.putString(KEY_USERID, userID);
        // Storing name in pref
        editor.putString(KEY_USERNAME, userName);
        // Storing password in pref
        editor.putString(KEY_PASSWORD, password);
        // Storing FCM id in pref
        editor.putString(KEY_FCMID, FCMId);
        // Storing IMEI number in pref
        editor.putString(KEY_IMEINo, IMEINo);
        // Storing app id in pref
        editor.putString(KEY_APPID, appID);
        // Storing url in pref
        editor.putString(KEY_URL, url);

        // commit changes
        editor.commit();
    }
    /**
     * Overwrites only the url; the login flag and the other fields stay as they are.
     */
    public void createUrlSession(String url) {
        // Storing url in pref
        editor.putString(KEY_URL, url);

        // commit changes
        editor.commit();
    }
    /**
     * The status is free text; getAppStatus returns exactly what was last stored here.
     */
    public void createAppStatus(String status) {
        // Storing app status in pref
        editor.putString(IS_APP_RUNNING, status);

        // commit changes
        editor.commit();
    }



    /**
     * Check login method will check user login status If false it will redirect
     * user to the splash screen Else won't do anything
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to the splash screen
            Intent i = new Intent(_context, SplashScreen.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting splash screen
            _context.startActivity(i);
        }

    }


    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // A new map is built on each call, so edits to it never reach the preferences; a key never
        // stored maps to null.
        HashMap<String, String> user = new HashMap<String, String>();

        // user id
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        // user name
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));

        // password
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));

        // FCM id
        user.put(KEY_FCMID, pref.getString(KEY_FCMID, null));

        // IMEI number
        user.put(KEY_IMEINo, pref.getString(KEY_IMEINo, null));

        // app id
        user.put(KEY_APPID, pref.getString(KEY_APPID, null));

        // url
        user.put(KEY_URL, pref.getString(KEY_URL, null));


        // return user
        return user;
    }
    /**
     * Returns a one-entry map keyed by KEY_URL rather than the bare string, or null in that entry
     * if no url was ever stored.
     */
    public HashMap<String, String> getUrl() {
        HashMap<String, String> url = new HashMap<String, String>();

        // url
        url.put(KEY_URL, pref.getString(KEY_URL, null));

        // return url
        return url;
    }
    /**
     * A one-entry map under IS_APP_RUNNING, holding null until createAppStatus has run at least
     * once.
     */
    public HashMap<String, String> getAppStatus() {
        HashMap<String, String> url = new HashMap<String, String>();

        // app running status
        url.put(IS_APP_RUNNING, pref.getString(IS_APP_RUNNING, null));

        // return status
        return url;
    }

    /**
     * Check for login
     */
    public boolean isLoggedIn() {
        // The default of false means a fresh install, or a file without the flag, counts as logged
        // out, and checkLogin then redirects.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
