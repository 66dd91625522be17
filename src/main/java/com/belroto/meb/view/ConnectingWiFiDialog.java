/*
 * Shows a non-cancelable dialog that turns WiFi on and waits for internet access, then runs a
 * caller-supplied task on success, or another task on cancel or timeout. show(...) resets state,
 * records the start time, calls setWifiState(false) and schedules connectintWiFiRunnable. That
 * runnable calls setWifiState(true) every 1.5 s until a network is available, then hands over to
 * checkInternetRunnable, which polls every 5 s. Both loops check isTimeout first and end through
 * onTimeout; success ends through onInternetConnected and the Cancel button through onCanceled.
 * All runnables share mHandler; reset removes the two polling loops and dismiss removes the dot
 * animation.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belroto.meb.R;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.util.NetworkUtil;

import java.util.Calendar;

import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.BookSupport;

public class ConnectingWiFiDialog extends Dialog {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog, and every runnable here, including the caller's tasks, runs on that
     * thread.
     */
    public final Handler mHandler = new Handler();
    public WifiManager wifiManager;
    public TextView titleTextView;
    public TextView messageTextView;
    public Button negativeButton;
    public LinearLayout rootLayout;

    /**
     * Cached result of the last network check; when true, starting either task goes straight to
     * onInternetConnected instead of polling.
     */
    public boolean isConnected = false;

    public Context mContext;
    public Activity mActivity;
    public Button positiveButton;
    public Runnable watingTextViewRunnable;
    public Runnable connectintWiFiRunnable;
    public Runnable checkInternetRunnable;
    public Runnable connectedTask;
    public Runnable canceledTask;
    /**
     * Thirty seconds in milliseconds, measured from startConnectionTime.
     */
    public final long CONNECTION_TIMEOUT = 30 * 1000;
    /**
     * Wall-clock start of the current attempt, set by show; reset puts it back to -1.
     */
    public long startConnectionTime = -1;

    public ConnectingWiFiDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        mContext = context;
        wifiManager = (WifiManager)
                context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (LinearLayout) inflater
                .inflate(R.layout.listvieweinkwifidialoglayout, null, false);
        titleTextView = (TextView) rootLayout
                .findViewById(R.id.listviewEinkDialogTextView);
        messageTextView = (TextView) rootLayout
                .findViewById(R.id.wifiConnectionTextView);
        negativeButton = (Button) rootLayout.findViewById(R.id.negativeButton);
        rootLayout.setBackgroundResource(R.drawable.header_line_dialog_eink);
        titleTextView.setBackgroundResource(R.drawable.header_line_dialog_eink);
        titleTextView.setTextColor(Color.BLACK);
        if (LocalizationHelper.getLanguage() == 0) {
            titleTextView.setText("เชื่อมต่อ WiFi");
            messageTextView.setText("โปรดรอ");
            negativeButton.setText("ยกเลิก");
        } else {
            titleTextView.setText("WiFi Connection");
            messageTextView.setText("please wait");
            negativeButton.setText("Cancel");
        }
        negativeButton.setOnClickListener(view->onCancelClicked(view));
        setContentView(rootLayout);
    }

    /**
     * Turns WiFi off before dismissing, then lets onCanceled post canceledTask and clear the
     * polling state; the second dismiss inside onCanceled is skipped because isShowing is already
     * false.
     */
    private void onCancelClicked(View view){
        EinkUtilKt.setWifiState(false);
        this.dismiss();
        onCanceled();
    }

    private void openWifiSettings(DialogInterface dialogInterface, int index) {
        this.getContext()
                .startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    private void dismissDialog(DialogInterface dialogInterface, int index) {
        dismiss();
    }

    private boolean isTimeout() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        GlobalState.logDebug("isTimeout startConnectionTime:" + startConnectionTime
                + " timeout time:" + (startConnectionTime + CONNECTION_TIMEOUT)
                + " currentTime:" + currentTime
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // Example: an attempt started at 1,000,000 ms times out once the clock passes 1,030,000
        // ms.
        return currentTime > (startConnectionTime + CONNECTION_TIMEOUT);
    }

    /**
     * Shows a separate alert offering the WiFi settings screen, then clears polling state and
     * closes this dialog; canceledTask still runs because reset does not clear it.
     */
    private void onTimeout() {
        BookSupport.showAlertDialog("Connection timeout",
                "Unnable to connect internet.\n\nไม่สามารถเชื่อมต่ออินเตอร์เน็ทได้",
                getContext(),
                "Open WiFi Setting",
                "Cancel",
                this::openWifiSettings,
                this::dismissDialog
        );
        reset();
        this.dismiss();
        if (canceledTask != null) {
            mHandler.post(canceledTask);
        }
    }

    /**
     * Clears connectedTask and stops both polling loops but leaves canceledTask and the dot
     * animation in place; show calls it first so callbacks from a previous attempt cannot fire.
     */
    private void reset() {
        connectedTask = null;
        mHandler.removeCallbacks(connectintWiFiRunnable);
        mHandler.removeCallbacks(checkInternetRunnable);
        startConnectionTime = -1;
        isConnected = false;
    }

    /**
     * The animation runnable is created lazily and keeps rescheduling itself every 500 ms until
     * dismiss removes it.
     */
    private void startWaitingText() {
        if (watingTextViewRunnable == null) {
            watingTextViewRunnable = new Runnable() {
                public int MAX_DOT = 3;
                public String dot = "";

                @Override
                public void run() {
                    if (LocalizationHelper.getLanguage() == 0) {
                        // The left-justified format pads to the label length plus MAX_DOT so the
                        // text keeps a fixed width as dots come and go; for English the width is
                        // 13, ten characters for "Connecting" plus three dots.
                        messageTextView.setText(String.format("%1$-" + (14 + MAX_DOT) + "s", "กำลังเชื่อมต่อ" + dot));
                    } else {
                        messageTextView.setText(String.format("%1$-" + (MAX_DOT + 10) + "s", "Connecting" + dot));
                    }
                    // dot cycles through zero, one, two and three dots and then back to empty, so
                    // one full cycle takes four ticks, or 2 seconds.
                    if (dot.length() < MAX_DOT) {
                        dot = dot + ".";
                    } else {
                        dot = "";
                    }
                    mHandler.postDelayed(this, 500);
                }
            };
        }
        mHandler.post(watingTextViewRunnable);
    }

    /**
     * Besides closing the window, stops the dot animation, which reset does not touch.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            if (watingTextViewRunnable != null) {
                mHandler.removeCallbacks(watingTextViewRunnable);
            }
        }
    }

    public void onCanceled() {
        if (canceledTask != null) {
            mHandler.post(canceledTask);
        }
        reset();
        if (isShowing()) {
            this.dismiss();
        }
    }

    /**
     * connectedTask is posted before reset because reset sets the field to null; posting after
     * reset would lose it.
     */
    public void onInternetConnected() {
        if (connectedTask != null) {
            mHandler.post(connectedTask);
        }
        reset();
        if (isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void show() {
        show(null, null);
    }

    /**
     * The first call creates the polling runnable; removing it before posting keeps only one copy
     * in the queue when this is called while a check is pending.
     */
    public void startCheckingInternetTask() {
        if (checkInternetRunnable == null) {
            checkInternetRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isTimeout()) {
                        onTimeout();
                    } else {
                        isConnected = NetworkUtil.isNetworkAvailable();
                        if (isConnected) {
                            onInternetConnected();
                        } else {
                            // Not online yet and not timed out, so check again in 5 seconds.
                            mHandler.postDelayed(this, 5 * 1000);
                        }
                    }
                }
            };
        }
        if (isConnected) {
            onInternetConnected();
        } else {
            mHandler.removeCallbacks(checkInternetRunnable);
            mHandler.post(checkInternetRunnable);
        }
    }

    public void startEnableWiFiTask() {
        if (connectintWiFiRunnable == null) {
            connectintWiFiRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isTimeout()) {
                        onTimeout();
                    } else {
                        // Until a network is reported, keep asking for WiFi to be enabled every
                        // 1.5 seconds.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            EinkUtilKt.setWifiState(true);
                            mHandler.postDelayed(this, 1500);
                        } else {
                            // Once a network exists, stop this loop and move to the internet
                            // check, which runs its first check at once.
                            stopEnableWiFiTask();
                            startCheckingInternetTask();
                        }
                    }
                }
            };
        }
        if (isConnected) {
            onInternetConnected();
        } else {
            mHandler.removeCallbacks(connectintWiFiRunnable);
            // The first attempt waits 1.5 s after show, which has just called setWifiState(false).
            mHandler.postDelayed(connectintWiFiRunnable, 1500);
        }
    }

    public void stopEnableWiFiTask() {
        mHandler.removeCallbacks(connectintWiFiRunnable);
    }


    public void show(Runnable connectedTask) {
        show(connectedTask, null);
    }

    /**
     * Order matters: reset runs first and the new tasks are stored after it, so reset's null on
     * connectedTask does not wipe the one just passed. The labels are set again because the dot
     * animation overwrote the message on an earlier attempt. The window is shown before the tasks
     * start.
     */
    public void show(Runnable connectedTask, Runnable canceledTask) {
        reset();
        this.connectedTask = connectedTask;
        this.canceledTask = canceledTask;
        EinkUtilKt.setWifiState(false);
        startConnectionTime = Calendar.getInstance().getTimeInMillis();
        if (LocalizationHelper.getLanguage() == 0) {
            titleTextView.setText("เชื่อมต่อ WiFi");
            messageTextView.setText("โปรดรอ");
            negativeButton.setText("ยกเลิก");
        } else {
            titleTextView.setText("WiFi Connection");
            messageTextView.setText("please wait");
            negativeButton.setText("Cancel");
        }
        super.show();
        startEnableWiFiTask();
        startWaitingText();
    }

}
