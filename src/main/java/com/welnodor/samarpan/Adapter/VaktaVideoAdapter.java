/*
 * Shows a list of SpeakerVideo items as rows with a title and a YouTube thumbnail fetched through
 * the YouTube Android Player API. Each bind initializes the row's thumbnail view with the key
 * string resource. On success, a loader is pointed at the item's link, and once the thumbnail
 * arrives the thumbnail view is made visible, the overlay layout is hidden and the loader is
 * released. updateList swaps the backing list and redraws every row.
 */
package com.welnodor.samarpan.Adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.welnodor.samarpan.Args.SpeakerVideo;
import com.welnodor.samarpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaker video adapter
 *
 */
public class VaktaVideoAdapter extends RecyclerView.Adapter <VaktaVideoAdapter.VideoInfoHolder> {

    /**
     * Held by reference and replaced wholesale by updateList; getItemCount and onBindViewHolder
     * read whichever list is current.
     */
    List<SpeakerVideo> videoList;
    /**
     * An AppCompatActivity rather than a plain Context; here it is used to read the key string
     * resource.
     */
    AppCompatActivity context;

    public VaktaVideoAdapter(AppCompatActivity context, List<SpeakerVideo> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(VideoInfoHolder videoInfoHolder,int i) {

         // Final so that the asynchronous thumbnail callbacks capture the item bound at this call,
         // even if they fire later.
         final SpeakerVideo video = videoList.get(i);

        // Initialization runs asynchronously and is repeated on every bind, including rebinds of a
        // recycled holder. The link is passed to setVideo, so it must be a YouTube video id.
        videoInfoHolder.youTubeThumbnailView.initialize(context.getString(R.string.key),

                new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {

                        //when initialization is sucess, set the video id to thumbnail to load
                        youTubeThumbnailLoader.setVideo(video.getLink());

                        //setting the listener to thumbnail loader
                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                youTubeThumbnailView.setVisibility(View.VISIBLE);
                                // The overlay is hidden only after a successful load, so it keeps
                                // covering the thumbnail area while loading and after an error.
                                videoInfoHolder.relativeLayout.setVisibility(View.GONE);
                                //when thumbnail loaded successfully release the thumbnail loader as we are showing thumbnail in adapter
                                    youTubeThumbnailLoader.release();
                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                // Released on error as well, since no further thumbnail is
                                // requested through this loader.
                                youTubeThumbnailLoader.release();
                            }
                        });
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    }
                });

        videoInfoHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        videoInfoHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        videoInfoHolder.textView.setText( videoList.get(i).getTital());
        videoInfoHolder.cardViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listvideo, viewGroup, false);
        return new VideoInfoHolder(view);
    }


    /**
     * Replaces the list reference, then notifyDataSetChanged makes RecyclerView rebind every
     * visible row, which restarts thumbnail loading for each one.
     */
    public void updateList(ArrayList<SpeakerVideo> video){
        videoList=video;
        notifyDataSetChanged();
    }

    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        YouTubeThumbnailView youTubeThumbnailView;
        protected ImageView imageView;
        CardView cardViewVideo;
        protected RelativeLayout relativeLayout;
        TextView textView;
        public VideoInfoHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.btnYoutube_player);
            // The holder registers itself as the image's click listener, but onBindViewHolder
            // later sets its own listener on the same view, which takes its place.
            imageView.setOnClickListener(this);
            relativeLayout =view.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            youTubeThumbnailView = view.findViewById(R.id.youtube_thumbnail);
            cardViewVideo = view.findViewById(R.id.card_video);
            textView = view.findViewById(R.id.txt_title);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
