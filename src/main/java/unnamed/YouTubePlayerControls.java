/*
 * A player control contract with play and pause, plus callbacks for initialization failure and for
 * playback starting or stopping.
 */
package unnamed;

import com.google.android.youtube.player.YouTubeInitializationResult;

public interface YouTubePlayerControls {

    public void play();

    public void pause();

    public interface InitializationListener {

        public void onInitializationFailure(YouTubeInitializationResult result);
    }

    public interface PlaybackListener {
        public void onPlaybackStopped();

        public void onPlaybackStarted();
    }
}
