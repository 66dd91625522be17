/*
 * Caps a text view's measured height at a pixel value derived from 350 dp, lets callers lift that
 * cap, and can block scrolling. Each measure pass clamps the parent's height spec, tells an
 * optional listener whether the parent offered at least the cap, and then measures with the
 * clamped spec. setUnlimitHeight asks for a new layout only when the flag actually changes.
 */
package com.belroto.meb.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.GlobalState;

public class CommentTextView extends AppCompatTextView {
    public interface OnMeasureChangeListener {
        void onMeasureChanged(boolean needExpand);
    }

    /**
     * Cap in pixels. It stays 0 until initMaxHeight runs, and every constructor calls it.
     */
    public int maxHeight = 0;
    public boolean unlimitHeight = false;
    public OnMeasureChangeListener measureChangeListener;
    public boolean scrollEnable = true;

    public CommentTextView(Context context) {
        super(context);
        initMaxHeight();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxHeight();
    }

    public final void initMaxHeight() {
        maxHeight = (int) GlobalState.dpToPx(350.0F, getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's mode is kept, except UNSPECIFIED, which becomes AT_MOST the cap. Example
        // with a 700 px cap: AT_MOST 1000 gives AT_MOST 700, EXACTLY 500 stays EXACTLY 500, and
        // EXACTLY 900 gives EXACTLY 700.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (!unlimitHeight) {
            switch (heightMode) {
                case MeasureSpec.AT_MOST:
                    if (heightSize < maxHeight) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
                    } else {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    if (heightSize < maxHeight) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                    } else {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
            }
        }

        // needExpand uses the size from the original, unclamped spec and fires even when
        // unlimitHeight is set. It is true whenever the parent offered the cap or more.
        if(measureChangeListener != null){
            measureChangeListener.onMeasureChanged(heightSize >= maxHeight);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void scrollTo(int x, int y) {
        // While scrollEnable is false, every scrollTo call is ignored and the current scroll
        // offset stays as it is.
        if (scrollEnable){
            super.scrollTo(x, y);
        }
    }

    public void setUnlimitHeight(boolean unlimitHeight){
        if (this.unlimitHeight != unlimitHeight){
            this.unlimitHeight = unlimitHeight;
            requestLayout();
        }
    }

    public void setOnMeasureChangeListener(OnMeasureChangeListener listener){
        measureChangeListener = listener;
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

}
