/*
 * Auto-advances a ViewPager on the main thread. start posts a runnable that steps one page and
 * reposts itself every INTERVAL_MS, and stop removes it. When added as the pager's listener, a
 * user drag while running re-arms the timer, so a full interval passes after the drag.
 */
package com.belroto.meb.view;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the banner pager to its next page every few seconds, wrapping round at the end. A drag by
 * the user restarts the wait.
 */
public class BannerHandler implements ViewPager.OnPageChangeListener {
    private static final long INTERVAL_MS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager pager;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the runnable still reposts, so
            // paging begins once pages exist. Example: count 4 and current 3 gives (3+1)%4 = 0,
            // the first page.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerHandler(ViewPager pager) {
        this.pager = pager;
    }

    public void start() {
        // Removing any pending post first keeps one timer chain even when start is called twice.
        stop();
        running = true;
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (running && state == ViewPager.SCROLL_STATE_DRAGGING) {
            start();
        }
    }
}
