/*
 * Shows an image and a message from the launching intent's "img" and "msg" extras over the whole
 * screen; Glide loads the image in the background and draws the placeholder until it arrives.
 */
package com.welnodor.samarpan.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnodor.samarpan.R;

/**
 * A notification's image over the whole screen, with its message.
 */
public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ImageView imageView = findViewById(R.id.full_image);
        TextView msgView = findViewById(R.id.full_msg);
        // NotificationActivityTest checks that this request reaches the server and that the
        // ImageView ends up with a drawable.
        Glide.with(this).load(getIntent().getStringExtra("img")).placeholder(
                R.drawable.br_tr).into(imageView);
        msgView.setText(getIntent().getStringExtra("msg"));
    }
}
