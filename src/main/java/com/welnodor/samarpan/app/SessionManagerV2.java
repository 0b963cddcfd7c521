/*
 * Keeps app settings and a copy of the session fields in its own SharedPreferences file, separate
 * from SessionManager's. It stores a default flag and a privacy flag as booleans, an app-running
 * status string, the user fields with no login flag, and a video url under its own key. The
 * constructor opens the file and one Editor that every write method reuses, and each write commits
 * at once. clearSession erases every key in this file, after which the flags fall back to their
 * read defaults.
 */
package com.welnodor.samarpan.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagerV2 {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "ExoPlayerV2";
    // All Shared Preferences Keys
    private static final String IS_DEFAULT= "IsDefault";
    /**
     * Only createisPrivacy writes this flag and only isPrivacy reads it.
     */
    private static final String IS_PRIVACY= "ISPrivacy";
    public static final String IS_APP_RUNNING = "Running";
    // User name (make variable public to access from outside)
    public static final String KEY_USERNAME = "username";
    // Password (make variable public to access from outside)
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_IMEINo = "IMEINo";
    public static final String KEY_USERID = "userId";
    public static final String KEY_APPID = "appId";
    /**
     * Only createLoginSession writes KEY_URL; createUrlSession writes VIDEO_URL instead. In this
     * class the two url setters never overwrite each other.
     */
    public static final String KEY_URL = "url";
    public static final String VIDEO_URL = "videoUrl";
    // FCMId (make variable public to access from outside)
    public static final String KEY_FCMID = "fcmid";


    // Constructor
    public SessionManagerV2(Context context) {
        this._context = context;
        // The name differs from SessionManager's PREF_NAME, so clearing or writing here leaves
        // that file untouched.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * The argument is stored under IS_DEFAULT. It is unboxed for putBoolean, so passing null
     * throws a NullPointerException before anything is written.
     */
    public void createIsDefault(Boolean isLoggedIn) {
        // Storing default flag
        editor.putBoolean(IS_DEFAULT, isLoggedIn);

        // commit changes
        editor.commit();
    }
    /**
     * The argument is stored under IS_PRIVACY. A null Boolean fails on unboxing, as in
     * createIsDefault.
     */
    public void createisPrivacy(Boolean isLoggedIn) {
        // Storing privacy flag
        editor.putBoolean(IS_PRIVACY, isLoggedIn);

        // commit changes
        editor.commit();
    }

    public void createAppStatus(String status) {
        // Storing app status in pref
        editor.putString(IS_APP_RUNNING, status);

        // commit changes
        editor.commit();
    }



    public boolean isDefault() {
        // It defaults to true, so it reads true both on first run and after clearSession until
        // createIsDefault(false) is stored.
        return pref.getBoolean(IS_DEFAULT, true);
    }

    public boolean isPrivacy() {
        // It defaults to false, so the privacy flag counts as unset until createisPrivacy(true) is
        // committed.
        return pref.getBoolean(IS_PRIVACY, false);
    }

    public void clearSession(){
        // Removes every key in this file, including the user fields and both urls. The commit on
        // the next line makes the removal stick.
        editor.clear();
        editor.commit();
    }
    public HashMap<String, String> getAppStatus() {
        // A one-entry map under IS_APP_RUNNING, holding null if nothing was stored or after
        // clearSession.
        HashMap<String, String> url = new HashMap<String, String>();
        // app running status
        url.put(IS_APP_RUNNING, pref.getString(IS_APP_RUNNING, null));

        // return status
        return url;
    }
    /**
     * Create login session
     */
    public void createLoginSession(String userID, String userName,String password, String FCMId, String IMEINo, String appID, String url) {
        // Storing user id in pref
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
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // A fresh map per call; each field is null if createLoginSession never ran or clearSession
        // ran since.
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
     * Store video url
     */
    public void createUrlSession(String url) {
        // Storing url in pref
        editor.putString(VIDEO_URL, url);
        // commit changes
        editor.commit();
    }
    public HashMap<String, String> getUrl() {
        // Reads VIDEO_URL, not KEY_URL, so it returns only what createUrlSession stored, or null.
        HashMap<String, String> video = new HashMap<String, String>();

        // video url
        video.put(VIDEO_URL, pref.getString(VIDEO_URL, null));

        return video;
    }
}
