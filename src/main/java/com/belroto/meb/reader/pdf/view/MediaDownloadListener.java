/*
 * Receives the progress and completion callbacks for one media download started by a
 * MediaDownloadTask, and passes them back into the owning PdfReaderActivity. On completion it
 * recovers the request JSON from the message and clears the activity's working task. It then
 * refreshes the reader view if the finished page follows the current page. Finally it trims the
 * shared downloading list and starts the list's head, so downloads run one after another.
 */
package com.belroto.meb.reader.pdf.view;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadTask;
import unnamed.GlobalState;
import unnamed.PendingDownload;

public class MediaDownloadListener implements DownloadTask.DownloadCallback {
    public final MediaDownloadTask task;

    public MediaDownloadListener(MediaDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String url, int percentage, long nrOfBytesDownloaded, long bytesDelta) {
        // Only the percentage and the task's page reach the activity; the url and byte counts are
        // ignored.
        task.activity.getASKAsyncTaskMediaProgressUpdate(percentage, task.pageNumber);
    }

    @Override
    public void onFinished(String message, boolean result, String succeedMessage) {
        JSONObject json;
        try {
            // The message is the prefix plus the request JSON built in MediaDownloadTask.run, and
            // every occurrence of the prefix is removed before parsing. A missing key or bad JSON
            // jumps to the catch, so the working task is then not cleared and no next download
            // starts.
            json = new JSONObject(message.replace("downloadMediaFileFromUrl/",
                ""));
            String target_file = json.getString("target_file");
            int page_no = json.getInt("page_no");
            GlobalState.logDebugTagged("Check",
                "currentPage " + task.activity.currentPage + ", page " + page_no
                    + ", target_file: " + target_file);
            // MediaDownloadTask.run starts a download outright only when no working task is set,
            // so this line lets the next task start.
            PdfReaderActivity.setWorkingTask(task.activity, null);
            // page_no is compared with one more than currentPage, so with currentPage 4 only a
            // page_no of 5 refreshes the view. Nothing refreshes while the activity is suspended.
            if (
                    !PdfReaderActivity.isSuspended(task.activity)
                    && page_no
                    == task.activity.currentPage + 1) {

                if (task.activity.readerView != null) {
                    task.activity.readerView.refresh();
                }
            }

            // A list entry is dropped when its target file exists or its download failed, so a
            // failed download is not restarted at once below.
            if (new File(target_file).exists() || !result) {
                PendingDownload pending_download = null;
                // Only the first entry with an equal target path is removed.
                for (PendingDownload pd :
                        PdfReaderActivity.getDownloadingList(task.activity)) {
                    if (pd.getTargetFile().equals(target_file)) {
                        pending_download = pd;
                        break;
                    }
                }
                if (pending_download != null) {
                    PdfReaderActivity.getDownloadingList(task.activity).remove(
                            pending_download);
                    GlobalState.logTimingTagged("CheckdownloadMediaFile",
                            "getASKAsyncTaskFinishedResponseString "
                                    + pending_download.getTargetFile()
                                    + " ---- downloadMediaFileFromUrl file exist remove from list downloadingMediaList.size = "
                                    + PdfReaderActivity.getDownloadingList(task.activity).size());
                }
            }
            // The head of the list is started whether or not an entry was removed above.
            if (!PdfReaderActivity.getDownloadingList(task.activity).isEmpty()) {
                GlobalState.logInfoTagged("downloadMediaFileFromUrl",
                        "downloadMediaFileFromUrl download next url, from "
                                + PdfReaderActivity.getDownloadingList(task.activity).size());

                PdfReaderActivity.startDownload(task.activity, PdfReaderActivity.getDownloadingList(
                        task.activity).get(0));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
