/*
 * Shows a list of Video items as rows with a title and a YouTube thumbnail, and plays a row's
 * video in a floating FlyingVideo player when its play image is tapped. Binding initializes the
 * thumbnail view with the key string resource, hands the item's link to a thumbnail loader, and
 * releases the loader once a thumbnail loads or fails. The play handler closes the current
 * floating player before showing a new one. getItemViewType returns the position, so each row has
 * its own view type.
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
import com.welnodor.samarpan.Args.Video;
import com.welnodor.samarpan.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;
import com.pipvideo.youtubepipvideoplayer.FlyingVideo;
import com.pipvideo.youtubepipvideoplayer.TaskCoffeeVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * video Adapter class dispaly video
 *
 */

public class VideoAdapter extends RecyclerView.Adapter <VideoAdapter.VideoInfoHolder> {

    List<Video> videoList;
    AppCompatActivity context;
    /**
     * Public and reassigned on every play tap; the floating player's start second is read from it.
     */
    public  YouTubePlayerTracker mTracker=null;


    public VideoAdapter(AppCompatActivity context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(VideoInfoHolder videoInfoHolder, final int i) {
        // video and vLink are final so that the thumbnail and click callbacks capture this row's
        // item.
        final Video video = videoList.get(i);
        final  String vLink=video.getLink();
        // Built once per bind and handed to the loader below; when a thumbnail loads, it hides
        // both the thumbnail view and the overlay layout.
        final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {

                youTubeThumbnailView.setVisibility(View.GONE);
                videoInfoHolder.relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

            }
        };

        // Runs on every bind; the loader obtained on success is given vLink as the YouTube video
        // id.
        videoInfoHolder.youTubeThumbnailView.initialize(context.getString(R.string.key),

                new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                        //when initialization is sucess, set the video id to thumbnail to load
                        youTubeThumbnailLoader.setVideo(vLink);

                        //setting the listener to thumbnail loader
                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                //when thumbnail loaded successfully release the thumbnail loader as we are showing thumbnail in adapter
                                youTubeThumbnailLoader.release();
                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                // Released on error too, so a row whose thumbnail failed does not
                                // keep holding a loader.
                                youTubeThumbnailLoader.release();
                            }
                        });
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView,
                                                        YouTubeInitializationResult youTubeInitializationResult) {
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
                // Closing first tears down any floating player already on screen before the new
                // one is configured.
                FlyingVideo.get(context).close();
                mTracker = new YouTubePlayerTracker();
                // The builder chain sets sticky float mode, the start second taken from the
                // tracker, this row's link and top gravity, then shows the player anchored to the
                // tapped view.
                FlyingVideo.get(context)
                        .setFloatMode(TaskCoffeeVideo.FLOAT_MOVE.STICKY)
                        .setVideoStartSecond(mTracker == null? 1: mTracker.getCurrentSecond())
                        .coffeeVideoSetup(vLink)
                        .setFlyGravity(TaskCoffeeVideo.FLY_GRAVITY.TOP)
                        .show(v);
            }
        });
        videoInfoHolder.textView.setText( video.getTital());
        videoInfoHolder.cardViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listvideo, viewGroup, false);
        return new VideoInfoHolder(view);
    }


    /**
     * Replaces the list reference and redraws all rows, which reinitializes the thumbnail of each
     * visible row.
     */
    public void updateList(ArrayList<Video> video){
        videoList=video;
        notifyDataSetChanged();
    }
    /**
     * Returning the position gives each row a distinct view type, so a new holder is created for
     * each position and the view pool never shares holders between different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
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
            // The holder registers itself here, but onBindViewHolder later sets a different
            // listener on the same image, and that listener is the one that handles taps.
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
