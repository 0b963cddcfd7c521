/*
 * Shows a detail screen built from the extras "name", "dis" and "url". The "url" extra is only a
 * file name, appended to a fixed image base address and loaded with Picasso.
 */
package com.welnodor.samarpan.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodor.samarpan.R;
import com.squareup.picasso.Picasso;

public class ScheduleDetail extends AppCompatActivity {
    public TextView tvtitle,tvdis;
    public ImageView imageView;
    public ImageView imgshare;
    String strTitle,strUrl,strDis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vakta_detail);
        tvtitle= findViewById(R.id.title);
        tvdis= findViewById(R.id.Discription);
        imageView=findViewById(R.id.img);
        Bundle bundle=getIntent().getExtras();
        // Without extras, the views keep their layout defaults and no image is requested.
        if(bundle!=null)
        {
            strTitle =bundle.getString("name");
            strUrl = bundle.getString("url");
            strDis=bundle.getString("dis");
            tvtitle.setText(strTitle);
            tvdis.setText(strDis);
            // strUrl is appended as-is, so it must already be a valid path segment.
            Picasso.with(this).load("http://speakers.example/speaker_image/"+strUrl).into(imageView);
        }
    }
}
