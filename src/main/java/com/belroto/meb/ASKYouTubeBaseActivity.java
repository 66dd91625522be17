/*
 * Keeps at most one download-complete receiver registered, replacing it on each set and removing
 * it on destroy, and reloads the current user on resume when none is cached. Its string and stream
 * response handlers do nothing.
 */
package com.belroto.meb;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.youtube.player.YouTubeBaseActivity;

import java.io.InputStream;

import unnamed.GlobalState;

public class ASKYouTubeBaseActivity extends YouTubeBaseActivity {


    public BroadcastReceiver downloadReceiver;

    public void logMessage(String tag, String message) {
        GlobalState.logDebugTagged(tag, message);
    }

    public void handleResponseString(String key,String result) {

    }

    public void handleResponseStream(String key,InputStream inputStream) {

    }


    /**
     * Unregisters the previous receiver before registering the new one; passing null only removes
     * the current one.
     */
    public void setDownloadReceiver(BroadcastReceiver downloadReceiver) {
        if (this.downloadReceiver != null) {
            unregisterReceiver(this.downloadReceiver);
        }
        this.downloadReceiver = downloadReceiver;
        if (this.downloadReceiver != null) {
            registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setDownloadReceiver(null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The user is reloaded before super.onResume runs.
        if (GlobalState.getCurrentUser()==null){
            logMessage("ASKActivity", "GlobalVariables.loadUserProfile");
            // load the user profile
            GlobalState.refreshUser(this);
        }

        super.onResume();
    }
}
