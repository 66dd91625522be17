/*
 * Declares a video-id callback and setup callbacks that pass back a handle plus either this
 * control with a restore flag or a YouTube initialization error.
 */
package unnamed;

import com.google.android.youtube.player.YouTubeInitializationResult;

public interface YouTubePlayerControl {

    public void onVideoId(String key);

    interface InitializationCallbacks {

        public void onPlayerInitialized(PlayerHandle key, YouTubePlayerControl youTubePlayerControl, boolean stateWasRestored);

        public void onPlayerInitializationFailed(PlayerHandle key, YouTubeInitializationResult errorReason);

    }

    static interface PlayerHandle {

    }

}
