// Stand-in for the YouTube Android Player API (the YouTube app's player service): thumbnail view that records the video id.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public String videoId;

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the key and always succeeds, where the real view connects to the YouTube service and
     * may fail.
     */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final YouTubeThumbnailLoader loader = new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loaded;
            private boolean released;

            @Override
            public void setVideo(final String id) {
                // Loads no image: it records the id and posts a loaded callback, which is skipped
                // after release.
                videoId = id;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released && loaded != null) {
                            loaded.onThumbnailLoaded(YouTubeThumbnailView.this, id);
                        }
                    }
                });
            }

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loaded = listener;
            }

            @Override
            public void release() {
                released = true;
            }
        };
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, loader);
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
