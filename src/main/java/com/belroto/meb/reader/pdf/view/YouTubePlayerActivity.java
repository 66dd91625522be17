/*
 * An activity that plays the video whose id arrives in the launching intent's video_id extra.
 * onCreate inflates the layout and starts player initialization with this activity as the
 * callback. On success it loads the video. On failure it either shows the service's update dialog,
 * or returns an embed url to the caller and closes. The lifecycle overrides only log before
 * calling the superclass.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belroto.meb.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import unnamed.AppConfig;
import unnamed.GlobalState;
import unnamed.YouTubePlayerControl;

public class YouTubePlayerActivity
		extends YouTubeBaseActivity
		implements YouTubePlayerControl.InitializationCallbacks {

	public YouTubePlayerView playerView;
	public Button backButton;

	public YouTubePlayerControl player;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		GlobalState.logDebugTagged("Check", "YouTubePlayerActivity onCreate");
		setContentView(R.layout.youtubeplayerlayout);

		playerView = (YouTubePlayerView) findViewById(R.id.youtubeplayer);
		// The outcome is reported through the two callbacks below.
		playerView.initialize(AppConfig.getSecretKey(), this);

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View e) {
				YouTubePlayerActivity.this.finish();
			}
		});
	}

	@Override
	public void onPlayerInitialized(YouTubePlayerControl.PlayerHandle handle, YouTubePlayerControl player, boolean arg1) {
		this.player = player;
		String videoID = getIntent().getStringExtra("video_id");
		// If the extra is missing, null is passed as the id.
		this.player.onVideoId(videoID);
		GlobalState.logDebugTagged("Checl", "Initialization  Success");
	}

	@Override
	public void onPlayerInitializationFailed(YouTubePlayerControl.PlayerHandle handle, YouTubeInitializationResult error) {
		GlobalState.logDebugTagged("Check", "youtube onInitializationFailure: " + error.toString());
		GlobalState.logDebugTagged("Check", "youtube onInitializationFailure2: " + error);
		// Only a required service update keeps the activity open behind the error dialog; every
		// other failure ends it.
		if (error == YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			error.getErrorDialog(this, 0).show();
		} else {
			Intent intent = new Intent();
			// The embed url is built from the same video_id extra and returned under result code
			// 1634.
			intent.putExtra("url", "http://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
			setResult(1634, intent);
			finish();
		}
	}

	@Override
	public void onPause() {
		GlobalState.logDebugTagged("Check", "YouTubePlayerActivity onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		GlobalState.logDebugTagged("Check", "YouTubePlayerActivity onDestroy");
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		GlobalState.logDebugTagged("Check", "YouTubePlayerActivity onRestart");
		super.onRestart();
	}

	@Override
	public void onResume() {
		GlobalState.logDebugTagged("Check", "YouTubePlayerActivity onResume");
		super.onResume();
	}

}
