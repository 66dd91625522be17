// Stand-in for the YouTube Android Player API (not served). No YouTube service exists on this
// device, so initialize() reports SERVICE_MISSING to the callbacks, as the real view does on a
// device without the YouTube app; the caller then falls back to the video's web address.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.YouTubePlayerControl;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayerControl.PlayerHandle {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayerControl.InitializationCallbacks callbacks) {
        post(() -> callbacks.onPlayerInitializationFailed(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
