// Stand-in for the YouTube Android Player API (the YouTube app's player service): initialization outcome.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
