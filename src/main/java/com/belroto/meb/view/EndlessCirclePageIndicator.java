/*
 * A custom View that draws one dot for each adapter page of a ViewPager, centred horizontally,
 * with the dot of currentPage filled. It registers itself as the pager's listener and updates
 * currentPage and redraws on each selection. It forwards all three callbacks to the optional
 * listener, so the owner still hears page changes.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot a page of the pager it follows, the current page's dot filled. Page changes are passed
 * on to the listener set with setOnPageChangeListener.
 */
public class EndlessCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public EndlessCirclePageIndicator(Context context) {
        this(context, null);
    }

    public EndlessCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0xFF3F6FB5);
        pagePaint.setColor(0xFFBDBDBD);
    }

    /**
     * Detaches from the previous pager first so that pager's selections no longer move the dots.
     * pager is used at once, so a null pager fails here.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is set.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the view height and centres sit three radii apart, leaving a
        // one-radius gap between dots. Example: width 200, height 20 and 3 pages give radius 5,
        // gap 15, start (200-30)/2 = 85, and dots at 85, 100 and 115.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // onDraw reads currentPage, so the view is invalidated to repaint the filled dot.
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
