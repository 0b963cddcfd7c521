/*
 * Holds one lazily built Retrofit instance that every screen uses to create WebService proxies,
 * with Gson turning replies into the Args models and an executor that delivers callbacks on the
 * main thread.
 */
package com.welnodor.samarpan.apiservicesinterfaces;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    // The speaker images of ScheduleDetail are served under this host too
    private static final String ROOT_URL = "http://speakers.example/";

    /**
     * Built on the first getClient call and reused afterwards; nothing ever resets it.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ROOT_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Posting means the callback runs later on the main looper, never
                            // inside the enqueue call that started the request.
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
