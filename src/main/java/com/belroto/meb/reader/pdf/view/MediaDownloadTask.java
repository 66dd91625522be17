/*
 * Decides whether a queued media download for one page may start, based on the activity's current
 * working task, and launches it if so. A start happens when there is no working task, when another
 * url's working task is in status 2 or 3, or when the same url is in status 3. When the same url
 * is in status 2, the task drops its own entry and starts the head of the downloading list
 * instead. A started DownloadTask runs on the thread pool and reports to a MediaDownloadListener.
 */
package com.belroto.meb.reader.pdf.view;

import android.os.AsyncTask;

import org.json.JSONObject;

import unnamed.DownloadTask;
import unnamed.GlobalState;
import unnamed.PendingDownload;

public class MediaDownloadTask implements Runnable {

    public final int pageNumber;
    public final String targetPath;
	public final JSONObject requestJson;
    public String downloadUrl;
    public boolean started;
    public final PendingDownload pendingDownload;
    public final PdfReaderActivity activity;

    public MediaDownloadTask(PdfReaderActivity act, PendingDownload d, JSONObject j, String path, int no) {
        activity = act;
        pendingDownload = d;
        requestJson = j;
        targetPath = path;
        pageNumber = no;
        // The url is taken from the activity when the task is built, not when it runs.
        this.downloadUrl = PdfReaderActivity.getInitialUrl(act);
        started = false;
    }

    @Override
    public void run() {
        if (this.downloadUrl == null) {
            GlobalState
                .logWithTag("CheckdownloadMediaFilesTask", "downloadingURL_downloadtask is null, cannot download file");
        }
        else {
            if (PdfReaderActivity.getWorkingTask(this.activity) == null) {
                GlobalState.logDebugTagged("CheckdownloadMediaFilesTask",
                        "downloadMediaFilesTask start loading url: "
                                + this.downloadUrl);
                started = true;
            }
            else if (downloadUrl.equals(PdfReaderActivity.getWorkingTask(activity).getUrl())) {
                GlobalState.logDebugTagged("CheckdownloadMediaFilesTask",
                        "downloadingURL_downloadtask equals getWorkingUrl");
                // Status 2 is logged as complete. This entry is taken off the shared list and the
                // list's head is started in its place, but this task itself is not started.
                if (PdfReaderActivity.getWorkingTask(activity).status
                    == 2) {
                    GlobalState.logDebugTagged("CheckdownloadMediaFilesTask", "STATUS_COMPLETE");
                    if (pendingDownload != null)
                        PdfReaderActivity.getDownloadingList(activity).remove(pendingDownload);
                    if (!PdfReaderActivity.getDownloadingList(activity).isEmpty()) {
                        PdfReaderActivity.startDownload(activity, PdfReaderActivity.getDownloadingList(activity).get(0));
                    }
                }
                else if (PdfReaderActivity.getWorkingTask(activity).status == 3) {
                    started = true;
                }
            }
            else if (PdfReaderActivity.getWorkingTask(this.activity).status
                    == 2
                    || PdfReaderActivity.getWorkingTask(this.activity).status
                    == 3) {
                started = true;
            }
        }
        if(started) {
            // The message carries the request JSON behind a prefix that
            // MediaDownloadListener.onFinished strips. The task is attached before it is executed,
            // so the getWorkingTask call below returns it.
            PdfReaderActivity.attachWorkingTask(this.activity, new DownloadTask(
                    "downloadMediaFileFromUrl/" + requestJson.toString(),
                    targetPath, new MediaDownloadListener(this)));
            PdfReaderActivity.getWorkingTask(activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, this.downloadUrl);
            // If the url matches the last url, the task is resumed; otherwise this url becomes the
            // last one and the last status is reset to 0.
            if (PdfReaderActivity.getLastUrl(activity) != null
                    && PdfReaderActivity.getLastUrl(activity).equals(
                    this.downloadUrl)) {
                PdfReaderActivity.resumeTask(activity);
            }
            else {
                PdfReaderActivity.setLastUrl(activity, this.downloadUrl);
                PdfReaderActivity.setLastStatus(activity, 0);
            }
        }
    }

}
