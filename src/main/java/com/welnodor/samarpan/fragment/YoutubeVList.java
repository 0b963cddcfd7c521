/*
 * Inflates the fragment_youtube_vlist layout and, when onButtonPressed is called, passes a Uri to
 * the host activity if that activity implements OnFragmentInteractionListener.
 */
package com.welnodor.samarpan.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnodor.samarpan.R;

public class YoutubeVList extends Fragment {

    private OnFragmentInteractionListener mListener;

    public YoutubeVList() {
    }


    public static YoutubeVList newInstance() {
        YoutubeVList fragment = new YoutubeVList();
        // The arguments bundle is empty, so getArguments in onCreate returns a bundle with no
        // keys.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so onButtonPressed
        // then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_youtube_vlist, container, false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with whatever Uri was passed to onButtonPressed, on the host that was attached
         * when onAttach ran.
         */
        void onFragmentInteraction(Uri uri);
    }
}
