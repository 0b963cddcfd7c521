/*
 * Binds a list of speakers to rows that show each speaker's name and a remote image loaded with
 * Picasso, and opens VaktaDetail for the tapped speaker. The list and context are kept as passed
 * to the constructor, and getItemCount and onBindViewHolder both index that same list. Two views
 * in each row, the card and an inner relative layout, start the same detail screen with the same
 * four extras.
 */
package com.welnodor.samarpan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodor.samarpan.Activity.VaktaDetail;
import com.welnodor.samarpan.Args.SpeakerListArgs;
import com.welnodor.samarpan.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Speaker list adapter; a tap on a row opens the speaker detail screen.
 */

public class VaktaAdapterMain extends RecyclerView.Adapter <VaktaAdapterMain.SpeakerViewHolder > {

    /**
     * Used both to inflate rows and to start the detail activity, so it has to stay usable for as
     * long as the list is shown.
     */
    private Context context;
    private List<SpeakerListArgs.Speaker> speakerList;

    public VaktaAdapterMain(List <SpeakerListArgs.Speaker> speakerList,Context context) {
        this.speakerList = speakerList;
        this.context = context;
    }

    @NonNull
    @Override
    public SpeakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // taking layout params from parent.
        return new SpeakerViewHolder(LayoutInflater.from(context).inflate(R.layout.row_layout_vakta_f, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerViewHolder holder, int position) {
        // Final so that both click listeners below capture the speaker bound at this call instead
        // of looking up a position later.
        final SpeakerListArgs.Speaker speaker = speakerList.get(position);
        holder.textViewTitle.setText(speaker.getName());
        String image=   speaker.getImage();
        // The image value is appended to a fixed base URL, so it is expected to be a bare file
        // name rather than a full address; Picasso loads it asynchronously into the row's image
        // view.
        Picasso.with(context)
                .load("http://media.example/speaker_image/"+image)
                .into(holder.imageViewSpeaker);



        holder.card_view_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VaktaDetail.class);
                String url =speaker.getImage();
                String name =speaker.getName();
                String sId=speaker.getId();
                String dis=speaker.getDescription();
                // Extras go under the keys url, dis, name and sId, and the receiving screen has to
                // read the same key strings; url carries the raw image value, not the full
                // address.
                intent.putExtra("url", url);
                intent.putExtra("dis",dis);
                intent.putExtra("name",name);
                intent.putExtra("sId",sId);
                // NEW_TASK lets startActivity succeed when context is not an Activity, for example
                // an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Same action as the card listener, so a tap on either area opens the same screen; keep
        // the two blocks in step when changing extras.
        holder.relativeLayout_vakta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VaktaDetail.class);
                String url =speaker.getImage();
                String name =speaker.getName();
                String dis=speaker.getDescription();
                String sId=speaker.getId();
                intent.putExtra("url", url);
                intent.putExtra("dis",dis);
                intent.putExtra("name",name);
                intent.putExtra("sId",sId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        return speakerList.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view
     * hierarchy again.
     */
    public class SpeakerViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewTitle;
        private ImageView imageViewSpeaker;

        private CardView card_view_home;
        private RelativeLayout relativeLayout_vakta;
        public SpeakerViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.tv_title);
            imageViewSpeaker = view.findViewById(R.id.image_view_movie);
            card_view_home=view.findViewById(R.id.card_view_home);
            relativeLayout_vakta = view.findViewById(R.id.relativeLayout_vakta);
        }

    }

}
