/*
 * Shows one notification whose title, message and optional image arrive as the intent extras
 * "ttl", "msg" and "img". Whether the image string is empty decides two things: whether the
 * full-screen button is visible, and whether sharing sends plain text or an image file. For an
 * image share, ShareTask downloads the original-size image through Glide on a background thread.
 * It then exposes the file through FileProvider and opens a share chooser. On back, the session's
 * app status decides whether ExoplayerActivity is reopened with the stream URL that was saved when
 * this screen was created.
 */
package com.welnodor.samarpan.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.welnodor.samarpan.Others.SessionManager;
import com.welnodor.samarpan.R;

import java.io.File;
import java.util.HashMap;

public class NotificationActivity extends AppCompatActivity {
    TextView _title,_msg;
    ImageView _imgView;
    ImageButton _shareBtn;
    String ttl,msg,imgUri;
    SessionManager session;
    HashMap<String, String> app;
    String streamUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle(Html.fromHtml("<font color='#FF6600'>MMT News</font>"));
        final ImageButton fullScreen = findViewById(R.id.full_screen);
        session = new SessionManager(this);
        app = session.getUrl();
        // Read once here and kept, because onBackPressed reuses the app field for the status map
        // and would lose this value.
        streamUrl = app.get("url");
        _imgView=findViewById(R.id.placeholder);
        _shareBtn=findViewById(R.id.shareBtn);
        _title=findViewById(R.id.textView);
        _msg=findViewById(R.id.textView2);
        Intent intent =getIntent();
        ttl=intent.getStringExtra("ttl");
        msg=intent.getStringExtra("msg");
        imgUri=intent.getStringExtra("img");
        // An empty "img" extra marks a text-only notification. The full-screen button is hidden,
        // and sharing falls back to the plain-text branch below.
        if(!imgUri.isEmpty()){
            Glide.with(this).load(imgUri).placeholder(
                    R.drawable.br_tr).into(_imgView);
            fullScreen.setVisibility(View.VISIBLE);
        }else {
            fullScreen.setVisibility(View.GONE);
        }

        _title.setText(ttl);
        _msg.setText(msg);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same emptiness check as in onCreate, so the full-screen screen only ever
                // receives a non-empty image string.
                if(!imgUri.isEmpty()){
                    Intent i=new Intent(NotificationActivity.this,FullScreenActivity.class);
                    i.putExtra("img",imgUri);
                    i.putExtra("msg",msg);
                    startActivity(i);
                }
            }
        });
        _shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!imgUri.isEmpty()){
                    // Runs asynchronously. The chooser opens later, from onPostExecute on the main
                    // thread.
                    new ShareTask(NotificationActivity.this).execute(imgUri);
                }else {
                    Intent Shareintent = new Intent(Intent.ACTION_SEND);
                    Shareintent.setType("text/plain");
                    Shareintent.putExtra(Intent.EXTRA_SUBJECT, ttl);
                    Shareintent.putExtra(Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(Shareintent,"Share"));
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The app field now holds the status map instead of the URL map. A missing "Running" value
        // parses to false, which counts as not running.
        app = session.getAppStatus();
        boolean status = Boolean.parseBoolean(app.get("Running"));
        if (!status) {
            if (!streamUrl.isEmpty()) {
                Intent i = new Intent(this, ExoplayerActivity.class);
                // Passed as the string "false", not a boolean extra.
                i.putExtra("isActive", "false");
                i.putExtra("streamUrl", streamUrl);
                startActivity(i);
            }
        }
    }

    /**
     * Downloads the image to a local file and shares it through a content URI. The context must be
     * an Activity, because share() starts an activity from it.
     */
    private class ShareTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public ShareTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File cacheDir = null;
            String imageUri = strings[0];
            if (imageUri == null) {
                return null;
            }

            try {
                FutureTarget<File> targetFile = Glide.with(context)
                        .load(imageUri)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                // get() blocks until Glide finishes the download, which is acceptable only because
                // this runs off the main thread. Any exception leaves cacheDir null.
                cacheDir = targetFile.get();

            } catch (Exception ex) {
            }

            return cacheDir;
        }

        @Override
        protected void onPostExecute(File cacheDir) {
            // A null result covers both a null image string and a failed download.
            if (cacheDir == null) {
                Toast.makeText(context, "Image could not be shared", Toast.LENGTH_SHORT).show();
                return;
            }

            File image = cacheDir.getAbsoluteFile();
            // FileProvider resolves this authority against a provider declared for the app, for
            // example "<package>.share", and throws if none matches.
            String authority = context.getPackageName() + ".share";
            Uri uri = FileProvider.getUriForFile(context, authority, image);
            share(uri);
        }

        private void share(Uri uri) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared image");
            // The notification message from the enclosing activity travels with the image as text.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,msg);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(sharingIntent, "Share image"));
        }

    }
}
