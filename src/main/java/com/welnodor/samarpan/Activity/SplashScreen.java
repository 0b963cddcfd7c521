/*
 * Runs the app's start-up chain before handing off to ExoplayerActivity. After the phone-state and
 * accounts permissions are granted and a connection exists, a chain of steps runs one after
 * another. VerifyVersion compares a remote versionCode with the installed one. CheckDevice looks
 * the device up by its device ID. Depending on that answer, RegisterDevice, UpdateFCMId or
 * UpdateMobileNo runs next, and each ends in getStream. Every step downloads or calls on its own
 * thread and then continues on the UI thread. The steps pass results through shared fields such as
 * resp, ver, userId, refreshedToken, streamUrl and isActive. After a five-second delay, getStream
 * saves the stream URL, launches the player and finishes the splash.
 */
package com.welnodor.samarpan.Activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;
import com.danimahardhika.cafebar.CafeBarGravity;
import com.danimahardhika.cafebar.CafeBarTheme;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.welnodor.samarpan.Others.Connectivity;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.app.CallSoap;
import com.sdsmdg.tastytoast.TastyToast;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends AppCompatActivity {
    URLConnection conn;
    /**
     * Written by worker threads and read in the runOnUiThread blocks that follow. resp is
     * overwritten by each step in turn.
     */
    String isActive,streamUrl,resp,refreshedToken,userId,ver;
    ProgressDialog progress;
    SessionManager session;
    /**
     * XML feed whose "item" elements supply IsActive and url for the player.
     */
    public String Stream_URL="http://www.stream-feed.example/XML/BHARAT/Android.xml";
    /**
     * XML feed whose "item" elements carry versionCode, compared against the installed build.
     */
    public String Version_URL="http://www.stream-feed.example/XML/BHARAT/Version.xml";
    public String Image_URL="http://www.stream-feed.example/XML/BHARAT/splash.png";
    SweetAlertDialog sDialog;
    /**
     * Hold CheckDevice's parsed response. Only the first array element is used.
     */
    JSONObject jObj;
    JSONArray jArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        session=new SessionManager(this);
        ImageView splashImg=findViewById(R.id.splash_img);
        if(!Image_URL.isEmpty()){
            // Both disk and memory caching are off, so a changed remote splash image appears on
            // every launch. The placeholder shows until it loads.
            Glide.with(this).load(Image_URL).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(
                    R.drawable.br_tr).crossFade().into(splashImg);
        }
        // Nothing in the chain starts until this listener reports that both permissions were
        // granted.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(Connectivity.isConnected(SplashScreen.this)){
                    // Only a warning: the chain still continues on a slow mobile connection.
                    if (Connectivity.isConnectedMobile(SplashScreen.this)&&!Connectivity.isConnectedFast(SplashScreen.this)) {
                        CafeBar.builder(SplashScreen.this)
                                .icon(R.drawable.wifi)
                                .theme(new CafeBarTheme.Custom(Color.parseColor("#FFF380")))
                                .content("WIFI/3G/4G Connection Is Recommended")
                                .autoDismiss(false)
                                .neutralText("OK")
                                .neutralColor(R.color.colorPrimary)
                                .onNeutral(new CafeBarCallback() {
                                    @Override
                                    public void OnClick(@NonNull CafeBar cafeBar) {
                                        cafeBar.dismiss();
                                    }
                                })
                                .show();
                    }
                    // Kept for CheckDevice, which compares it with the FCMId stored on the server.
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    progress = new ProgressDialog(SplashScreen.this,R.style.ProTheme);
                    progress.setIndeterminateDrawable(new CircularProgressDrawable
                            .Builder(SplashScreen.this)
                            .colors(getResources().getIntArray(R.array.gplus_colors))
                            .strokeWidth(10f)
                            .sweepSpeed(.5f)
                            .style(1)
                            .rotationSpeed(1f).build());
                    // Not cancelable, so it stays up through the whole chain. Only the update
                    // prompt or getStream's delayed launch dismisses it.
                    progress.setCancelable(false);
                    progress.show();
                    VerifyVersion();
                }else {
                    CafeBar.builder(SplashScreen.this)
                            .content("No Internet Connection Found!")
                            .theme(new CafeBarTheme.Custom(Color.parseColor("#F44336")))
                            .floating(false)
                            .gravity(CafeBarGravity.CENTER)
                            .autoDismiss(false)
                            .maxLines(1)
                            .neutralText("CHECK")
                            .neutralColor(Color.parseColor("#FFFFFF"))
                            .onNeutral(new CafeBarCallback() {
                                @Override
                                public void OnClick(@NonNull CafeBar cafeBar) {
                                    // Opens wireless settings and finishes, so after connecting
                                    // the app has to be started again.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    cafeBar.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // On denial the chain never starts; the splash stays on screen with a warning
                // toast.
                TastyToast.makeText(SplashScreen.this,"Permission Denied\n" + deniedPermissions.toString(), TastyToast.LENGTH_LONG, TastyToast.WARNING).show();
            }
        };
        // READ_PHONE_STATE feeds getDeviceId and getLine1Number, and GET_ACCOUNTS feeds the email
        // lookup in RegisterDevice.
        TedPermission.with(this).setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS).check();
    }
    private void VerifyVersion() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    URL url = new URL(Version_URL);
                    conn=url.openConnection();
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(conn.getInputStream());
                    NodeList nl = doc.getElementsByTagName("item");
                    // ver is overwritten per item, so the last item wins. For example, items with
                    // 12 and then 15 leave ver as "15".
                    for(int i=0; i<nl.getLength();i++) {
                        Element e = (Element) nl.item(i);
                        NodeList ver = e.getElementsByTagName("versionCode");
                        e = (Element) ver.item(0);
                        SplashScreen.this.ver=e.getTextContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the download failed. ver then stays unset, the parse below
                // throws, and the catch shows the network toast.
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        PackageInfo pinfo = null;
                        try {
                            pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                            int appVersion = pinfo.versionCode;
                            // Quotes are stripped before parsing, so "\"15\"" becomes 15.
                            int xmlVersion=Integer.parseInt(ver.replace("\"",""));
                            // Only a strictly newer remote version blocks start-up. An equal or
                            // lower one moves on to CheckDevice.
                            if(xmlVersion>appVersion){
                                progress.dismiss();
                                sDialog = new SweetAlertDialog(SplashScreen.this, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText("Update Available");
                                sDialog.setContentText("Update Required For This App.");
                                sDialog.setConfirmText("UPDATE");
                                sDialog.show();
                                sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                        try {
                                            // Tries the store app's URI first and falls back to
                                            // the web page if no activity handles it. Either way,
                                            // the splash then finishes.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                        finish();
                                    }
                                });
                            }else {
                                CheckDevice();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                    TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void CheckDevice() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Without the permission, run returns before posting to the UI thread, so
                    // nothing further runs and the progress dialog stays up.
                    if (ActivityCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String IMEI = tm.getDeviceId();
                    CallSoap callSoap=new CallSoap();
                    resp=callSoap.GetIMEINoInfo( IMEI,"false","7");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Wraps the reply as the value of CountList so org.json can read it as
                            // an object. For example, "[{...}]" becomes "{CountList:[{...}]}",
                            // with org.json accepting the unquoted key.
                            resp= "{CountList:"+resp+"}";
                            // Failures are recognized by text contained in the reply rather than
                            // by an exception.
                            if(resp.contains("java.net.SocketTimeoutException")){
                                TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else if(resp.contains("Input string was not in a correct format")){
                                TastyToast.makeText(SplashScreen.this,"Server Busy! Please Try After Some Time!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else {
                                jObj = new JSONObject(resp);
                                jArray = jObj.getJSONArray("CountList");
                                // A non-empty list means the device is already known, and only its
                                // first record is used.
                                if(jArray.length()>0){
                                    JSONObject object=jArray.getJSONObject(0);
                                    String fcm=object.getString("FCMId");
                                    String mobileNo=object.getString("MobileNo");
                                    userId=object.getString("UserId");
                                    // Saved before branching. streamUrl here is whatever the field
                                    // currently holds; getStream stores the fetched URL
                                    // separately.
                                    session.createLoginSession(userId,object.getString("UName"),
                                            object.getString("Password"),refreshedToken,object.getString("IMEINo"),"7",streamUrl);
                                    // Order matters here. A token mismatch is handled first, and
                                    // the mobile number is checked only when the token matches. So
                                    // a record with both a stale token and MobileNo "0" gets only
                                    // the token update before getStream.
                                    if (fcm.equalsIgnoreCase(refreshedToken)){
                                        // "0", after quotes are stripped, marks a record with no
                                        // stored mobile number.
                                        if(mobileNo.replace("\"","").equalsIgnoreCase("0")){
                                            UpdateMobileNo();
                                        }else {
                                            getStream();
                                        }

                                    }else {
                                        UpdateFCMId();
                                    }
                                }else {
                                    // An empty list means an unknown device, so it is registered
                                    // instead.
                                    RegisterDevice();
                                }
                            }
                        }catch (Exception ex){
                            TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                    TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void RegisterDevice() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    AccountManager am=(AccountManager)getSystemService(Context.ACCOUNT_SERVICE);
                    if (ActivityCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.GET_ACCOUNTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Account[] a=am.getAccounts();
                    String email=null;
                    // The first account of this type supplies the email, which is passed as both
                    // of the first two InsertUser arguments. If no such account exists, it stays
                    // null.
                    for(Account ac:a){
                        if (ac.type.equalsIgnoreCase("com.google")) {
                            email=ac.name;
                            break;
                        }
                    }
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String IMEI = tm.getDeviceId();
                    String PhoneNumber = tm.getLine1Number();
                    CallSoap callSoap=new CallSoap();
                    // Re-read here so InsertUser and the saved session get the current token.
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    resp=callSoap.InsertUser(email, email, IMEI, PhoneNumber,refreshedToken, "false","7","true");
                    session.createLoginSession(userId,email,email,refreshedToken,
                            IMEI,"7",streamUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if(resp.contains("java.net.SocketTimeoutException")){
                                TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else if(resp.contains("Input string was not in a correct format")){
                                TastyToast.makeText(SplashScreen.this,"Server Busy! Please Try After Some Time!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else {
                                // Success is a positive integer after quotes are removed. For
                                // example, "\"42\"" gives 42 and leads to getStream, while 0 or a
                                // negative number shows the raw reply. A non-numeric reply throws
                                // and shows the network toast.
                                int status=Integer.parseInt(resp.replace("\"",""));
                                if (status>0){
                                    getStream();
                                }else {
                                    TastyToast.makeText(SplashScreen.this,resp,
                                            TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                }
                            }
                        }catch (Exception ex){
                            TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                    TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void UpdateFCMId() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String IMEI = tm.getDeviceId();
                    CallSoap callSoap=new CallSoap();
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    resp=callSoap.UpdateFCMId( IMEI,refreshedToken,"7",userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if(resp.contains("java.net.SocketTimeoutException")){
                                TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else if(resp.contains("Input string was not in a correct format")){
                                TastyToast.makeText(SplashScreen.this,"Server Busy! Please Try After Some Time!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else {
                                // Only the literal true, once quotes are removed, counts as
                                // success. Any other reply is shown as an error toast.
                                boolean status= resp.replace("\"","").equals("true");
                                if (status){
                                    getStream();
                                }else {
                                    TastyToast.makeText(SplashScreen.this,resp,
                                            TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                }
                            }
                        }catch (Exception ex){
                            TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                    TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void UpdateMobileNo() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    TelephonyManager tm = (TelephonyManager) getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String IMEI = tm.getDeviceId();
                    String mob1= tm.getLine1Number();
                    // A null or empty line number is sent as "N/A".
                    String mob=(mob1==null||mob1.isEmpty())?"N/A":mob1;
                    CallSoap callSoap=new CallSoap();
                    resp=callSoap.UpdateMobileNo( IMEI,mob,"7",userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if(resp.contains("java.net.SocketTimeoutException")){
                                TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else if(resp.contains("Input string was not in a correct format")){
                                TastyToast.makeText(SplashScreen.this,"Server Busy! Please Try After Some Time!",
                                        TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                            }else {
                                // Same success rule as UpdateFCMId: only "true" without quotes
                                // continues to getStream.
                                boolean status= resp.replace("\"","").equals("true");
                                if (status){
                                    getStream();
                                }else {
                                    TastyToast.makeText(SplashScreen.this,resp,
                                            TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                }
                            }
                        }catch (Exception ex){
                            TastyToast.makeText(SplashScreen.this,"Network Issue Please Try Again!",
                                    TastyToast.LENGTH_LONG, TastyToast.CONFUSING).show();
                        }
                    }
                });
            }
        });
        thread.start();

    }

    private void getStream() {
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    URL url = new URL(Stream_URL);
                    conn=url.openConnection();
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(conn.getInputStream());
                    NodeList nl = doc.getElementsByTagName("item");
                    // Like VerifyVersion, the last item wins for both isActive and streamUrl.
                    for(int i=0; i<nl.getLength();i++) {
                        Element element = (Element) nl.item(i);
                        NodeList isActive_ = element.getElementsByTagName("IsActive");
                        NodeList url_ = element.getElementsByTagName("url");
                        element = (Element) isActive_.item(0);
                        Element e2 = (Element) url_.item(0);
                        isActive=element.getTextContent();
                        streamUrl=e2.getTextContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SplashScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The Handler is created on the UI thread, so the launch runs there after
                        // 5 * 1000 ms, which is five seconds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Persists the stream URL in the session so other screens can read
                                // it back later.
                                session.createUrlSession(streamUrl);
                                Intent i = new Intent(SplashScreen.this,ExoplayerActivity.class);
                                i.putExtra("isActive",isActive);
                                i.putExtra("streamUrl",streamUrl);
                                startActivity(i);
                                // The dialog is dismissed only after the player is started, and
                                // finish removes the splash from the back stack.
                                progress.dismiss();
                                finish();
                            }
                        }, 5*1000);
                    }
                });
            }
        });
        thread.start();
    }
}
