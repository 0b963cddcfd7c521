package com.welnodor.samarpan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.welnodor.samarpan.Adapter.VideoAdapter;
import com.welnodor.samarpan.Args.Video;
import com.welnodor.samarpan.Args.VideoListArgs;
import com.welnodor.samarpan.Others.RecyclerTouchListener;
import com.welnodor.samarpan.R;
import com.welnodor.samarpan.apiservicesinterfaces.RetroClient;
import com.welnodor.samarpan.apiservicesinterfaces.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {

    /**
     * Rebuilt on each response and holds only entries whose link was reduced to a video id. Its
     * positions match the adapter rows, so a tapped position indexes it directly.
     */
    public List<Video> list;
    Video currentVideo;

    FloatingActionMenu floatingActionMenu;
    YouTubePlayerSupportFragment youTubePlayerSupportFragment;
    /**
     * Stays null until the init callback runs for a player that was not restored; playVideo checks
     * it before use.
     */
    YouTubePlayer youTubePlayer;
    public VideoFragment() {
        // Required empty public constructor
    }


    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    List<Video> videoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_item_four, container, false);
        final Context context = getActivity().getApplicationContext();

        floatingActionMenu = rootView.findViewById(R.id.menu);

        // Retrofit on Android delivers enqueue callbacks on the main thread, so onResponse can
        // touch views and show toasts directly.
        final WebService webService = RetroClient.getClient().create(WebService.class);
        final Call<VideoListArgs> videoListArgsCall = webService.getAllVideos();

        videoListArgsCall.enqueue(new Callback<VideoListArgs>() {
            @Override
            public void onResponse(Call<VideoListArgs> call, Response<VideoListArgs> response) {
                // A missing body or a detached fragment ends the setup with a failure toast.
                try {
                    Toast.makeText(getContext(), "success", Toast.LENGTH_LONG).show();
                    list = new ArrayList<>();
                    VideoListArgs vd = response.body();
                    List<Video> vl = vd.getVideo();
                    videoList = new ArrayList<>();
                    for(int i=0;i<vl.size();i++) {
                        // An entry without a field or with a link in another form is skipped.
                        try {
                            System.out.println(vl.get(i).getLink());
                            // The second "/"-separated token of the link is the host
                            StringTokenizer stringTokenizer = new StringTokenizer(vl.get(i).getLink(),"//");
                            stringTokenizer.nextToken();

                            String host = stringTokenizer.nextToken();

                            // Hosts that do not contain this exact text are dropped without a log
                            // entry.
                            if(host.contains("www.youtube.com")){
                                // The video id follows the first "=" and ends at the next "&"
                                StringTokenizer st = new StringTokenizer(vl.get(i).getLink(),"=&");
                                st.nextToken();
                                String link = st.nextToken();
                                currentVideo = new Video();
                                // A null vid, title or description throws here and skips this entry.
                                currentVideo.setVid(vl.get(i).getVid().toString());
                                currentVideo.setTital(vl.get(i).getTital().toString());
                                currentVideo.setLink(link);
                                currentVideo.setDescription(vl.get(i).getDescription().toString());

                                // Every throwing step comes before this add, so only fully built
                                // entries reach list.
                                list.add(currentVideo);
                            }
                        } catch (Exception e) {
                            Log.d("Video", "Skipped: " + e);
                        }
                    }

                    final RecyclerView recyclerView = rootView.findViewById(R.id.list);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);

                    // The adapter and the click handler share the same list instance, so row
                    // positions and list indexes stay aligned.
                    VideoAdapter adapter = new VideoAdapter((AppCompatActivity) getActivity(),list);
                     recyclerView.setAdapter(adapter);

                    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                            playVideo(list.get(position).getLink());
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));


                    youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
                    // The player fragment lives in the youtube_fragmentf container of the child
                    // fragment manager, so it is removed together with this fragment.
                    getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragmentf, youTubePlayerSupportFragment).commit();
                    // The API key comes from the string resource "key". The result arrives later
                    // through this listener.
                    youTubePlayerSupportFragment.initialize(getString(R.string.key), new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                            // A restored player keeps its own state, so nothing is cued then.
                            if(!wasRestored){
                                youTubePlayer = player;
                                youTubePlayer.setFullscreen(false);
                                if (!list.isEmpty()) {
                                    // cueVideo prepares the first video without starting it,
                                    // whereas playVideo uses loadVideo, which starts playback.
                                    youTubePlayer.cueVideo(list.get(0).getLink());
                                }
                            }
                        }

                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                        }
                    });

                 
                } catch (Exception e){
                    // getContext is null once the fragment is detached, and the toast is then
                    // skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Failure++", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoListArgs> call, Throwable t) {
                // Runs on network or conversion errors. The try keeps a toast on a detached
                // fragment from throwing out of the callback.
                try {
                    Toast.makeText(getContext(), "Failure++", Toast.LENGTH_SHORT).show();
                    Log.d("Failure","Failure");
                }catch (Exception e){
                }

            }
        });

        floatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        return rootView;
    }
    public void playVideo(String videoId){
        // videoId must be a bare video id as stored in list. A tap before the player is ready is ignored.
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(videoId);
        }
    }

}
